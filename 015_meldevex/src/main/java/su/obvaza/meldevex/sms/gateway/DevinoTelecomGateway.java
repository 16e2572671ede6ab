/*
 * Sends one SMS through a JSON POST. The cluster's settings supply the key, sender, phone rewrite
 * rules and endpoint, and the text goes into a single-element messages array. The result is true
 * only when the gateway answers 200 or 201.
 */
package su.obvaza.meldevex.sms.gateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.utils.SendMessageUtils;

/**
 * Класс адаптер для отправки смс через Devino Telecom
 */
@Service
public class DevinoTelecomGateway extends AbstractGatewayAdapter {

    private static final Logger log = LoggerFactory.getLogger(DevinoTelecomGateway.class);

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private RestOperations restTemplate;

    @Override
    public boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams) {

        String clusterId = getClusterId(additionalParams);

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
        // The key is sent after a "Key " prefix, so the header value is the word Key, a space,
        // then the configured key.
        requestHeaders.add("Authorization", "Key " + settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId));

        // The phone is rewritten with the cluster's mask and transform expressions first, so the
        // gateway receives the configured format rather than the caller's raw number.
        String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber,
                settingsHolder.getCurrent().getRegexpMaskPhoneForSms(clusterId),
                settingsHolder.getCurrent().getRegexpTransformPhoneForSms(clusterId));

        List<Map<String, String>> messages = new ArrayList<>();
        Map<String, String> message = new HashMap<>();
        message.put("from", settingsHolder.getCurrent().getFromSms(clusterId));
        message.put("to", phoneForSms);
        message.put("text", text);
        // The body serializes as {"messages":[{"from":...,"to":...,"text":...}]}, with messages
        // always an array, here of one element.
        ModelMap body = new ModelMap();
        messages.add(message);
        body.put("messages", messages);
        HttpEntity<ModelMap> entry = new HttpEntity<>(body, requestHeaders);

        String url = settingsHolder.getCurrent().getSmsUrl(clusterId);

        // only the body is logged, the headers carry the authorization key
        log.trace("Request: url = {}, body = {}", url, body);
        ResponseEntity<Void> res;
        try {
            res = restTemplate.exchange(url, HttpMethod.POST, entry, Void.class);
        } catch (RestClientException e) {
            log.warn("SMS send request failed: url = {}", url, e);
            return false;
        }
        log.trace("result of send request = {}", res);

        // Any other status the template returns without throwing, such as 202 or 204, also counts
        // as failure.
        return res.getStatusCode() == HttpStatus.OK || res.getStatusCode() == HttpStatus.CREATED;
    }
}
