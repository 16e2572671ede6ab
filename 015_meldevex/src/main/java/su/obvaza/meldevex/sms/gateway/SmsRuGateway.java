/*
 * Sends an SMS to sms.ru as a GET whose query holds the api id, sender, rewritten phone, text and
 * json=1, then reads the reply body as a map. Success needs HTTP 200 or 201 and a status_code of
 * 100 to 103 in the body. A RestClientException during the request gives false.
 */
package su.obvaza.meldevex.sms.gateway;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.utils.SendMessageUtils;

/**
 * Класс адаптер для отправки в sms.ru
 */
@Service
public class SmsRuGateway extends AbstractGatewayAdapter {

    private static final Logger log = LoggerFactory.getLogger(SmsRuGateway.class);

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private RestOperations restTemplate;

    @SuppressWarnings("unchecked")
    @Override
    public boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams) {

        String clusterId = getClusterId(additionalParams);

        StringBuilder requestString = new StringBuilder();
        requestString.append(settingsHolder.getCurrent().getSmsUrl(clusterId));
        requestString.append("?api_id=");

        String apiID = settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId);

        // Only the api id is checked for null. The other values pass through encodeParam, where a
        // null becomes the text null.
        Assert.notNull(apiID, "sms.ru user apiId can't be null");
        String encodedApiId = encodeParam(apiID);
        requestString.append(encodedApiId);

        requestString.append("&from=");
        requestString.append(encodeParam(settingsHolder.getCurrent().getFromSms(clusterId)));
        requestString.append("&to=");

        String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber,
                settingsHolder.getCurrent().getRegexpMaskPhoneForSms(clusterId),
                settingsHolder.getCurrent().getRegexpTransformPhoneForSms(clusterId));
        requestString.append(encodeParam(phoneForSms));

        requestString.append("&msg=");
        requestString.append(encodeParam(text));
        requestString.append("&json=1");

        String url = requestString.toString();
        // the api id is masked in the log
        log.trace("Request: {}", url.replace("?api_id=" + encodedApiId, "?api_id=***"));

        ResponseEntity<Object> response;
        try {
            // URI.create takes the already encoded string as it stands, so the parameters are not
            // encoded a second time. A malformed URL throws IllegalArgumentException here, which
            // the catch below does not handle.
            response = restTemplate.getForEntity(URI.create(url), Object.class);
        } catch (RestClientException e) {
            log.warn("SMS send request failed", e);
            return false;
        }
        log.trace("Response sms.ru = {}", response);

        boolean result = false;
        // Only body codes 100 to 103 are accepted; any other code, for example 207, makes the
        // result false.
        List<String> validResponseCode = Arrays.asList("100", "101", "102", "103");

        if (response.getStatusCode() == HttpStatus.OK || response.getStatusCode() == HttpStatus.CREATED) {
            // The cast needs a HashMap or a subclass of it. status_code is compared as text, so a
            // numeric 100 and the string "100" both match.
            HashMap<String, Object> params = (HashMap<String, Object>) response.getBody();
            Object statusCode = params.get("status_code");
            result = validResponseCode.contains(statusCode.toString());
        }

        return result;

    }

    /**
     * Form-encodes the value as UTF-8 and sends a null as the word null. The checked exception is
     * rethrown unchecked, since UTF-8 is always available.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
