/*
 * Serves REST endpoints under /priceCheckers that list, count, create, read, update and delete
 * price checker records, and that read log records about them. Record endpoints check their input
 * against the price checker and shop repositories, convert between the domain PriceChecker and the
 * transport PriceCheckerInfo through RestConverter, and persist through the price checker
 * repository. Log endpoints turn the date and level parameters into typed values and pass them,
 * with optional code and type filters, to LoggerProvider. The per-device log endpoints first
 * require the code to be known to TreeElementsInformation. Bad input is reported by throwing
 * IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.controller;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

@RestController
@RequestMapping("/priceCheckers")
public class PriceCheckers {

    /**
     * Used only by validateLogParam when the tree has no element with the given code; update and
     * remove use the next constant instead.
     */
    private static final String NOT_FOUND_PRICE_PRINTER_WHITH_CASH_CODE = "not found priceChecker whith priceCheckerCode = ";
    private static final String NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE = "not found priceChecker with priceCheckerCode = ";
    private static final String ALREADY_EXIST = " already exist";
    /**
     * Written to only by the two single-record lookups, when they find nothing and return null.
     */
    private static final Logger log = LoggerFactory.getLogger(PriceCheckers.class);

    @Autowired
    private RestConverter restConverter;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    private LoggerProvider loggerProvider;

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @GetMapping(value = "/count")
    public Long count() {
        return priceCheckerRepository.count();
    }

    /**
     * The ".+" pattern makes the variable take the whole rest of the segment, so a code that
     * contains dots is matched in full rather than cut at its first dot.
     */
    @GetMapping(value = "/{code:.+}/exists")
    public Boolean exists(
            @PathVariable("code") String code) {
        return priceCheckerRepository.exists(code);
    }

    @GetMapping
    public List<PriceCheckerInfo> getPriceCheckers(
            @RequestParam(value = "shopId", required = false, defaultValue = "") String shopId,
            @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {

        List<PriceChecker> priceCheckers;
        // shopId takes precedence over clusterId, and both default to empty, so an empty value
        // counts as absent. For shopId=S1&clusterId=C1 only findByParentCode("S1") runs; with
        // neither given, every record is returned.
        if (shopId != null && !shopId.isEmpty()) {
            priceCheckers = priceCheckerRepository.findByParentCode(shopId);
        } else {
            if (clusterId != null && !clusterId.isEmpty()) {
                priceCheckers = priceCheckerRepository.findByClusterId(clusterId);
            } else {
                priceCheckers = priceCheckerRepository.findAll();
            }
        }
        List<PriceCheckerInfo> priceCheckerInfos = new ArrayList<>();

        // Each domain object is converted one by one, so the result keeps the repository's order
        // and is empty when nothing matched.
        for (PriceChecker priceChecker : priceCheckers) {
            priceCheckerInfos.add(restConverter.priceCheckerToPriceCheckerInfo(priceChecker));
        }
        return priceCheckerInfos;
    }

    @PostMapping
    public void add(
            @RequestBody PriceCheckerInfo priceCheckerInfo) {

        // The checks run in this order and each throws before anything is saved: a duplicate id
        // first, then a missing parent shop, then a parent shop that the shop repository does not
        // know.
        if (priceCheckerRepository.exists(priceCheckerInfo.getId())) {
            throw new IllegalArgumentException("priceChecker with priceCheckerCode = " + priceCheckerInfo.getId() + ALREADY_EXIST);
        }

        if (priceCheckerInfo.getParentShop() == null) {
            throw new IllegalArgumentException("parentShop can't be null");
        }

        if (!shopRepository.exists(priceCheckerInfo.getParentShop())) {
            throw new IllegalArgumentException("shop with shopCode = " + priceCheckerInfo.getParentShop() + " not found");
        }

        // Conversion happens only after validation, so an invalid request never reaches the
        // converter or the repository.
        PriceChecker priceChecker = restConverter.priceCheckerInfoToPriceChecker(priceCheckerInfo);

        priceCheckerRepository.save(priceChecker);
    }

    @GetMapping(value = "/{priceCheckerCode:.+}")
    public PriceCheckerInfo getPriceChecker(
            @PathVariable("priceCheckerCode") String priceCheckerCode) {

        PriceChecker priceChecker = priceCheckerRepository.findByCode(priceCheckerCode);

        // A missing record gives a null result plus an error log entry, not an exception, unlike
        // update and remove, which throw for an unknown code.
        if (priceChecker == null) {
            log.error("not found priceChecker with priceCheckerCode = {}", priceCheckerCode);
            return null;
        } else {
            return restConverter.priceCheckerToPriceCheckerInfo(priceChecker);
        }

    }

    @GetMapping(value = "/ip/{ip:.+}")
    public PriceCheckerInfo getPriceCheckerByIp(
            @PathVariable("ip") String ip) {

        // Dots are refused even though the ".+" pattern would accept them, so callers must send
        // the address in dashed form.
        if (ip.contains(".")) {
            throw new IllegalArgumentException("IP parameter can't be contains dot. Expected */ip/192-168-0-1");
        }

        // the IP arrives with dashes in place of dots
        final String hostName = ip.replace('-', '.');

        PriceChecker priceChecker = priceCheckerRepository.findByIp(hostName);

        if (priceChecker == null) {
            log.error("not found priceChecker with ip = {}", hostName);
            return null;
        } else {
            return restConverter.priceCheckerToPriceCheckerInfo(priceChecker);
        }

    }

    @PutMapping(value = "/{priceCheckerCode:.+}")
    public void updatePriceChecker(
            @PathVariable("priceCheckerCode") String priceCheckerCode,
            @RequestBody PriceCheckerInfo priceCheckerInfo) {

        // The path code names the record being replaced, while the body supplies the new state,
        // and that state may carry a different code.
        PriceChecker oldPriceChecker = priceCheckerRepository.findByCode(priceCheckerCode);
        if (oldPriceChecker == null) {
            throw new IllegalArgumentException(NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE + priceCheckerCode);
        }

        if (priceCheckerInfo.getParentShop() == null) {
            throw new IllegalArgumentException("parentShop can't be null");
        }

        if (!shopRepository.exists(priceCheckerInfo.getParentShop())) {
            throw new IllegalArgumentException("shop with shopCode = " + priceCheckerInfo.getParentShop() + " not found");
        }

        PriceChecker newPriceChecker = restConverter.priceCheckerInfoToPriceChecker(priceCheckerInfo);

        // When the code changes, for example from A in the path to B in the body, the request is
        // refused if B is already taken. Otherwise A is deleted before B is saved, so the record
        // does not remain under both codes. When the code is unchanged, the new object is saved
        // with no delete.
        if (!oldPriceChecker.getCode().equals(newPriceChecker.getCode())) {
            if (priceCheckerRepository.exists(newPriceChecker.getCode())) {
                throw new IllegalArgumentException("priceChecker with priceCheckerCode = " + priceCheckerInfo.getId() + ALREADY_EXIST);
            }
            priceCheckerRepository.delete(oldPriceChecker.getCode());
        }

        priceCheckerRepository.save(newPriceChecker);
    }

    @DeleteMapping(value = "/{priceCheckerCode:.+}")
    public void removePriceChecker(
            @PathVariable("priceCheckerCode") String priceCheckerCode) {

        // An unknown code is reported as an exception rather than ignored, so a repeated delete of
        // the same code fails.
        if (!priceCheckerRepository.exists(priceCheckerCode)) {
            throw new IllegalArgumentException(NOT_FOUND_PRICE_PRINTER_WITH_CASH_CODE + priceCheckerCode);
        }

        priceCheckerRepository.delete(priceCheckerCode);
    }

    /**
     * Used only to check the level parameter. valueOf throws IllegalArgumentException for any name
     * that is not one of these constants, and it is case-sensitive, so "debug" is refused. The
     * constant's name is then passed to LoggerProvider.
     */
    enum LogLevel {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR;
    }

    @GetMapping(value = "/log/count")
    public int getPriceCheckeresLogCount(
            @RequestParam(value = "date", required = false) String dateParam,
            @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam) {

        Date date = validateDateOnlyLogParam(dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);

        int count;

        // A type of "ALL" in any letter case means no type filter, so null is passed. For example,
        // type=all and type=ALL both count every type. The null code argument means all price
        // checkers.
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            count = loggerProvider.count(date, level.name(), null, typeParam);
        } else {
            count = loggerProvider.count(date, level.name(), null, null);
        }

        return count;
    }

    /**
     * Unlike the per-device variant, page and size have defaults of 0 and 100. The sortparam
     * default is the literal text "null", not a null reference, and it is passed on as given.
     */
    @GetMapping(value = "/log")
    public List<LogRecord> getPriceCheckeresLog(
            @RequestParam(value = "date", required = false) String dateParam,
            @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam,
            @RequestParam(value = "page", required = false, defaultValue = "0") Integer page,
            @RequestParam(value = "size", required = false, defaultValue = "100") Integer size,
            @RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
            @RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {

        Date date = validateDateOnlyLogParam(dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);

        List<LogRecord> resultLog = new ArrayList<>();

        // Both branches differ only in the type filter: null when the type is ALL, the given type
        // otherwise. The code filter is null here, so records for every price checker are
        // included.
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            resultLog.addAll(loggerProvider.find(date, level.name(), null, typeParam, page, size, sortParam, sortAscending));
        } else {
            resultLog.addAll(loggerProvider.find(date, level.name(), null, null, page, size, sortParam, sortAscending));
        }

        return resultLog;
    }

    /**
     * Here page and size have no defaults, so a request without them passes null for both to
     * LoggerProvider.find.
     */
    @GetMapping(value = "/{priceCheckerCode:.+}/log")
    public List<LogRecord> getPriceCheckerLog(
            @PathVariable("priceCheckerCode") String priceCheckerCode,
            @RequestParam(value = "date", required = false) String dateParam,
            @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam,
            @RequestParam(value = "page", required = false) Integer page,
            @RequestParam(value = "size", required = false) Integer size,
            @RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
            @RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {

        // The code is checked against the tree before the date is parsed, so an unknown code is
        // reported even when the date is also malformed.
        Date date = validateLogParam(priceCheckerCode, dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);

        List<LogRecord> resultLog = new ArrayList<>();

        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            resultLog.addAll(loggerProvider.find(date, level.name(), priceCheckerCode, typeParam, page, size, sortParam, sortAscending));
        } else {
            resultLog.addAll(loggerProvider.find(date, level.name(), priceCheckerCode, null, page, size, sortParam, sortAscending));
        }

        return resultLog;
    }

    @GetMapping(value = "/{priceCheckerCode:.+}/log/count")
    public int getPriceCheckerLogCount(
            @PathVariable("priceCheckerCode") String priceCheckerCode,
            @RequestParam(value = "date", required = false) String dateParam,
            @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
            @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam) {

        Date date = validateLogParam(priceCheckerCode, dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);

        int count;

        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            count = loggerProvider.count(date, level.name(), priceCheckerCode, typeParam);
        } else {
            count = loggerProvider.count(date, level.name(), priceCheckerCode, null);
        }

        return count;
    }

    private Date validateLogParam(String priceCheckerCode, String dateParam) {

        // Existence is checked in TreeElementsInformation rather than in the price checker
        // repository, so these log endpoints follow the tree's view of which codes exist.
        IServerObject endPoint = treeElementsInformation.getElementById(priceCheckerCode);

        if (endPoint == null) {
            throw new IllegalArgumentException(NOT_FOUND_PRICE_PRINTER_WHITH_CASH_CODE + priceCheckerCode);
        }

        return validateDateOnlyLogParam(dateParam);

    }

    private static Date validateDateOnlyLogParam(String dateParam) {
        Date date;
        try {
            // A missing date means the current moment. Any given text is parsed by DateParser, and
            // a parse failure is rethrown as IllegalArgumentException with the cause attached and
            // a message reporting that the date format is wrong.
            date = dateParam == null ? new Date() : DateParser.stringToDate(dateParam);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Формат даты указан не верно", e);
        }

        return date;
    }

}
