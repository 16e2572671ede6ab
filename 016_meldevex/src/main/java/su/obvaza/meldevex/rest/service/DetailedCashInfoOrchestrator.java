/*
 * Produces a streamed response of detailed cash information for one store. getStreamingCashInfos
 * returns a body that, when written, loads the primary cash infos and starts one task per cash on
 * mvcTaskExecutor. Every task writes its result into one shared CashInfoOutputStream as soon as it
 * is ready, so entries appear in completion order rather than map order. Each task checks whether
 * the cash answers, asks the cash's getState endpoint for the shift state and picks the matching
 * getDetailedCashInfo overload.
 */
package su.obvaza.meldevex.rest.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;
import su.obvaza.meldevex.operationday.service.CashInfoService;
import su.obvaza.meldevex.rest.controller.lock.CashInfoOutputStream;

@Service
public class DetailedCashInfoOrchestrator {

    private final static Logger log = LoggerFactory.getLogger(DetailedCashInfoOrchestrator.class);

    private final CashInfoService cashMonitoringService;
    private final RestOperations restTemplate;

    private final ThreadPoolTaskExecutor mvcTaskExecutor;

    @Value("${cash.operation.day.module.port:38082}")
    private String operationDayModulePort;


    /**
     * Nothing is loaded when this method is called. The lambda runs later with the response output
     * stream, and it uses the captured storeId and hasErrors at that time.
     */
    public StreamingResponseBody getStreamingCashInfos(String storeId, Boolean hasErrors) {
        return response -> {
            Map<String, CashInfo> primaryInfos = cashMonitoringService
                    .getPrimaryCashInfoMap(storeId);

            CashInfoOutputStream cashInfoOutputStream = new CashInfoOutputStream(response);
            List<CompletableFuture<?>> cashInfoFutures = new ArrayList<>();
            // A store with no cashes gives an empty task list, so allOf completes at once and the
            // stream is closed right away.
            for (Map.Entry<String, CashInfo> entry : primaryInfos.entrySet()) {
                cashInfoFutures.add(
                        CompletableFuture.runAsync(
                                () -> prepareCashInfoData(hasErrors, entry.getValue(), cashInfoOutputStream),
                                mvcTaskExecutor)
                );
            }

            // Blocks the response thread until every cash task has finished. The stream is closed
            // only after that, and also when a task fails, but not after an interruption, when a
            // task can still write.
            try {
                writeAndFlush(cashInfoFutures);
            } finally {
                if (!Thread.currentThread().isInterrupted()) {
                    cashInfoOutputStream.closeStream();
                }
            }
        };
    }

    /**
     * Waits for all cash tasks together. Because allOf waits for every task, a failure is reported
     * only after all tasks have finished. It is rethrown as an IllegalStateException that carries
     * the ExecutionException.
     */
    private static void writeAndFlush(List<CompletableFuture<?>> cashInfoFutures) {
        CompletableFuture<Void> cashInfoCompletable =
                CompletableFuture.allOf(cashInfoFutures.toArray(new CompletableFuture[0]));

        try {
            cashInfoCompletable.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored only after an interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Can't write json to cashInfo response!", e);
        } catch (ExecutionException e) {
            throw new IllegalStateException("Can't write json to cashInfo response!", e);
        }
    }

    private void prepareCashInfoData(Boolean hasErrors, CashInfo cashInfo, CashInfoOutputStream cashInfoOutputStream) {
        CashInfo result = writeCashInfoResponse(hasErrors, cashInfo);
        cashInfoOutputStream.sendToOutput(result);
    }

    /**
     * A non-negative availability result counts as reachable, and only then is the shift state
     * requested. An unreachable cash, or one whose shift state could not be read, gets the
     * two-argument getDetailedCashInfo without a shift state.
     */
    private CashInfo writeCashInfoResponse(Boolean hasErrors, CashInfo cashInfo) {
        Long isAvailable = this.cashMonitoringService.checkIfCashIsAvailable(Cash.builder().ip(cashInfo.getIp()).build());
        if (isAvailable >= 0L) {
            OperationDayShiftState shiftState = getShiftState(cashInfo);

            if (shiftState != null) {
                cashInfo = this.cashMonitoringService.getDetailedCashInfo(cashInfo, hasErrors, shiftState);
            } else {
                cashInfo = this.cashMonitoringService.getDetailedCashInfo(cashInfo, hasErrors);
            }
        } else {
            cashInfo = this.cashMonitoringService.getDetailedCashInfo(cashInfo, hasErrors);
        }
        return cashInfo;
    }

    /**
     * Only 200 and 201 responses provide a state. Any other status leaves the result null. So does
     * a RestClientException, which is logged as a warning with the cash code.
     */
    private OperationDayShiftState getShiftState(CashInfo cashInfo) {
        OperationDayShiftState shiftState = null;
        try {
            ResponseEntity<OperationDayShiftState> rez = this.restTemplate.getForEntity(
                    String.format("http://%s:%s/getState", cashInfo.getIp(), operationDayModulePort),
                    OperationDayShiftState.class);
            if (rez.getStatusCode() == HttpStatus.OK || rez.getStatusCode() == HttpStatus.CREATED) {
                shiftState = rez.getBody();
            }
        } catch (RestClientException e) {
            log.warn("Can't get shift state for cash with code {}. {}", cashInfo.getCode(), e.getMessage());
        }

        return shiftState;
    }

    public DetailedCashInfoOrchestrator(
            CashInfoService cashMonitoringService, RestOperations restTemplate, ThreadPoolTaskExecutor mvcTaskExecutor) {
        this.cashMonitoringService = cashMonitoringService;
        this.restTemplate = restTemplate;
        this.mvcTaskExecutor = mvcTaskExecutor;
    }
}
