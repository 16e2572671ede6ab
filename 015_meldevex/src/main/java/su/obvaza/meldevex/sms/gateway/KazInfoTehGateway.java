/*
 * Sends an SMS as a JSON POST with a Basic authorization key. The message body comes from the
 * inherited getMessageBody. The send counts as successful only when the response body has no "err"
 * entry and the inherited isSuccess accepts the response.
 */
package su.obvaza.meldevex.sms.gateway;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.SettingsHolder;

@Service
public class KazInfoTehGateway extends AbstractGatewayAdapter {

    private static final Logger log = LoggerFactory.getLogger(KazInfoTehGateway.class);

    private final RestOperations restTemplate;

    public KazInfoTehGateway(SettingsHolder settingsHolder, RestOperations restTemplate) {
        super(settingsHolder);
        this.restTemplate = restTemplate;
    }

    @Override
    public boolean doSend(final String phoneForSms, final String text, final String url, final String clusterId, Map<String, Object> additionalParams) {

        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
        // The key is read from the current settings for the given cluster on every call, so a
        // changed setting applies to the next send.
        requestHeaders.add("Authorization", "Basic " + settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId));
        Map<String, Object> messageBody = getMessageBody(phoneForSms, text, clusterId);

        HttpEntity<Map<String, Object>> requestEntity = new HttpEntity<>(messageBody, requestHeaders);
        log.trace("Request: url = {}, body = {}", url, messageBody);

        ResponseEntity<Object> res = restTemplate.exchange(url, HttpMethod.POST, requestEntity, Object.class);
        log.trace("result of send request = {}", res);

        // The response body is assumed to be a JSON object. A body of another type would throw
        // ClassCastException here.
        Map<String, Object> params = (Map<String, Object>) res.getBody();
        // A null body counts as having no error, which leaves the result to isSuccess alone.
        Object err = params != null ? params.get("err") : null;
        return err == null && isSuccess(res);
    }
}
