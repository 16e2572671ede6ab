/*
 * REST controller under /cashes that manages cash registers and reports on them. Create and update
 * requests are converted from CashInfo to Cash by restConverter and checked in a fixed order: code
 * uniqueness, parent shop, IP uniqueness, then config-group resolution. Only then are they written
 * to cashRepository, so a failed check stores nothing. Other endpoints start dictionary exchange
 * or sale loading through the injected handlers, assemble a CashState from several repositories,
 * and page through log records via loggerProvider. Every rejected input is reported as an
 * IllegalArgumentException, and unknown cash codes on read endpoints return null instead.
 */
package su.obvaza.meldevex.rest.controller;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.ISaleHandler;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.log.LoggerProvider;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.CashState;
import su.obvaza.meldevex.rest.domain.converter.DateParser;
import su.obvaza.meldevex.service.IpValidationService;

@RestController
@RequestMapping("/cashes")
public class Cashes {
    /**
     * Used only to build the log message when a terminal-id lookup finds nothing.
     */
    private static final String TERMINAL_ID = "terminalId";
    /**
     * The exchange, sales and log-validation endpoints use this message text, while lookup, update
     * and delete use NOT_FOUND_CASH_WITH_CASH_CODE.
     */
    private static final String NOT_FOUND_CASH_WHITH_CASH_CODE = "not found cash whith cashCode = ";
    private static final String NOT_FOUND_CASH_WITH_CASH_CODE = "not found cash with cashCode = ";
    /**
     * Suffix appended to both the duplicate-code and the duplicate-IP error messages.
     */
    private static final String ALREADY_EXIST = " already exist";

    private static final Logger log = LoggerFactory.getLogger(Cashes.class);
    @Autowired
    private RestConverter restConverter;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    @Qualifier("cashCommunicationDictionary")
    private CashCommunication cashCommunication;
    /**
     * This bean and cashInfoDictionaryRepository share a type and differ only by qualifier.
     * getCashState reads sale-unload data from this one and dictionary-load data from the other.
     */
    @Autowired
    @Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;
    @Autowired
    private SaleInfoRepository saleInfoRepository;
    @Autowired
    private LoggerProvider loggerProvider;
    /**
     * Injected under a different name than its qualifier and used only by startLoadDict to begin a
     * dictionary exchange.
     */
    @Autowired
    @Qualifier("exchangeHandler")
    private IExchangeHandler cashWorker;
    @Autowired
    private ISaleHandler saleHandler;
    @Autowired
    private TreeElementsInformation treeElementsInformation;
    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusRepository;
    @Autowired
    private IpValidationService ipValidationService;

    /**
     * The log endpoints parse their level parameter with valueOf, which needs an exact,
     * case-sensitive name. For example, "debug" throws IllegalArgumentException, and only name()
     * is passed on to loggerProvider.
     */
    enum LogLevel {
        TRACE, DEBUG,INFO,WARN,ERROR
    }

    @GetMapping(value = "/count")
    public Long countCashes() {
        return cashRepository.count();
    }

    /**
     * The ".+" pattern keeps the whole code, dots included, in the path variable, so Spring does
     * not cut a dotted code at its last dot. Every cashCode mapping below uses the same pattern.
     */
    @GetMapping(value = "/{cashCode:.+}/exists")
    public Boolean existsCash(@PathVariable("cashCode") String cashCode) {
        return cashRepository.exists(cashCode);
    }

    @GetMapping()
    public List<CashInfo> getCashes(@RequestParam(value = "shopId", required = false, defaultValue = "") String shopId,
                                    @RequestParam(value = "labelId", required = false, defaultValue = "") String labelId,
                                    @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId) {
        List<Cash> cashes;
        // Only one filter applies, in the order shopId, labelId, clusterId; for example, shopId=S1
        // with clusterId=C1 returns only the cashes of S1. Empty defaults mean no filter, so all
        // cashes are returned.
        if (shopId != null && !shopId.isEmpty()) {
            cashes = cashRepository.findByParentCode(shopId);
        } else if (labelId != null && !labelId.isEmpty()){
            // labelId must be a valid ObjectId hex string, or the ObjectId constructor throws
            // before any lookup.
            cashes = cashRepository.findByLabelId(new ObjectId(labelId));
        } else if (clusterId != null && !clusterId.isEmpty()){
            cashes = cashRepository.findByClusterId(clusterId);
        } else {
            cashes = cashRepository.findAll();
        }
        List<CashInfo> cashInfos = new ArrayList<>();
        for (Cash cash : cashes) {
            cashInfos.add(restConverter.cashToCashInfo(cash));
        }
        return cashInfos;
    }

    @PostMapping()
    public void addCash(@RequestBody CashInfo cashInfo) {
        // The duplicate-code check comes first, so a request repeating an existing code is
        // rejected even if its other fields are invalid.
        if (cashRepository.exists(cashInfo.getId()))
            throw new IllegalArgumentException("cash with cashCode = " + cashInfo.getId() + ALREADY_EXIST);

        if (cashInfo.getParentShop() == null)
            throw new IllegalArgumentException("parentShop can't be null");

        if (!shopRepository.exists(cashInfo.getParentShop()))
            throw new IllegalArgumentException("shop with shopCode = " + cashInfo.getParentShop() + " not found");

        // Conversion happens after the shop checks, so the IP check and group resolution below
        // work on the domain object, not the request body.
        Cash cash = restConverter.cashInfoToCash(cashInfo);

        // The IP check gets the cash's own code along with the address, and a failure stops the
        // request before any puppet report status is touched.
        if (!ipValidationService.isIpUnique(cash.getIp(), cash.getCode())) {
            throw new IllegalArgumentException("cash or MCS with ip = " + cashInfo.getIp() + ALREADY_EXIST);
        }

        // This can replace the cash's config group with the stored group and delete its puppet
        // report status. If the group is not found it throws, and nothing is saved.
        checkEnvironmentAndConfigTagsGroup(cash);
        cashRepository.save(cash);
    }

    @GetMapping(value = "/{cashCode:.+}")
    public CashInfo getCash(@PathVariable("cashCode") String cashCode) {
        Cash cash = cashRepository.findByCode(cashCode);
        if (cash == null) {
            log.error(NOT_FOUND_CASH_WITH_CASH_CODE + "{}", cashCode);
            return null;
        }
        return restConverter.cashToCashInfo(cash);
    }


    @GetMapping(value = "/ip/{ip:.+}")
    public CashInfo getCashByIp(@PathVariable("ip") String ip) {
        // Dots are not allowed in this path segment; the address is sent with dashes instead. For
        // example, /ip/192-168-0-1 is looked up as 192.168.0.1.
        if (ip.contains("."))
            throw new IllegalArgumentException("IP parameter can't be contains dot. Expected */ip/192-168-0-1");

        String hostName = ip.replace('-','.');

        Cash cash = cashRepository.findByIp(hostName);
        if (cash == null) {
            log.error("not found cash with ip = {}", hostName);
            return null;
        }
        return restConverter.cashToCashInfo(cash);
    }

    @GetMapping(value = "/terminalId/{terminalId:.+}")
    public CashInfo getCashByTerminalId(@PathVariable("terminalId") String terminalId) {
        // The terminal id is passed to the repository exactly as received, with no dash-to-dot
        // translation.
        Cash cash = cashRepository.findByTerminalId(terminalId);
        if (cash == null) {
            log.error("not found cash with " + TERMINAL_ID + " = {}", terminalId);
            return null;
        }

        return restConverter.cashToCashInfo(cash);
    }

    /*
     * Если у кассы изменились окружение или конфигурационная группа (или касса новая), находит группу
     * с тем же кодом в указанном окружении кластера и назначает её кассе, удаляя статус puppet report.
     * */
    private void checkEnvironmentAndConfigTagsGroup(Cash entity) {
        // When the environment or the group is missing, the group from the request is kept as it
        // is and no puppet status is deleted.
        if (entity != null && entity.getEnvironmentId() != null && entity.getConfigTagsGroup() != null) {
            // In updateCash with a changed code the new code is not stored yet. This lookup then
            // returns null, and the cash is handled as new.
            Cash cash = cashRepository.findOne(entity.getCode());
            // Resolution happens only for a cash not yet stored, or when the environment or the
            // group differs from the stored record. An update that changes neither keeps the
            // submitted group object.
            if (cash == null || !entity.getEnvironmentId().equals(cash.getEnvironmentId()) ||
                    !entity.getConfigTagsGroup().equals(cash.getConfigTagsGroup())) {
                // The stored group is found by cluster, environment and the submitted group's
                // code, so the same group code can refer to different groups in different
                // environments.
                ConfigTagsGroup configTagsGroup = configTagsGroupRepository.findByClusterIdEnvironmentAndCode(entity.getClusterId(), entity.getEnvironmentId(), entity.getConfigTagsGroup().getCode());
                if (configTagsGroup == null) {
                    throw new IllegalArgumentException("Can't find configTagsGroup with code "+ entity.getConfigTagsGroup().getCode() +" in environment with code " + entity.getEnvironmentId());
                } else {
                    //удаляем статус PuppetReport кассы
                    puppetReportStatusRepository.delete(entity.getCode());
                    // The group from the request is replaced by the repository's instance before
                    // the caller saves the cash.
                    entity.setConfigTagsGroup(configTagsGroup);
                }
            }

        }
    }

    @PutMapping(value = "/{cashCode:.+}")
    public void updateCash(@PathVariable("cashCode") String cashCode, @RequestBody CashInfo cashInfo) {
        // The path code identifies the record being changed; the code in the body can differ,
        // which renames the cash.
        Cash oldCash = cashRepository.findByCode(cashCode);
        if (oldCash == null)
            throw new IllegalArgumentException(NOT_FOUND_CASH_WITH_CASH_CODE + cashCode);

        if (cashInfo.getParentShop() == null)
            throw new IllegalArgumentException("parentShop can't be null");

        if (!shopRepository.exists(cashInfo.getParentShop()))
            throw new IllegalArgumentException("shop with shopCode = " + cashInfo.getParentShop() + " not found");

        Cash newCash = restConverter.cashInfoToCash(cashInfo);

        // A collision is checked only when the code changes; keeping the same code never conflicts
        // with itself.
        if (!oldCash.getCode().equals(newCash.getCode())) {
            if (cashRepository.exists(newCash.getCode())) {
                throw new IllegalArgumentException("cash with cashCode = " + cashInfo.getCashCode() + ALREADY_EXIST);
            }
        }

        // This runs before the old record is removed, so the uniqueness check passes the old code.
        if (!ipValidationService.isIpUnique(newCash.getIp(), oldCash.getCode())) {
            throw new IllegalArgumentException("cash or MCS with ip = " + cashInfo.getIp() + ALREADY_EXIST);
        }

        // Group resolution runs before the old record is deleted, so a missing group leaves the
        // old cash untouched.
        checkEnvironmentAndConfigTagsGroup(newCash);
        // On a rename the old code's record is deleted before the new one is saved. With an
        // unchanged code, save simply writes over the existing record.
        if (!oldCash.getCode().equals(newCash.getCode())) {
            cashRepository.delete(oldCash.getCode());
        }
        cashRepository.save(newCash);
    }

    @DeleteMapping(value = "/{cashCode:.+}")
    public void removeCash(@PathVariable("cashCode") String cashCode) {
        // An unknown code is rejected here, before any delete call is made.
        if (!cashRepository.exists(cashCode))
            throw new IllegalArgumentException(NOT_FOUND_CASH_WITH_CASH_CODE + cashCode);

        cashRepository.delete(cashCode);
    }

    @PostMapping(value = "/{cashCode:.+}/dicts/startLoad")
    public boolean startLoadDict(@PathVariable("cashCode") String cashCode) {
        Cash cash = cashRepository.findByCode(cashCode);
        if (cash == null) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_CASH_CODE + cashCode);
        }

        // The handler's boolean result is returned to the client as is.
        return cashWorker.startExchange(cash);
    }

    @PostMapping(value = "/{cashCode:.+}/sales/period/unload")
    public void requestSalesFromCashByPeriod(@PathVariable("cashCode") String cashCode, @RequestBody ModelMap timePeriod) {
        Cash cash = cashRepository.findByCode(cashCode);
        if (cash == null) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_CASH_CODE + cashCode);
        }

        try {
            // The body must hold "startDate" and "endDate" as strings; a value of another type
            // fails the cast with ClassCastException. A ParseException from either date is turned
            // into IllegalArgumentException.
            saleHandler.loadSales(cash, DateParser.stringToDate((String) timePeriod.get("startDate")), DateParser.stringToDate((String) timePeriod.get("endDate")));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Формат даты указан не верно", e);
        }
    }

    @PostMapping(value = "/{cashCode:.+}/sales/shiftDiap/unload")
    public void requestSalesFromCashByShiftDiap(@PathVariable("cashCode") String cashCode, @RequestBody ModelMap shiftDiap) {
        log.trace("call with param, cashCode={},shiftDiap={}", cashCode, shiftDiap);
        throw new NotImplementedException("");

    }

    @PostMapping(value = "/{cashCode:.+}/sales/shifts/unload")
    public void requestSalesFromCashByShifts(@PathVariable("cashCode") String cashCode, @RequestBody List<Integer> shifts) {
        log.trace("call with param, cashCode={},shifts={}", cashCode, shifts);
        throw new NotImplementedException("");
    }

    @PostMapping(value = "/{cashCode:.+}/sales/new/unload")
    public void requestNewSalesFromCash(@PathVariable("cashCode") String cashCode) {
        Cash cash = cashRepository.findByCode(cashCode);
        if (cash == null) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_CASH_CODE + cashCode);
        }
    }

    @GetMapping(value = "/{cashCode:.+}/state")
    public CashState getCashState(@PathVariable("cashCode") String cashCode,
                                  @RequestParam(value = "ping", required = false, defaultValue = "false") boolean ping) {

        // The code is looked up in six repositories in a fixed order, and the first hit wins. For
        // example, a code stored both as a cash and as a scale reports the cash.
        Exchangeable cash = cashRepository.findByCode(cashCode);
        if (cash == null) {
            cash = virtualCashRepository.findOne(cashCode);
        }
        if (cash == null) {
            cash = middleServerRepository.findOne(cashCode);
        }
        if (cash == null) {
            cash = scaleRepository.findOne(cashCode);
        }
        if (cash == null) {
            cash = pricePrinterRepository.findOne(cashCode);
        }
        if (cash == null) {
            cash = priceCheckerRepository.findOne(cashCode);
        }

        if (cash == null) {
            // An exception is thrown only when none of the six repositories has the code, unlike
            // getCash, which returns null.
            throw new IllegalArgumentException("not found record whih cashCode = " + cashCode);
        }

        CashState cashState = new CashState();
        // The device is contacted only when ping=true; otherwise the connection flag keeps
        // whatever default CashState gives it. A ping result of 0 or more counts as connected.
        if (ping) {
            cashState.setConnection(cashCommunication.ping(cash) >= 0);
        }
        // The season flag is the inverse of put-dict-in-queue mode.
        cashState.setSeasonCash(!cash.isPutDictInQueueMode());
        cashState.setLicenseActive(true);
        cashState.setExchangeOn(cash.isScheduleActive());
        cashState.setLastDictLoad(cashInfoDictionaryRepository.getLastLoadStart(cash));
        cashState.setDictLoadState(cashInfoDictionaryRepository.getStatus(cash));
        cashState.setLastSaleUnload(cashInfoSaleRepository.getLastLoadStart(cash));
        cashState.setSaleUnloadState(cashInfoSaleRepository.getStatus(cash));
        cashState.setLastSaleTime(saleInfoRepository.getLastDocumentDate(cash));
        // The last connection time is derived from the two load timestamps read above through
        // DateParser.max, so it must run after both setters.
        cashState.setLastConnection(DateParser.max(cashState.getLastDictLoad(), cashState.getLastSaleUnload()));

        return cashState;
    }

    @GetMapping(value = "/log/count")
    public int getCashesLogCount(@RequestParam(value = "date", required = false) String dateParam,
                                 @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
                                 @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam) {
        // A missing date parameter means the current time.
        Date date = validateDateOnlyLogParam(dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);
        int count;
        // A type of "ALL", in any letter case, means no type filter and null is passed; any other
        // value is passed as the filter. A null cash code asks for records of all cashes.
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            count = loggerProvider.count(date, level.name(), null, typeParam);
        } else {
            count = loggerProvider.count(date, level.name(), null, null);
        }
        return count;
    }

    @GetMapping(value = "/log")
    public List<LogRecord> getCashesLog(@RequestParam(value = "date", required = false) String dateParam,
                                        @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
                                        @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam,
                                        @RequestParam(value = "page", required = false, defaultValue = "0") Integer page,
                                        @RequestParam(value = "size", required = false, defaultValue = "100") Integer size,
                                        @RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
                                        @RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {
        // Unlike the per-cash variant, this endpoint checks no element id, and page and size
        // default to 0 and 100.
        Date date = validateDateOnlyLogParam(dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);
        List<LogRecord> resultLog = new ArrayList<>();
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            // sortParam is passed as received; when omitted it is the literal text "null", not a
            // Java null.
            resultLog.addAll(loggerProvider.find(date, level.name(), null, typeParam, page, size, sortParam, sortAscending));
        } else {
            resultLog.addAll(loggerProvider.find(date, level.name(), null, null, page, size, sortParam, sortAscending));
        }

        return resultLog;
    }

    @GetMapping(value = "/{cashCode:.+}/log")
    public List<LogRecord> getCashLog(@PathVariable("cashCode") String cashCode,
                                      @RequestParam(value = "date", required = false) String dateParam,
                                      @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
                                      @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam,
                                      @RequestParam(value = "page", required = false) Integer page,
                                      @RequestParam(value = "size", required = false) Integer size,
                                      @RequestParam(value = "sortparam", required = false, defaultValue = "null") String sortParam,
                                      @RequestParam(value = "sortascending", required = false, defaultValue = "false") Boolean sortAscending) {
        // The cash code is checked against the tree of elements, not cashRepository, so any known
        // tree element id is accepted here.
        Date date = validateLogParam(cashCode, dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);
        List<LogRecord> resultLog = new ArrayList<>();
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            // page and size have no defaults on this endpoint, so they reach loggerProvider as
            // null when omitted.
            resultLog.addAll(loggerProvider.find(date, level.name(), cashCode, typeParam, page, size, sortParam, sortAscending));
        } else {
            resultLog.addAll(loggerProvider.find(date, level.name(), cashCode, null, page, size, sortParam, sortAscending));
        }

        return resultLog;
    }

    @GetMapping(value = "/{cashCode:.+}/log/count")
    public int getCashLogCount(@PathVariable("cashCode") String cashCode,
                               @RequestParam(value = "date", required = false) String dateParam,
                               @RequestParam(value = "level", required = false, defaultValue = "TRACE") String levelParam,
                               @RequestParam(value = "type", required = false, defaultValue = "ALL") String typeParam) {
        // The same tree check as getCashLog runs before counting, so both endpoints accept the
        // same codes.
        Date date = validateLogParam(cashCode, dateParam);
        LogLevel level = LogLevel.valueOf(levelParam);
        int count;
        if (typeParam != null && !"ALL".equalsIgnoreCase(typeParam)) {
            count = loggerProvider.count(date, level.name(), cashCode, typeParam);
        } else {
            count = loggerProvider.count(date, level.name(), cashCode, null);
        }
        return count;
    }

    private Date validateLogParam(String cashCode, String dateParam) {
        // The element check runs before date parsing, so an unknown code is reported even when the
        // date is also malformed.
        IServerObject endPoint = treeElementsInformation.getElementById(cashCode);
        if (endPoint == null) {
            throw new IllegalArgumentException(NOT_FOUND_CASH_WHITH_CASH_CODE + cashCode);
        }
        return validateDateOnlyLogParam(dateParam);
    }

    private static Date validateDateOnlyLogParam(String dateParam) {
        Date date;
        try {
            // Only a null date falls back to now; a present but unparsable string is rejected with
            // IllegalArgumentException.
            date = (dateParam == null) ? (new Date()) : DateParser.stringToDate(dateParam);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Формат даты указан не верно", e);
        }
        return date;
    }
}
