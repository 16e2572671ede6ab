/*
 * Serves cash-register status over REST: the plain endpoint returns the service's primary list,
 * and the detailed endpoint streams enriched JSON. For the detailed one, the streaming body starts
 * one task per register on mvcTaskExecutor. Each task checks whether the register is reachable,
 * may ask the register's own HTTP module for its shift state, and then enriches the record through
 * the service. All tasks write into one shared CashInfoOutputStream. The body waits for every task
 * to finish before it closes that stream.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;
import org.springframework.web.servlet.mvc.method.annotation.StreamingResponseBody;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;
import su.obvaza.meldevex.operationday.service.CashInfoService;
import su.obvaza.meldevex.rest.controller.lock.CashInfoOutputStream;

@RestController
@RequestMapping("/operationDay/cashInfo")
public class CashInfoController {

    private static final Logger log = LoggerFactory.getLogger(CashInfoController.class);

    @Autowired
    private CashInfoService cashMonitoringService;

    @Autowired
    private RestOperations restTemplate;

    /**
     * Runs one enrichment task per register, and these tasks call sendToOutput on the same stream
     * concurrently.
     */
    @Autowired
    private ThreadPoolTaskExecutor mvcTaskExecutor;

    /**
     * The port of the module on each register, defaulting to 38082; it is kept as a String because
     * it is only formatted into the request URL.
     */
    @Value("${cash.operation.day.module.port:38082}")
    private String operationDayModulePort;

    /**
     * Возвращает статусы касс
     *
     * @param storeId   ID магазина
     * @param hasErrors при true возвращается пустой список
     * @return CashInfo
     */
    @SuppressWarnings("java:S3753")
    @GetMapping("getCashInfos")
    public List<CashInfo> getCashInfos(String storeId, Boolean hasErrors) {
        List<CashInfo> cashInfos = cashMonitoringService.getPrimaryCashInfo(storeId);
        // Boolean.TRUE.equals treats a missing (null) hasErrors as false, so in that case the
        // primary list is returned.
        if (Boolean.TRUE.equals(hasErrors)) {
            return new ArrayList<>();
        }
        return cashInfos;
    }

    /**
     * Возвращает подробные статусы касс потоком JSON
     *
     * @param storeId   ID магазина
     * @param hasErrors признак ошибок, передаётся в сервис
     * @return CashInfo
     */
    @GetMapping("getDetailedCashInfos")
    public ResponseEntity<StreamingResponseBody> getDetailedCashInfos(String storeId, Boolean hasErrors) {
        // Spring runs this lambda after the handler has returned, while it writes the body, so the
        // service calls and remote requests happen after the 200 status and JSON content type are
        // already set.
        StreamingResponseBody responseBody = response -> {
            Map<String, CashInfo> primaryInfos = cashMonitoringService.getPrimaryCashInfoMap(storeId);
            CashInfoOutputStream cashInfoOutputStream = new CashInfoOutputStream(response);
            List<CompletableFuture<?>> cashInfoFutures = new ArrayList<>();
            for (Map.Entry<String, CashInfo> entry : primaryInfos.entrySet()) {
                // Results reach sendToOutput in whatever order the tasks finish, not in map order.
                cashInfoFutures.add(CompletableFuture.
                        runAsync(() -> prepareCashInfoData(hasErrors, entry.getValue(), cashInfoOutputStream),
                                mvcTaskExecutor));
            }

            try {
                writeAndFlush(cashInfoFutures);
            } finally {
                // writeAndFlush sets the interrupt flag again before it throws, so an interrupted
                // wait skips closeStream.
                if (!Thread.currentThread().isInterrupted()) {
                    cashInfoOutputStream.closeStream();
                }
            }
        };
        return ResponseEntity
                .ok()
                .contentType(MediaType.APPLICATION_JSON)
                .body(responseBody);
    }

    /**
     * allOf completes only once every task has completed, and exceptionally if any task failed;
     * that failure arrives as ExecutionException and is rethrown as IllegalStateException.
     */
    private static void writeAndFlush(List<CompletableFuture<?>> cashInfoFutures) {
        CompletableFuture<Void> cashInfoCompletable = CompletableFuture
                .allOf(cashInfoFutures.toArray(new CompletableFuture[]{}));
        try {
            cashInfoCompletable.get();
        } catch (InterruptedException e) {
            log.error("Can't write json to cashInfo response. {}", e.getMessage());
            // Restores the interrupt status that get() cleared, so callers and the finally block
            // above can still see it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Can't write json to cashInfo response!", e);
        } catch (ExecutionException e) {
            log.error("Can't write json to cashInfo response. {}", e.getMessage());
            throw new IllegalStateException("Can't write json to cashInfo response!", e);
        }
    }

    private void prepareCashInfoData(Boolean hasErrors, CashInfo cashInfo, CashInfoOutputStream cashInfoOutputStream) {
        CashInfo result = writeCashInfoResponse(hasErrors, cashInfo);
        cashInfoOutputStream.sendToOutput(result);
    }

    /**
     * Calls the availability check with a Cash that carries only the IP; a non-negative result
     * counts as available. Only then is the shift state requested. A null state falls back to the
     * two-argument enrichment, the same call used for an unreachable register. For example, a
     * result of -1 makes no HTTP request.
     */
    private CashInfo writeCashInfoResponse(Boolean hasErrors, CashInfo cashInfo) {
        Long isAvailable = cashMonitoringService.checkIfCashIsAvailable(
                Cash.builder()
                        .ip(cashInfo.getIp())
                        .build()
        );
        if (isAvailable >= 0) {
            OperationDayShiftState shiftState = getShiftState(cashInfo);
            if (shiftState != null) {
                cashInfo = cashMonitoringService
                        .getDetailedCashInfo(cashInfo, hasErrors, shiftState);
            } else {
                cashInfo = cashMonitoringService
                        .getDetailedCashInfo(cashInfo, hasErrors);
            }
        } else {
            cashInfo = cashMonitoringService.getDetailedCashInfo(cashInfo, hasErrors);
        }
        return cashInfo;
    }

    private OperationDayShiftState getShiftState(CashInfo cashInfo) {
        OperationDayShiftState shiftState = null;
        try {
            ResponseEntity<OperationDayShiftState> rez =
                    restTemplate.getForEntity(String.format("http://%s:%s/getState", cashInfo.getIp(), operationDayModulePort),
                            OperationDayShiftState.class);

            if (rez.getStatusCode() == HttpStatus.OK
                    || rez.getStatusCode() == HttpStatus.CREATED) {
                shiftState = rez.getBody();
            }
        } catch (RestClientException e) {
            log.warn("Can't get shift state for cash with code {}. {}", cashInfo.getCode(), e.getMessage());
        }
        return shiftState;
    }
}
