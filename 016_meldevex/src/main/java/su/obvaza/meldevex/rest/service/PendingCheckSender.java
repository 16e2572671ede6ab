/*
 * Sends a pending check, converted together with its cash into an export DTO, as the JSON body of
 * an HTTP PUT to a URL the caller chooses. The send is annotated to retry on REST client failures.
 * Once the attempts run out, the recover method logs a warning instead of passing the error on.
 * The shared headers are filled once in init, which must run before the first send.
 */
package su.obvaza.meldevex.rest.service;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.retry.annotation.Backoff;
import org.springframework.retry.annotation.Recover;
import org.springframework.retry.annotation.Retryable;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.rest.controller.body.PendingCheckToExportDto;

public class PendingCheckSender {

    private static final Logger log = LoggerFactory.getLogger(PendingCheckSender.class);

    private static final String APPLICATION_JSON = "application/json";

    /**
     * Shared by every send and holds only the content type set in init.
     */
    private final HttpHeaders headers = new HttpHeaders();

    private final RestOperations restTemplate;

    public PendingCheckSender(RestOperations restTemplate) {
        this.restTemplate = restTemplate;
    }

    @PostConstruct
    public void init() {
        headers.set(HttpHeaders.CONTENT_TYPE, APPLICATION_JSON);
    }

    /**
     * If the properties are not set, up to 3 attempts are made with 5000 ms between them.
     */
    @Retryable(include = {RestClientException.class, ResourceAccessException.class},
            maxAttemptsExpression = "${pending.check.event.notifier.retry.count:3}",
            backoff = @Backoff(delayExpression = "${pending.check.event.notifier.retry.timeout:5000}"))
    public void sendPendingCheckEvent(Cash cash, PendingCheck pendingCheck, String url) {
        PendingCheckToExportDto dto = PendingCheckToExportDto.from(pendingCheck, cash);
        HttpEntity<PendingCheckToExportDto> entity = new HttpEntity<>(dto, headers);

        log.debug("Send pending check event, body={}, url={}", entity, url);
        restTemplate.put(url, entity);
    }

    /**
     * The parameters after the exception match those of sendPendingCheckEvent, so the failed
     * call's arguments arrive here. The exception stops here, and the caller sees a normal return.
     */
    @Recover
    public void recover(RestClientException ex, Cash cash, PendingCheck pendingCheck, String url) {
        log.warn("Max attempts to push pending check documentId={}, changeDate={} are reached. Error: {}",
                pendingCheck.getDocumentid(), pendingCheck.getChangeDate(), ex.getMessage());
    }
}
