/*
 * Posts one SMS as JSON with two nested objects. doc holds phone, from, text and an optional
 * verification code; params holds the sender and an optional shop code. The content type comes
 * from headers built in init, which must run before sendSms. The Authorization header is the
 * cluster's key as configured. Only HTTP 200 or 201 gives true.
 */
package su.obvaza.meldevex.sms.gateway;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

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
 * Класс адаптер для отправки смс через Tdera.ru сервис
 */
@Service
public class TderaGateway extends AbstractGatewayAdapter {

    private static final Logger log = LoggerFactory.getLogger(TderaGateway.class);

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private RestOperations restTemplate;

    /**
     * The headers are built once in init and shared by all calls. sendSms copies them and sets
     * the Authorization value on its own copy for each call.
     */
    private HttpHeaders requestHeaders;

    @Override
    public boolean sendSms(String phoneNumber, String text, Map<String, Object> additionalParams) {

        String clusterId = getClusterId(additionalParams);

        Map<String, String> doc = new HashMap<>();
        // Optional keys are copied only when present. A present key with a null value throws
        // NullPointerException from toString.
        if (additionalParams.containsKey("verifyCode")) {
            doc.put("code", additionalParams.get("verifyCode").toString());
        }
        Map<String, String> params = new HashMap<>();
        if (additionalParams.containsKey("shopDisplayCode")) {
            params.put("shop", additionalParams.get("shopDisplayCode").toString());
        }

        String phoneForSms = SendMessageUtils.getRegExpResult(phoneNumber,
                settingsHolder.getCurrent().getRegexpMaskPhoneForSms(clusterId),
                settingsHolder.getCurrent().getRegexpTransformPhoneForSms(clusterId));
        // Working on a copy leaves the shared headers unchanged, so calls for different clusters
        // never pick up each other's keys.
        HttpHeaders headers = new HttpHeaders();
        headers.putAll(requestHeaders);
        // Unlike the Devino Telecom adapter, the key is sent with no prefix.
        headers.set("Authorization", settingsHolder.getCurrent().getSmsAuthorizationKey(clusterId));
        doc.put("phone", phoneForSms);
        doc.put("from", settingsHolder.getCurrent().getFromSms(clusterId));
        doc.put("text", text);
        params.put("sender", settingsHolder.getCurrent().getSenderSms(clusterId));

        ModelMap body = new ModelMap();
        // The body serializes as {"doc":{...},"params":{...}}, and params always carries at least
        // the sender.
        body.put("doc", doc);
        body.put("params", params);
        HttpEntity<ModelMap> entry = new HttpEntity<>(body, headers);

        String url = settingsHolder.getCurrent().getSmsUrl(clusterId);

        // only the body is logged, the headers carry the authorization key
        log.trace("Request: url = {}, body = {}", url, body);
        ResponseEntity<Void> rez;
        try {
            rez = restTemplate.exchange(url, HttpMethod.POST, entry, Void.class);
        } catch (RestClientException e) {
            log.warn("SMS send request failed: url = {}", url, e);
            return false;
        }
        log.trace("result of send request = {}", rez);

        // Request failures have already returned false above. Here any status other than 200 or
        // 201, such as 202, is also a failure.
        return rez.getStatusCode() == HttpStatus.OK || rez.getStatusCode() == HttpStatus.CREATED;

    }

    /**
     * Runs once after injection. sendSms depends on it, because copying from a null requestHeaders
     * would throw.
     */
    @PostConstruct
    @SuppressWarnings("unused")
    protected void init() {
        this.requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
    }
}
