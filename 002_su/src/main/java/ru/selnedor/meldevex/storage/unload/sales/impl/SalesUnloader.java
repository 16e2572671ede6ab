/*
 * Asks a back-office exchange service to start a sales unload by POSTing a JSON request to a
 * configured URL. Each public entry point maps its arguments to one call of send, which puts only
 * the non-null filters into a ModelMap body and posts it. Entry points also choose a numeric
 * priority through SalesUnloadPriority. The shift-number variant first folds the numbers into runs
 * with shiftIntervals and sends one request per run. init must run before any request, because it
 * builds the JSON headers that every request reuses.
 */
package ru.selnedor.meldevex.storage.unload.sales.impl;

import static java.util.Arrays.asList;

import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.ui.ModelMap;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SalesUnloadStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

public class SalesUnloader implements ISalesUnloader {

    private static final Logger log = LoggerFactory.getLogger(SalesUnloader.class);

    /**
     * Millisecond-precision timestamp pattern; getDatesInterval renders both ends of a date range
     * with it.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    private static final String GRANULARITY_DOCUMENT = "document";

    private static final String GRANULARITY_SHIFT = "shift";

    /**
     * The property can override the target endpoint; the value after the colon is used only when
     * the property is absent.
     */
    @Value("${unload.sales.request.url:http://localhost:28082/exchangers/sales/unload}")
    private String exchangersUnloadRequestURL;

    @Autowired
    private RestOperations restTemplate;

    /**
     * Built once by init and shared by every request; it carries only the JSON content type.
     */
    private HttpHeaders requestHeadersJson;

    protected void init() {
        requestHeadersJson = new HttpHeaders();
        requestHeadersJson.setContentType(MediaType.APPLICATION_JSON);
    }

    /**
     * Unloads all shops, restricted to closed shifts with the changed flag set, at MEDIUM priority
     * (20).
     */
    public SalesUnloadStatus unloadToBackOffice() {
        return send(null, null, null, null, null, null, SalesShiftMode.CLOSED, Boolean.TRUE, SalesUnloadPriority.MEDIUM.getValue());
    }

    public SalesUnloadStatus unloadToBackOffice(IServerObject shop) {
        return send(asList(shop.getCode()), null, null, null, null, null, SalesShiftMode.CLOSED, Boolean.TRUE, SalesUnloadPriority.MEDIUM.getValue());
    }

    public SalesUnloadStatus unloadToBackOffice(
    		IServerObject cash, String shopId) {
        // A single-cash unload in closed-shift mode gets LOW priority (30), the largest number of
        // the three levels.
        return send(asList(shopId), null, cash.getDisplayCode(), null, null, null, SalesShiftMode.CLOSED, Boolean.TRUE, SalesUnloadPriority.LOW.getValue());
    }
    
    /**
     * Selects by document dates: the range goes out as "dates" with granularity "document", and no
     * shift mode or changed flag is sent.
     */
    public SalesUnloadStatus unloadToBackOfficeByDocumentDates(IServerObject cash, String shopId, Date dateFrom, Date dateTo) {
        return send(asList(shopId), null, cash.getDisplayCode(), getDatesInterval(dateFrom, dateTo), GRANULARITY_DOCUMENT, null, null, null, SalesUnloadPriority.HIGH.getValue());
    }

    public SalesUnloadStatus unloadToBackOfficeByShiftDates(IServerObject cash, String shopId, Date from, Date dateTo, SalesShiftMode closedShifts) {
        return send(asList(shopId), null, cash.getDisplayCode(), getDatesInterval(from, dateTo), GRANULARITY_SHIFT, null, closedShifts, null, SalesUnloadPriority.HIGH.getValue());
    }
    
    /**
     * Sends one request per contiguous run of shift numbers and does not stop after a failure. The
     * result stays STATUS_SUCCESS unless some response fails isGood, in which case the last such
     * status is returned.
     */
    @Override
    public SalesUnloadStatus unloadToBackOffice(IServerObject cash, String storeId, 
    		List<Integer> shiftNumbers, SalesShiftMode closedShifts, Boolean changedShifts) {
        SalesUnloadStatus result = SalesUnloadStatus.STATUS_SUCCESS;
        for (String shiftInterval : shiftIntervals(shiftNumbers)) {
            SalesUnloadStatus current = send(asList(storeId), null, cash.getDisplayCode(),
                    null, null, shiftInterval, closedShifts, changedShifts, SalesUnloadPriority.HIGH.getValue());
            if (!SalesUnloadStatus.isGood(current)) {
                result = current;
            }
        }
        return result;
    }

    public SalesUnloadStatus unloadToBackOffice(Boolean changedShifts, SalesShiftMode closedShifts) {
    	return send(null, null, null, null, null, null, closedShifts, changedShifts, SalesUnloadPriority.HIGH.getValue());
    }

    public SalesUnloadStatus unloadToBackOffice(
    		IServerObject shop, Boolean changedShifts, SalesShiftMode closedShifts) {
    	return send(asList(shop.getCode()), null, null, null, null, null, closedShifts, changedShifts, SalesUnloadPriority.HIGH.getValue());
    }

    public SalesUnloadStatus unloadToBackOffice(
    		IServerObject cash, String shopId, Boolean changedShifts, SalesShiftMode closedShifts) {
    	return send(asList(shopId), null, cash.getDisplayCode(), null, null, null, closedShifts, changedShifts, SalesUnloadPriority.HIGH.getValue());
    }

    /**
     * Sorts the caller's list in place, then folds consecutive numbers into "first@last" strings.
     * For example, [5,1,2,3,7] becomes [1,2,3,5,7], which gives "1@3", "5@5" and "7@7". An
     * isolated number produces a run whose two ends are equal.
     */
    private static List<String> shiftIntervals(List<Integer> shiftNumbers) {
        Collections.sort(shiftNumbers);
        List<String> intervals = new ArrayList<>();
        Integer current = Integer.MIN_VALUE;
        Integer prev = null;
        final StringBuilder sb = new StringBuilder();
        for (Integer integer : shiftNumbers) {
            if (prev == null) {
                current = prev = integer;
                continue;
            }
            Integer next = integer;
            if (prev + 1 == next) {
                prev = next;
            } else {
                sb.append(current).append("@").append(prev);
                intervals.add(sb.toString());
                sb.setLength(0);
                current = prev = next;
            }
        }
        // Flushes the run that is still open when the loop ends, because the loop emits a run only
        // when a later gap closes it.
        sb.append(current).append("@").append(prev);
        intervals.add(sb.toString());
        return intervals;
    }

    /**
     * Builds the request body from whichever arguments are set and posts it. Null arguments and
     * null or empty lists are left out of the body entirely, so the receiver sees no key for them
     * rather than a null value.
     */
    private SalesUnloadStatus send(
    		final List<String> shopIds, 
    		final List<String> cashIds, 
    		final String cashCode, final String datesInterval, final String granularity, 
    		final String shiftsInterval, final SalesShiftMode closedShifts, 
    		final Boolean changedShifts, final Integer priority) {
        final ModelMap body = new ModelMap();
        if (CollectionUtils.isNotEmpty(shopIds)) {
            body.put("shopIds", shopIds);
        }
        if (CollectionUtils.isNotEmpty(cashIds)) {
            body.put("cashIds", cashIds);
        }
        if (cashCode != null) {
            body.put("cashCode", cashCode);
        }
        if (datesInterval != null) {
            body.put("dates", datesInterval);
        }
        if (granularity != null) {
            body.put("granularity", granularity);
        }
        if (shiftsInterval != null) {
            body.put("shifts", shiftsInterval);
        }
        if (closedShifts != null) {
            // Sends the mode's getValue() rather than the enum constant itself.
            body.put("closedShifts", closedShifts.getValue());
        }
        if (changedShifts != null) {
            body.put("changedShifts", changedShifts);
        }
        if (priority != null) {
            body.put("priority", priority);
        }
        HttpEntity<ModelMap> entry = new HttpEntity<ModelMap>(body, requestHeadersJson);
        try {
            log.info("Send request for unload sales to backoffice. Request body: {}", body);
            // The response body is discarded through Void.class, so success here only means that
            // the POST completed without throwing.
            restTemplate.exchange(URI.create(exchangersUnloadRequestURL), HttpMethod.POST,
                    entry, Void.class);
        } catch (Exception ex) {
            // Any exception, including a connection failure or an error HTTP status raised by the
            // template, is logged and reported as STATUS_START_ERROR instead of being propagated.
            log.error("Cann`t start unload", ex);
            return SalesUnloadStatus.STATUS_START_ERROR;
        }
        return SalesUnloadStatus.STATUS_SUCCESS;
    }


    /**
     * Numeric priorities put in the request body: HIGH=10, MEDIUM=20, LOW=30.
     */
    enum SalesUnloadPriority {
        HIGH(10), MEDIUM(20), LOW(30);

        private final Integer value;

        SalesUnloadPriority(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }


    public void unloadToBackOfficeByShiftDates(List<String> shopIds, List<String> cashIds, Date dateFrom, Date dateTo) {
        // Passes both lists through unchanged and discards the status that send returns.
        send(shopIds, cashIds, null, getDatesInterval(dateFrom, dateTo), GRANULARITY_SHIFT, null, null, null, SalesUnloadPriority.HIGH.getValue());
    }

    private static String getDatesInterval(Date from, Date to) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the JVM default time zone, and the result is "from@to".
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT); //ISO 8601

        return dateFormat.format(from)
                .concat("@")
                .concat(dateFormat.format(to));
    }
}
