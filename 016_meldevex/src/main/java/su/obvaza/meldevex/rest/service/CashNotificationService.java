/*
 * Sends a message and an action to a set of cashes in a store without making the caller wait.
 * startCashNotificationJob looks up the primary cash infos, creates one asynchronous task per cash
 * on the shared mvcTaskExecutor and returns. Each task posts the request to the cash's
 * acceptNotification endpoint through executeWithRetry. The completion of all tasks is only
 * logged, so the caller never sees per-cash results or failures.
 */
package su.obvaza.meldevex.rest.service;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashNotificationRequest;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashNotificationResponse;
import su.obvaza.meldevex.operationday.service.CashInfoService;
import su.obvaza.meldevex.rest.v2.api.models.CashActionTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SendMessageToCashRequestDto;

@Service
public class CashNotificationService {

    private final static Logger log = LoggerFactory.getLogger(CashNotificationService.class);

    private static final String CASH_URL_TEMPLATE = "http://%s:%s/acceptNotification";

    private final CashInfoService cashMonitoringService;
    private final RestOperations restTemplate;

    private final ThreadPoolTaskExecutor mvcTaskExecutor;

    @Value("${cash.operation.day.module.port:38082}")
    private String operationDayModulePort;

    /**
     * This counts attempts per cash, not retries after the first try: the default 3 means at most
     * three POSTs.
     */
    @Value("${cash.operation.day.module.cash.action.retry-count:3}")
    private Integer maxCashActionRetriesCount;

    /**
     * This is the pause between attempts, in seconds.
     */
    @Value("${cash.operation.day.module.cash.action.retry-timeout:5}")
    private Integer maxCashActionRetryTimeout;


    public void startCashNotificationJob(SendMessageToCashRequestDto request) {
        log.info("Starting cash notification job");

        //get infos
        List<CashInfo> cashInfos = this.cashMonitoringService.getPrimaryCashInfo(request.getStoreId(), request.getCashCodes());
        // An empty or null lookup result ends the job before any task is created.
        if (CollectionUtils.isEmpty(cashInfos)) {
            log.info("Not found cashes to send notifications");
            return;
        }

        //create future tasks
        List<CompletableFuture<Void>> futures = cashInfos.stream()
                .map(cashInfo -> createFutureTask(cashInfo, request.getMessage(), request.getAction()))
                .collect(Collectors.toList());

        //run tasks
        processAllCashes(futures);
    }

    /**
     * The supplier defers the HTTP call so that executeWithRetry can repeat it. If retries run out
     * or a pause is interrupted, the task catches the exception, logs it at debug and sets the
     * interrupt flag on the pool thread. Such a failure therefore still completes the future
     * normally.
     */
    private CompletableFuture<Void> createFutureTask(CashInfo cash, String message, CashActionTypeDto action) {
        Supplier<CashNotificationResponse> supplier = () -> notifyCash(cash.getIp(), message, action);
        return CompletableFuture
                .runAsync(
                        () -> {
                            try {
                                CashNotificationResponse response = executeWithRetry(supplier, cash.getCode(), maxCashActionRetriesCount);
                                log.debug("Cash with code {} notified with result: code={}, message={}", cash.getCode(), response.getErrorCode(), response.getErrorMessage());
                            } catch (InterruptedException | ExecutionException ex) {
                                log.debug("Cash with code {} was not notify cause {}", cash.getCode(), ex.getMessage());
                                Thread.currentThread().interrupt();
                            }
                        },
                        mvcTaskExecutor
                );
    }

    private void processAllCashes(List<CompletableFuture<Void>> futures) {
        // allOf completes once every task has finished, and ex is set when any task completed
        // exceptionally. Nothing blocks on this future.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0])).whenComplete((res, ex) -> {
            if (ex == null) {
                log.info("all tasks for notifying cashes are finished");
            } else {
                log.error("Error when notifying cashes {}", ex.getMessage());
            }
        });
    }

    private CashNotificationResponse notifyCash(String cashIp, String msg, CashActionTypeDto actionType) {
        String url = String.format(CASH_URL_TEMPLATE, cashIp, operationDayModulePort);
        // The action is sent as its value, not as the enum constant.
        CashNotificationRequest request = new CashNotificationRequest(msg, actionType.getValue());
        return restTemplate.postForObject(url, request, CashNotificationResponse.class);
    }

    /**
     * With maxRetries 3 and a 5 s timeout, a failure at attempt 1 or 2 is followed by a 5 s sleep.
     * A failure at attempt 3 is rethrown wrapped in ExecutionException. A cash that never answers
     * therefore holds a pool thread for about 10 s plus three request times. Any exception from
     * the call counts as a failed attempt.
     */
    private CashNotificationResponse executeWithRetry(
            Supplier<CashNotificationResponse> supplier, String cashCode, int maxRetries)
            throws InterruptedException, ExecutionException {
        int attempt = 1;
        while (attempt <= maxRetries) {
            try {
                return supplier.get();
            } catch (Exception ex) {
                log.debug("Attempt {}/{} failed for cash with code {}", attempt, maxRetries, cashCode);
                if (attempt == maxRetries) {
                    throw new ExecutionException(ex);
                }
                Thread.sleep((long) maxCashActionRetryTimeout * 1000);
                attempt++;
            }
        }
        // This line is reached only when maxRetries is zero or negative, because otherwise the
        // loop either returns or throws.
        throw new ExecutionException(new Throwable("Cannot send notify request to cash with code " + cashCode));
    }

    public CashNotificationService(
            CashInfoService cashMonitoringService, RestOperations restTemplate, ThreadPoolTaskExecutor mvcTaskExecutor) {
        this.cashMonitoringService = cashMonitoringService;
        this.restTemplate = restTemplate;
        this.mvcTaskExecutor = mvcTaskExecutor;
    }
}
