/*
 * Forwards pending-check events from SCO cashes to an external URL. init must run first: it builds
 * the cache that maps a document id to the code of its source cash and loads every SCO cash into a
 * static map keyed by display code. pushPendingCheck registers a NOT_PAID check from an SSCO or
 * HYBRID cash in the cache and lets closed or canceled checks through. It then resolves the source
 * cash from the cache and hands the send to the dedicated pool. After each send, a closed or
 * canceled check is dropped from the cache.
 */
package su.obvaza.meldevex.rest.service;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.InvalidJsonException;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;

public class PendingCheckNotificationService {

    private final static Logger log = LoggerFactory.getLogger(PendingCheckNotificationService.class);

    private static final String SSCO_CASH_TYPE = "SSCO";
    private static final String HYBRID_CASH_TYPE = "HYBRID";
    private static final List<PendingCheckStatus> CLOSED_STATUSES = Arrays.asList(PendingCheckStatus.CLOSED, PendingCheckStatus.CANCELED);
    /**
     * This map is static and is filled once in init. Nothing in this class refreshes it, so cashes
     * added later are not found.
     */
    private static final Map<String, Cash> scoCashMap = new HashMap<>();

    private final CashRepository cashRepositoryService;
    private final PendingCheckSender pendingCheckSender;
    private final ThreadPoolTaskExecutor pushPendingCheckTaskExecutor;

    private final Integer exportPendingCheckKeepTimeOut;
    private final String pushPendingCheckUrl;

    /**
     * Entries expire exportPendingCheckKeepTimeOut minutes after being written, and the cache
     * holds at most 10000 documents. A check that stays NOT_PAID longer than that, or is evicted,
     * can no longer be matched when it closes.
     */
    private Cache<String, String> pendingCheckFromScoCache;

    @PostConstruct
    public void init() {
        pendingCheckFromScoCache = Caffeine.newBuilder()
                .expireAfterWrite(exportPendingCheckKeepTimeOut, TimeUnit.MINUTES)
                .maximumSize(10000)
                .build();

        List<Cash> scoCashes = cashRepositoryService.findAllScoCashes();
        scoCashes.forEach(cash -> {
            Cash cash1 = scoCashMap.put(cash.getDisplayCode(), cash);
        });
    }

    public PendingCheckNotificationService(
            CashRepository cashRepositoryService, PendingCheckSender pendingCheckSender,
            ThreadPoolTaskExecutor pushPendingCheckTaskExecutor, Integer exportPendingCheckKeepTimeOut,
            String pushPendingCheckUrl) {
        this.cashRepositoryService = cashRepositoryService;
        this.pendingCheckSender = pendingCheckSender;
        this.pushPendingCheckTaskExecutor = pushPendingCheckTaskExecutor;
        this.exportPendingCheckKeepTimeOut = exportPendingCheckKeepTimeOut;
        this.pushPendingCheckUrl = pushPendingCheckUrl;
    }

    public void pushPendingCheck(PendingCheck pendingCheck) {
        if (pendingCheck != null) {
            boolean checkPushAvailable = isPushAvailable(pendingCheck);
            if (checkPushAvailable) {
                String documentId = pendingCheck.getDocumentid();
                // A push happens only when the document id is still in the cache and its cash code
                // matches a display code in the SCO map; otherwise the event is dropped silently.
                Optional<Cash> scoCashOptional = getSourceScoCash(documentId);
                scoCashOptional.ifPresent(
                        cash -> pushPendingCheck(cash, pendingCheck, pushPendingCheckUrl)
                );
            }
        }
    }

    private void pushPendingCheck(Cash scoCash, PendingCheck pendingCheck, String url) {
        // The send runs on pushPendingCheckTaskExecutor and the caller does not wait. Errors are
        // only logged, and afterPush runs whether the send succeeded or not.
        CompletableFuture.runAsync(
                        () -> pendingCheckSender.sendPendingCheckEvent(scoCash, pendingCheck, url),
                        pushPendingCheckTaskExecutor)
                .whenComplete((result, throwable) -> {
                    if (throwable != null) {
                        log.error("Error when push pending check ", throwable);
                    }
                    afterPush(pendingCheck);
                });
    }

    private Optional<Cash> getSourceScoCash(String documentId) {
        String cashCode = this.pendingCheckFromScoCache.asMap().get(documentId);
        Cash cash = scoCashMap.getOrDefault(cashCode, null);
        return Optional.ofNullable(cash);
    }

    /**
     * Unparseable JSON or a missing cashType gives an empty string, which isPushAvailable treats
     * as an unsupported cash type.
     */
    private String extractCashType(String documentJson) {
        try {
            DocumentContext documentContext = JsonPath.parse(documentJson);
            return documentContext.read("$.cashType", String.class);
        } catch (InvalidJsonException | PathNotFoundException | IllegalArgumentException e) {
            log.debug("Unable to parse cashType from json", e);
            return "";
        }
    }

    /**
     * For example, a NOT_PAID check D1 from an SSCO cash is put into the cache and pushed. A
     * second NOT_PAID event for D1 is skipped as already registered, and a later CLOSED event for
     * D1 is pushed. NOT_PAID checks from other cash types are not pushed, and neither is any
     * status other than NOT_PAID, CLOSED or CANCELED.
     */
    private boolean isPushAvailable(PendingCheck pendingCheck) {
        PendingCheckStatus status = pendingCheck.getState();
        if (Objects.equals(PendingCheckStatus.NOT_PAID, status)) {
            String cashType = extractCashType(pendingCheck.getDocument());
            if (!Objects.equals(SSCO_CASH_TYPE, cashType) && !Objects.equals(HYBRID_CASH_TYPE, cashType)) {
                return false;
            }
            String documentId = pendingCheck.getDocumentid();
            Map<String, String> map = pendingCheckFromScoCache.asMap();
            if (map.containsKey(documentId)) {
                log.debug("Pending check with id {} already registered", documentId);
                return false;
            }
            String cashCode = pendingCheck.getCashcode();
            this.pendingCheckFromScoCache.put(documentId, cashCode);
            return true;
        } else {
            return CLOSED_STATUSES.contains(status);
        }
    }

    /**
     * Removing closed documents lets the same document id be registered again if it later
     * reappears as NOT_PAID.
     */
    private void afterPush(PendingCheck pendingCheck) {
        if (CLOSED_STATUSES.contains(pendingCheck.getState())) {
            pendingCheckFromScoCache.invalidate(pendingCheck.getDocumentid());
        }
    }

}
