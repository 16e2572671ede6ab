/*
 * Loads one cash register's sales file through the injected DataLoader, then moves the stored
 * last-document and last-shift end dates forward when the load reports later ones, and marks the
 * cash's exchange status as ready. Any runtime failure during this sets the status to apply-fail
 * and is rethrown. The cash code and exchange type are put into the logging MDC for the whole call
 * and removed in finally. loadToServer wraps the loader call: it passes the four known load
 * exceptions through unchanged and wraps any other exception in LoadDataFormatException.
 */
package su.obvaza.meldevex.sales.impl;

import java.io.File;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.artixinterchange.load.LoadDataFormatException;
import su.obvaza.artixinterchange.load.LoadIgnoreSalesFromWrongCashException;
import su.obvaza.artixinterchange.load.LoadReadException;
import su.obvaza.artixinterchange.load.LoadResult;
import su.obvaza.artixinterchange.load.LoadStoreException;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.sales.ISalesLoadProvider;

@Component("salesLoadProviderOriginal")
public class SalesLoadProvider implements ISalesLoadProvider {

    private static final Logger log = LoggerFactory.getLogger(SalesLoadProvider.class);
    /**
     * Separate logger named "db" that records the start, end and error of each load; the class
     * logger is kept for trace output and stack traces.
     */
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    private DataLoader salesDataLoader;
    @Autowired
    private SaleInfoRepository saleInfoRepository;
    @Autowired
    @Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;

    @Override
    public void loadSalesFromFile(IChildObject cash, File salesFile, String saleCSLoadStateId) {
        String storeId = cash.getParent().getCode();
        String cashId = cash.getCode();
        // These MDC entries tag every log line written on this thread until the finally block
        // removes them. Without that removal they would leak into unrelated work done later on the
        // same thread.
        MDC.put("code", cashId);
        MDC.put("type", "EXCHANGE_SALES");
        log.trace("storeId={}", storeId);
        try {
            dbLogger.debug("Начинаем загрузку продаж");
            // Store and cash codes come from the cash and its parent. The display codes and the
            // load-state id are passed through to the loader.
            LoadResult result = loadToServer(salesFile, storeId, cash.getClusterId(), cashId, cash.getParent().getDisplayCode(), cash.getDisplayCode(), saleCSLoadStateId);
            dbLogger.debug("Загрузка продаж завершена");
            // A null maximum means the load reported no document end time, so the stored date is
            // kept. Dates only move forward: with 10:00 stored and 09:00 returned, after() is
            // false and nothing is written.
            if (result.getMaxDocumentTimeEnd() != null) {
                Date lastDocumentTimeEnd = saleInfoRepository.getLastDocumentDate(cash);
                if (lastDocumentTimeEnd == null || result.getMaxDocumentTimeEnd().after(lastDocumentTimeEnd)) {
                    log.trace("update last document date:{}", result.getMaxDocumentTimeEnd());
                    saleInfoRepository.setLastDocumentDate(cash, result.getMaxDocumentTimeEnd());
                }
            }
            // The same forward-only rule applies to the shift end date, checked independently of
            // the document date.
            if (result.getMaxShiftTimeEnd() != null) {
                Date lastShiftTimeEnd = saleInfoRepository.getLastShiftEndDate(cash);
                if (lastShiftTimeEnd == null || result.getMaxShiftTimeEnd().after(lastShiftTimeEnd)) {
                    log.trace("update last shift date:{}", result.getMaxShiftTimeEnd());
                    saleInfoRepository.setLastShiftEndDate(cash, result.getMaxShiftTimeEnd());
                }
            }
            // Reached only when the load and both date updates finish without a runtime exception.
            cashInfoSaleRepository.setStatus(cash, ExchangeStatus.STATUS_READY);
        } catch (RuntimeException e) {
            dbLogger.error("Ошибка при загрузке продаж: {}", e.getLocalizedMessage());
            cashInfoSaleRepository.setStatus(cash, ExchangeStatus.STATUS_APPLY_FAIL);
            // Rethrown after the fail status is stored, so the caller still sees the failure.
            throw e;
        } finally {
            MDC.remove("type");
            MDC.remove("code");
        }
    }

    private LoadResult loadToServer(File salesFile, String storeId, String clusterId, String cashId, String
            shopCode, String cashCode, String saleCSLoadStateId) {
        log.trace("load to server, storeId={}", storeId);
        LoadResult result;
        try {
            result = salesDataLoader.load(storeId, clusterId, salesFile, cashId, shopCode, cashCode, saleCSLoadStateId);
        } catch (LoadReadException | LoadDataFormatException | LoadStoreException | LoadIgnoreSalesFromWrongCashException e) {
            log.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new LoadDataFormatException(e);
        }
        return result;
    }
}
