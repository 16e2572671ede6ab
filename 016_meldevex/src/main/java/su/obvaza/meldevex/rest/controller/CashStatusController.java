/*
 * Receives exchange-status reports from cash registers as URL path segments. It maps the numeric
 * code to an ExchangeStatus, writing a message to the "db" logger, and stores the status in one of
 * two repositories: dictionary loading or sales upload. The register is identified by a Cash
 * object with only its code set. During handling, MDC tags log lines with the register code and
 * the exchange type. Both handlers reply with an empty body.
 */
package su.obvaza.meldevex.rest.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

@Controller
public class CashStatusController {

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    @Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;

    /**
     * Code 20 marks the start of an exchange, and its path description is replaced by a fixed
     * message.
     */
    public static final long START_CODE = 20;

    public static final long READY_CODE = 0;

    private static final Logger log = LoggerFactory.getLogger(CashStatusController.class);

    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    /**
     * The .+ pattern lets the register code keep dots, which default path matching could otherwise
     * strip as a file extension.
     */
    @RequestMapping("/statusdict/{cashcode:.+}/{status}/{description}")
    @ResponseBody
    public String setStatusDictionary(@PathVariable("cashcode") String cashcode,
                         @PathVariable("status") long status,
                         @PathVariable("description") String description) {
        // MDC values are bound to the current thread; removing them in finally keeps this code
        // from tagging later requests served on the same pooled thread.
        MDC.put("code", cashcode);
        MDC.put("type", "EXCHANGE_DICTIONARIES");
        try {
            log.trace("cashcode={} status={} description={}", cashcode, status, description);
            ExchangeStatus exchangeStatus = getStatus(status,
                    status == START_CODE ? "[Касса] Запущена загрузка справочников" : description);
            // A null result means the code is not recognised, so nothing is stored and only an
            // error is logged.
            if (exchangeStatus != null) {
                cashInfoDictionaryRepository.setStatus(getCash(cashcode), exchangeStatus);
            } else {
                log.error("unknown status:{}", status);
            }
        } finally {
            MDC.remove("code");
            MDC.remove("type");
        }
        return "";
    }

    @RequestMapping("/statussale/{cashcode:.+}/{status}/{description}")
    @ResponseBody
    public String setStatusSale(@PathVariable("cashcode") String cashcode,
                                       @PathVariable("status") long status,
                                       @PathVariable("description") String description) {
        // This follows the same sequence as setStatusDictionary, but tags logs as EXCHANGE_SALES
        // and writes to the sales repository.
        MDC.put("code", cashcode);
        MDC.put("type", "EXCHANGE_SALES");
        log.trace("cashcode={} status={} description={}", cashcode, status, description);
        ExchangeStatus exchangeStatus = getStatus(status,
                status == START_CODE ? "[Касса] Запущена выгрузка продаж" : description);
        if (exchangeStatus != null) {
            cashInfoSaleRepository.setStatus(getCash(cashcode), exchangeStatus);
        } else {
            log.error("unknown status:{}", status);
        }
        MDC.remove("code");
        MDC.remove("type");
        return "";
    }

    /**
     * The order of checks matters. 20 and 0 are tested before status < 6, so 0 gives STATUS_READY
     * rather than a failure. Negative codes and 1 to 5 fail with the generic message. 6, 7 and 10
     * fail with specific messages, 30 gives STATUS_DOWNLOAD, and every other code, such as 8, 15
     * or 31, gives null. For example, status 3 logs the processing-error message and returns
     * STATUS_APPLY_FAIL.
     */
    private static ExchangeStatus getStatus(final long status, final String description) {
        if (status == START_CODE) {
            dbLogger.debug(description);
            return ExchangeStatus.STATUS_APPLY;
        }
        if (status == READY_CODE) {
            dbLogger.debug("[Касса] {}", description);
            return ExchangeStatus.STATUS_READY;
        }
        if (status < 6) {
            dbLogger.error("[Касса] Ошибка при обработке сообщения. {}", description);
            return ExchangeStatus.STATUS_APPLY_FAIL;
        }
        if (status == 6) {
            dbLogger.error("[Касса] Cправочник загружен с ошибками. {}", description);
            return ExchangeStatus.STATUS_APPLY_FAIL;
        }
        if (status == 7) {
            dbLogger.error("[Касса] Cправочник не загружен - слишком много ошибок. {}", description);
            return ExchangeStatus.STATUS_APPLY_FAIL;
        }
        if (status == 10) {
            dbLogger.error("[Касса] Ошибка выгрузки продаж. {}", description);
            return ExchangeStatus.STATUS_APPLY_FAIL;
        }
        if (status == 30) {
            dbLogger.warn("[Касса] Сервис занят. {}", description);
            return ExchangeStatus.STATUS_DOWNLOAD;
        }
        return null;
    }

    /**
     * Only the code is set on this Cash, and the repository receives it as the register's
     * identity.
     */
    private static IServerObject getCash(final String cashcode) {
        Cash stub = new Cash();
        stub.setCode(cashcode);
        return stub;
    }

}
