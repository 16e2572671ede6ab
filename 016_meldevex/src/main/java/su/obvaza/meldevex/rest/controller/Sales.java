/*
 * Serves a cash server's HTTP API for tracking sales exchange, searching receipts, and checking
 * excise and partial marks. Sales progress is kept as three kinds of state records: unloads from a
 * cash, loads on the cash server, and back-office unloads. They are created by POST, updated by
 * PUT through updateSaleState, and listed by GET, and back-office records are attached to the load
 * records not yet unloaded. Receipt searches go through getCashDocument, which picks shop and
 * cluster scope, and then findCashDocuments, which picks the query by IdType. Excise-mark requests
 * run a chain of dictionary, white-list, alcocode and remains checks that replace a mark's integer
 * status with an error code. Partial marks follow a reserve step and then a commit or cancel step
 * against partialMarksDBProvider.
 */
package su.obvaza.meldevex.rest.controller;

import static org.apache.commons.lang3.StringUtils.wrap;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import io.vavr.control.Either;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseMarkWhite;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.domain.SoftCheck;
import su.obvaza.artixinterchange.domain.TmcAlcocode;
import su.obvaza.artixinterchange.info.ExciseMarkWhiteInformer;
import su.obvaza.artixinterchange.info.Informer;
import su.obvaza.artixinterchange.info.RemainInformer;
import su.obvaza.artixinterchange.load.ObjectLoader;
import su.obvaza.artixinterchange.load.dbprovider.CashDocumentExtractor;
import su.obvaza.artixinterchange.load.dbprovider.PartialMarkExtractor;
import su.obvaza.artixinterchange.load.dbprovider.RemainExcisemarkExtractor;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.artixinterchange.load.domain.BonusPosition;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.ConfirmType;
import su.obvaza.artixinterchange.load.domain.DiscountPosition;
import su.obvaza.artixinterchange.load.domain.InventPosition;
import su.obvaza.artixinterchange.load.domain.PartialMark;
import su.obvaza.artixinterchange.load.domain.SoftCheckStatus;
import su.obvaza.meldevex.core.CheckExcisemarkRemains;
import su.obvaza.meldevex.core.CheckExcisemarkWhiteType;
import su.obvaza.meldevex.core.ISaleHandler;
import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SalesUnloadStatus;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleState;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleStatus;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCashUnloadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.exchange.SaleRunExchange;
import su.obvaza.meldevex.rest.controller.excise.ExciseMarkInnChecker;
import su.obvaza.meldevex.rest.domain.SalesTask;
import su.obvaza.meldevex.rest.domain.converter.DateParser;
import su.obvaza.meldevex.rest.util.ExcisemarkToAlcocodeConverter;
import su.obvaza.meldevex.sales.ISalesLoadProvider;

@RestController
public class Sales {
    /**
     * Number of back-office records one cash-server load may have linked before
     * addSaleBackOfficeState marks the newest record as an error and flags the load as unloaded;
     * the property default is 20.
     */
    @Value("${su.obvaza.meldevex.rest.controller.sales.potential.wrong.sale.back.office.records.count:20}")
    private Integer potentialWrongSaleBackOfficeRecordsCount;
    private static final String NOT_FOUND = " not found.";
    private static final String SEND_SALE_MESSAGE_OK = "Sale message send";
    private static final String REQUEST_BODY_IS_EMPTY = "Request body is empty";
    private static final Logger log = LoggerFactory.getLogger(Sales.class);
    /**
     * Document type codes sent by the cash as the doctype parameter: 1 is a sale, and 2 and 25 are
     * both treated as refunds by the excise and partial-mark checks.
     */
    private static final int RECEIPT_OF_SALE_TYPE = 1;
    private static final int RECEIPT_OF_REFUND_TYPE = 2;
    private static final int RECEIPT_OF_REFUND_BY_RECEIPT_BY_SALE_TYPE = 25;

    /**
     * Maps the integer idType request parameter to the kind of search findCashDocuments runs; the
     * constructor value is what getType returns to internal callers.
     */
    public enum IdType {
        CASHDOCUMENT_IDENTIFIER_TYPE_SOURCE(-1),
        CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER(0),
        CASHDOCUMENT_IDENTIFIER_TYPE_FISCAL(1),
        CASHDOCUMENT_IDENTIFIER_TYPE_CARD_NUMBER(2),
        CASHDOCUMENT_IDENTIFIER_TYPE_PHONE(3),
        CASHDOCUMENT_IDENTIFIER_TYPE_ENDCARDNUM(4),
        CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER_WITH_SHOP(5),
        CASHDOCUMENT_IDENTIFIER_TYPE_FISCALSING(6);

        private final int type;

        IdType(int type) {
            this.type = type;
        }

        /**
         * Any value without its own case, including 0 and values such as 7 or -5, falls to plain
         * IDENTIFIER, so an unknown idType still searches by receipt identifier and does not fail.
         */
        public static IdType getIdType(int type) {
            switch (type) {
                case -1:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_SOURCE;
                case 1:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_FISCAL;
                case 2:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_CARD_NUMBER;
                case 3:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_PHONE;
                case 4:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_ENDCARDNUM;
                case 5:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER_WITH_SHOP;
                case 6:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_FISCALSING;
                default:
                    return CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER;
            }
        }

        public int getType() {
            return type;
        }
    }

    @Autowired
    @Qualifier("saleCashUnloadRepositoryService")
    private SaleCashUnloadRepository saleCashUnloadRepository;
    @Autowired
    @Qualifier("saleCSLoadRepositoryService")
    private SaleCSLoadRepository saleCSLoadRepository;
    @Autowired
    @Qualifier("saleBackOfficeRepositoryService")
    private SaleBackOfficeRepository saleBackOfficeRepository;
    @Autowired
    private CashDocumentExtractor cashDocumentExtractor;
    /**
     * Used for workshift lookup by shift number and for resolving a workshift id to its store id
     * in the card short-info endpoint.
     */
    @Autowired
    private ShiftInfoDBProvider siftInfoDBProvider;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("salesLoadProviderService")
    private ISalesLoadProvider salesLoadProvider;

    @Autowired
    private ISalesUnloader salesUnloader;

    @Autowired
    private ISaleHandler saleHandler;

    @Autowired
    private SaleInfoRepository saleInfoRepository;

    @Autowired
    private ObjectLoader<SoftCheckStatus> softCheckStatusLoader;

    @Autowired
    @Qualifier("softCheckProvider")
    private Informer<SoftCheck, String> softCheckProvider;

    @Autowired
    @Qualifier("exciseMarkProvider")
    private Informer<ExciseMark, ExciseMark> exciseMarkProvider;

    @Autowired
    @Qualifier("exciseMarkWhiteProvider")
    private ExciseMarkWhiteInformer exciseMarkWhiteProvider;

    @Autowired
    @Qualifier("tmcAlcocodeProvider")
    private Informer<TmcAlcocode, TmcAlcocode> tmcAlcocodeProvider;

    @Autowired
    @Qualifier("treeElementsInformation")
    private TreeElementsInformation treeElementsInformation;

    /**
     * The same bean is injected again further down as remainExcisemarkExtractor, because it
     * carries the same qualifier value; the two fields differ only in the interface they view it
     * through.
     */
    @Autowired
    @Qualifier("excisemarksDBProvider")
    private SalesDBProvider<List<ExciseMark>, Collection<ExciseMark>> excisemarksDBProvider;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    @Qualifier("remainProvider")
    private RemainInformer remainInformer;

    /**
     * Shares its qualifier with excisemarksDBProvider, so remains queries and reserve deletion go
     * to the same provider that stores excise-mark statuses.
     */
    @Autowired
    @Qualifier("excisemarksDBProvider")
    private RemainExcisemarkExtractor remainExcisemarkExtractor;

    @Autowired
    @Qualifier("partialMarksDBProvider")
    private PartialMarkExtractor partialMarksDBProvider;

    @Autowired
    private CashStatusController cashStatusController;

    @Autowired
    private ExciseMarkInnChecker exciseMarkInnChecker;

    /**
     * Creates a new unload record for a cash; addSaleBackOfficeState also calls it directly to
     * build a missing record chain.
     */
    @PostMapping(value = "/sales/cashUnloadState/{shopCode:.+}/{cashCode:.+}")
    public String addSaleCashUnloadState(@PathVariable("shopCode") String shopCode,
                                         @PathVariable("cashCode") String cashCode,
                                         @RequestBody SaleCashUnload saleCashUnload) {
        // isNotTrue treats a null setting as false, so the cash status is pushed unless debug sale
        // status sending is explicitly on; code 20 with "Sales unload started" is set only for the
        // DURING status.
        if (BooleanUtils.isNotTrue(settingsHolder.getCurrent().isSendDebugSaleStatus())
                && saleCashUnload.getStatus() == SaleStatus.STATUS_DURING) {
            cashStatusController.setStatusSale(cashCode, 20L,
                    "Запущена выгрузка продаж");
        }
        // A fresh random id is assigned on every call, so posting the same body twice stores two
        // separate records.
        saleCashUnload.setId(UUID.randomUUID().toString());
        saleCashUnload.setShopCode(shopCode);
        saleCashUnload.setCashCode(cashCode);
        // Both dates are moved earlier by the default zone's raw offset, which ignores daylight
        // saving; in a zone at UTC+3 the raw offset is 10,800,000 ms, so an instant shown as 12:00
        // in that zone becomes 09:00. The one Calendar is safely reused because setTime overwrites
        // it.
        Calendar cal = Calendar.getInstance();
        if (saleCashUnload.getFromDate() != null) {
            cal.setTime(saleCashUnload.getFromDate());
            cal.add(Calendar.MILLISECOND, -TimeZone.getDefault().getRawOffset());
            saleCashUnload.setFromDate(cal.getTime());
        }
        if (saleCashUnload.getToDate() != null) {
            cal.setTime(saleCashUnload.getToDate());
            cal.add(Calendar.MILLISECOND, -TimeZone.getDefault().getRawOffset());
            saleCashUnload.setToDate(cal.getTime());
        }
        // A missing time defaults to the moment of receipt, which the GET endpoint then uses for
        // its newest-first sort.
        if (saleCashUnload.getTime() == null) {
            saleCashUnload.setTime(new Date());
        }
        // The id is wrapped in double quotes so the text response reads as a JSON string literal,
        // for example abc becomes "abc"; the other state endpoints reply the same way.
        return wrap(saleCashUnloadRepository.save(saleCashUnload).getId(), "\"");
    }

    /**
     * Updates an unload record by id; a missing id gives 404 with the id echoed back in quotes.
     */
    @PutMapping(value = "/sales/cashUnloadState/{saleCashUnloadId:.+}")
    public String updateSaleCashUnloadState(@PathVariable("saleCashUnloadId") String saleCashUnloadId,
                                            @RequestBody SaleState state,
                                            HttpServletResponse response) {
        SaleCashUnload saleCashUnload = saleCashUnloadRepository.findOne(saleCashUnloadId);
        if (saleCashUnload == null) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            log.info("Not found sale unload state with id: {}", saleCashUnloadId);
            return wrap(saleCashUnloadId, "\"");
        }
        // The cash status is reset to 0 with "Sales sent to the server" only when the new status
        // is READY and the English message matches SEND_SALE_MESSAGE_OK exactly; any other READY
        // message leaves the cash status alone.
        if (BooleanUtils.isNotTrue(settingsHolder.getCurrent().isSendDebugSaleStatus())
                && state.getStatus() == SaleStatus.STATUS_READY
                && SEND_SALE_MESSAGE_OK.equals(state.getMessageEn())) {
            cashStatusController.setStatusSale(saleCashUnload.getCashCode(), 0L,
                    "Продажи отправлены на сервер");
        }
        // updateSaleState may ignore the change if the record is already past DURING, yet the
        // record is saved and its id returned either way.
        updateSaleState(saleCashUnload, state);
        return wrap(saleCashUnloadRepository.save(saleCashUnload).getId(), "\"");
    }

    @GetMapping(value = "/sales/cashUnloadState/{shopCode:.+}/{cashCode:.+}")
    public List<SaleCashUnload> getSaleCashUnloadState(@PathVariable("shopCode") String shopCode,
                                                       @PathVariable("cashCode") String cashCode,
                                                       @RequestParam(value = "pageNumber", required = false, defaultValue = "0")
                                                               int pageNumber,
                                                       @RequestParam(value = "pageSize", required = false, defaultValue = "0")
                                                               int pageSize
    ) {
        // Paging is used only when pageSize is positive; the default pageSize of 0 returns every
        // record. For example, pageNumber=2 and pageSize=10 return the 21st to 30th records,
        // newest first.
        if (pageNumber >= 0 && pageSize > 0) {
            return saleCashUnloadRepository.findByShopCodeAndCashCode(shopCode, cashCode, new PageRequest(pageNumber, pageSize, new Sort(Sort.Direction.DESC, "time"))).getContent();
        }
        return saleCashUnloadRepository.findByShopCodeAndCashCode(shopCode, cashCode, new Sort(Sort.Direction.DESC, "time"));
    }

    @GetMapping(value = "/sales/cashUnloadState/{shopCode:.+}/{cashCode:.+}/count")
    public int getCountSaleCashUnloadState(@PathVariable("shopCode") String shopCode,
                                           @PathVariable("cashCode") String cashCode
    ) {
        return saleCashUnloadRepository.getCountByShopCodeAndCashCode(shopCode, cashCode);
    }

    /**
     * Creates a cash-server load record whose shop, cash and shift number come from the path; any
     * values for them in the body are overwritten.
     */
    @PostMapping(value = "/sales/CSLoadState/{shopCode:.+}/{cashCode:.+}/{shiftNum:.+}")
    public String addSaleCSLoadState(@PathVariable("shopCode") String shopCode,
                                     @PathVariable("cashCode") String cashCode,
                                     @PathVariable("shiftNum") Integer shiftNum,
                                     @RequestBody SaleCSLoad saleCSLoad) {
        saleCSLoad.setId(UUID.randomUUID().toString());
        saleCSLoad.setShopCode(shopCode);
        saleCSLoad.setCashCode(cashCode);
        saleCSLoad.setShiftNum(shiftNum);
        if (saleCSLoad.getTime() == null) {
            saleCSLoad.setTime(new Date());
        }
        return wrap(saleCSLoadRepository.save(saleCSLoad).getId(), "\"");
    }

    /**
     * Same flow as the unload update, but without pushing a cash status, and a missing id is
     * logged at error level.
     */
    @PutMapping(value = "/sales/CSLoadState/{saleCSLoadId:.+}")
    public String updateSaleCSLoadState(@PathVariable("saleCSLoadId") String saleCSLoadId,
                                        @RequestBody SaleState state,
                                        HttpServletResponse response) {
        SaleCSLoad saleCSLoad = saleCSLoadRepository.findOne(saleCSLoadId);
        if (saleCSLoad == null) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            log.error("Not found sale load state with id: {}", saleCSLoadId);
            return wrap(saleCSLoadId, "\"");
        }
        updateSaleState(saleCSLoad, state);
        return wrap(saleCSLoadRepository.save(saleCSLoad).getId(), "\"");
    }

    /**
     * Returns the loads attached to one unload record; an unknown id or a null child collection
     * yields an empty list. The children are copied into a new list instead of returning the
     * entity's own collection.
     */
    @GetMapping(value = "/sales/CSLoadState/{saleCashUnloadId:.+}")
    public List<SaleCSLoad> getSaleCSLoadState(@PathVariable("saleCashUnloadId") String saleCashUnloadId) {
        SaleCashUnload saleCashUnload = saleCashUnloadRepository.findOne(saleCashUnloadId);
        if (saleCashUnload != null && saleCashUnload.getSaleCSLoads() != null) {
            List<SaleCSLoad> saleCSLoads = new ArrayList<>();
            saleCSLoads.addAll(saleCashUnload.getSaleCSLoads());
            return saleCSLoads;
        }
        return Collections.emptyList();
    }

    /**
     * Records a back-office unload and attaches it to every load of that shop, cash and shift not
     * yet marked unloaded. If there are none, a new load and unload are created around it.
     */
    @PostMapping(value = "/sales/backOfficeState/append")
    public String addSaleBackOfficeState(@RequestParam("shopid") String shopId,
                                         @RequestParam("cashCode") String cashCode,
                                         @RequestParam(value = "cashid", required = false) String cashId,
                                         @RequestParam("shiftNum") Integer shiftNum,
                                         @RequestBody SaleBackOffice saleBackOffice) {
        // Spring's Assert throws IllegalArgumentException, so a null argument aborts the request
        // before anything is saved.
        Assert.notNull(shopId, "Shop id ca`t be null");
        Assert.notNull(cashCode, "Cash code can`t be null");
        Assert.notNull(shiftNum, "Shift sum can`t be null");
        Assert.notNull(saleBackOffice, "Sale back office can`t be null");
        saleBackOffice.setId(UUID.randomUUID().toString());
        saleBackOffice.setShopCode(shopId);
        // An explicit cashid wins. Otherwise the cash code is looked up inside the shop, and if no
        // cash is found the raw cashCode is stored as given.
        if (StringUtils.isNotEmpty(cashId)) {
            saleBackOffice.setCashCode(cashId);
        } else {
            Cash cash = cashRepository.findByCodeAndParent(cashCode, shopId);
            saleBackOffice.setCashCode(cash == null ? cashCode : cash.getCode());
        }
        if (saleBackOffice.getTime() == null) {
            saleBackOffice.setTime(new Date());
        }
        // Pending loads are fetched with the resolved cash code before the new record is saved, so
        // the query cannot see the record being added.
        List<SaleCSLoad> saleCSLoads = saleCSLoadRepository.findNotUnloaded(shopId, saleBackOffice.getCashCode(), shiftNum);
        String id = saleBackOfficeRepository.save(saleBackOffice).getId();

        if (saleCSLoads != null && !saleCSLoads.isEmpty()) {

            // Each pending load gains a link to this record. When a load's link count exceeds the
            // limit (the 21st link with the default of 20), this record is saved again as ERROR
            // and the load is flagged unloaded. The record is shared across the loop, so after one
            // overflow it stays in error for the remaining loads too.
            for (SaleCSLoad saleCSLoad : saleCSLoads) {
                saleCSLoad.getSaleBackOffices().add(saleBackOffice);
                if (saleCSLoad.getSaleBackOffices().size() > potentialWrongSaleBackOfficeRecordsCount) {
                    saleBackOffice.setMessageEn(String.format("To mach back office status binding (more then %s), it's wrong and having negative impact on CS performance. Force limit it.",
                            potentialWrongSaleBackOfficeRecordsCount));
                    saleBackOffice.setMessageRu(String.format("Слишком много привязок выгрузки продаж в АСТУ (больше чем %s), это негативно влияет на производительность КС. Ограничим их.",
                            potentialWrongSaleBackOfficeRecordsCount));
                    saleBackOffice.setStatus(SaleStatus.STATUS_ERROR);
                    saleBackOfficeRepository.save(saleBackOffice);
                    saleCSLoad.setUnloaded(true);
                    log.warn("For saleCSLoadId: {} : {} (last backOfficeStatusId: {}", saleCSLoad.getId(), saleBackOffice.getMessageEn(), saleBackOffice.getId());
                }
                saleCSLoadRepository.save(saleCSLoad);
            }
        } else {
            // With no pending load, a new load holding this record is stored through
            // addSaleCSLoadState, and then a new unload holding that load through
            // addSaleCashUnloadState. Both receive the raw cashCode parameter, not the code
            // resolved above.
            SaleCashUnload saleCashUnload = new SaleCashUnload();
            SaleCSLoad saleCSLoad = new SaleCSLoad();
            saleCSLoad.getSaleBackOffices().add(saleBackOffice);
            addSaleCSLoadState(shopId, cashCode, shiftNum, saleCSLoad);
            saleCashUnload.getSaleCSLoads().add(saleCSLoad);
            addSaleCashUnloadState(shopId, cashCode, saleCashUnload);
        }
        // The reply carries the back-office record's id, not the id of any load it was attached
        // to.
        return wrap(id, "\"");
    }

    /**
     * Path-variable form of the append endpoint; cashid is passed as null, so the cash code is
     * always resolved through the cash repository.
     */
    @PostMapping(value = "/sales/backOfficeState/{shopCode:.+}/{cashCode:.+}/{shiftNum:.+}")
    public String addSaleBackOfficeState(@PathVariable("shopCode") String shopCode,
                                         @PathVariable("cashCode") String cashCode,
                                         @PathVariable("shiftNum") Integer shiftNum,
                                         @RequestBody SaleBackOffice saleBackOffice) {
        return addSaleBackOfficeState(shopCode, cashCode, null, shiftNum, saleBackOffice);
    }

    /**
     * Updates a back-office record. When it ends up READY, every load linked to it is flagged
     * unloaded.
     */
    @PutMapping(value = "/sales/backOfficeState/{saleBackOfficeId:.+}")
    public String updateSaleBackOfficeState(@PathVariable("saleBackOfficeId") String saleBackOfficeId,
                                            @RequestBody SaleBackOffice state,
                                            HttpServletResponse response) {
        SaleBackOffice saleBackOffice = saleBackOfficeRepository.findOne(saleBackOfficeId);
        if (saleBackOffice == null) {
            response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            log.error("Not found sale back-office unload state with id:{}", saleBackOfficeId);
            // Unlike the other not-found replies, this one returns the id without surrounding
            // quotes.
            return saleBackOfficeId;
        }
        updateSaleState(saleBackOffice, state);
        // Result files are copied even when updateSaleState ignored the status change because the
        // record was already finished.
        saleBackOffice.setResultFiles(state.getResultFiles());
        // The check reads the stored status after the update attempt, so a record that was already
        // READY marks its loads unloaded again on every later PUT; all loads are saved in one
        // batch call.
        if (saleBackOffice.getStatus() == SaleStatus.STATUS_READY) {
            List<SaleCSLoad> saleCSLoads = saleCSLoadRepository.findByIdSaleBackOffice(saleBackOffice.getId());
            if (saleCSLoads != null) {
                for (SaleCSLoad saleCSLoad : saleCSLoads) {
                    saleCSLoad.setUnloaded(true);
                }
                saleCSLoadRepository.save(saleCSLoads);
            }
        }
        return wrap(saleBackOfficeRepository.save(saleBackOffice).getId(), "\"");
    }

    /**
     * Lists the back-office records linked to one load; an unknown load id gives an empty list.
     */
    @GetMapping(value = "/sales/backOfficeState/{saleCSLoadId:.+}")
    public List<SaleBackOffice> getSaleBackOfficeState(@PathVariable("saleCSLoadId") String saleCSLoadId) {
        SaleCSLoad saleCSLoad = saleCSLoadRepository.findOne(saleCSLoadId);
        List<SaleBackOffice> saleBackOffices = new ArrayList<>();
        if (saleCSLoad != null && saleCSLoad.getSaleBackOffices() != null) {
            saleBackOffices.addAll(saleCSLoad.getSaleBackOffices());
        }
        return saleBackOffices;
    }

    /**
     * Finds receipts by shift and check number: the workshift is located from shop, cash, shift
     * number and the cash's time in milliseconds, and the documents are then queried by workshift
     * id and check number.
     */
    @GetMapping(value = "/sales/document/find")
    public List<CashDocument> getCashDocumentRequest(
            @RequestParam(value = "shopId", required = true) String shopId,
            @RequestParam(value = "cashCode", required = true) String cashCode,
            @RequestParam(value = "shiftNum", required = true) Integer shiftNum,
            @RequestParam(value = "checkNum", required = true) Integer checkNum,
            @RequestParam(value = "timeFromCash", required = true) Long timeFromCash,
            HttpServletResponse response) throws IOException {

        Date dateFromCash = timeFromCash == null ? null : new Date(timeFromCash);

        // A missing workshift surfaces from the provider as EmptyResultDataAccessException; it is
        // turned into null so the endpoint answers with an empty list instead of an error.
        Workshift workshift = new Workshift();
        try {
            workshift = siftInfoDBProvider.findWorkshiftsByShiftnumIndex(shopId, cashCode, shiftNum, dateFromCash);
        } catch (EmptyResultDataAccessException ex){
            workshift = null;
        }
        if (workshift == null) {
            return Collections.emptyList();
        }
        String workshiftId = workshift.getWorkshiftId();
        return cashDocumentExtractor.getCashDocumentByWorkshiftIdAndCheckNum(shopId, workshiftId, checkNum);
    }

    /**
     * Receipt search by identifier. Defaults are shop "All", no cluster and idType 0, which means
     * plain identifier search.
     */
    @GetMapping(value = "/sales/document/{identifier:.+}")
    public List<CashDocument> getCashDocumentRequest(@PathVariable("identifier") String identifier,
                                                     @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                                     @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                                     HttpServletResponse response,
                                                     @RequestParam(value = "idType", required = false, defaultValue = "0") Integer idType) throws IOException {
        return getCashDocument(identifier, shopId, clusterId, response, idType);
    }

    /**
     * Returns a compact summary per receipt found by card number: identifier, end time, sum, store
     * id, bonuses earned and bonuses paid. The shop may be null and the cluster is always empty.
     */
    @GetMapping(value = "/sales/documents-by-card/{cardNumber:.+}/short-info")
    public List<Map<String, Object>> getCashDocumentRequest(
            @PathVariable("cardNumber") String cardNumber,
            @RequestParam(value = "shopId", required = false) String shopId,
            HttpServletResponse response) throws IOException {
        List<CashDocument> documents = findCashDocuments(cardNumber, shopId, "", IdType.CASHDOCUMENT_IDENTIFIER_TYPE_CARD_NUMBER.getType());
        List<Map<String, Object>> result = new ArrayList<>();
        // Store ids are cached by workshift id for this request only, so receipts from the same
        // shift trigger a single provider lookup.
        Map<Long, String> cacheStoreId = new HashMap<>();
        for (CashDocument document : documents) {
            Map<String, Object> shortInfo = new HashMap<>();
            shortInfo.put("identifier", document.getIdentifier());
            shortInfo.put("timeEnd", document.getTimeEnd());
            shortInfo.put("docSum", document.getDocSum());
            String storeId = cacheStoreId.computeIfAbsent(document.getWorkshiftid(), k -> siftInfoDBProvider.getStoreIdByWorkshiftId(k));
            shortInfo.put("storeId", storeId);
            // Earned bonuses add the receipt-level bonus positions to the bonus positions of every
            // item line. For example, a receipt bonus of 10 plus line bonuses of 5 and 3 gives 18.
            BigDecimal amountBonuses = BigDecimal.ZERO;
            for (BonusPosition bonusPosition: document.getBonusPositions()) {
                amountBonuses = amountBonuses.add(bonusPosition.getAmount());
            }
            for (InventPosition position: document.getInventPositions()) {
                for (BonusPosition bonusPosition: position.getBonusPositions()) {
                    amountBonuses = amountBonuses.add(bonusPosition.getAmount());
                }
            }
            shortInfo.put("amountBonuses", amountBonuses);
            // Paid bonuses sum discSum over the item-line discounts whose type equals "bonus"
            // exactly (case-sensitive); other discount types are not counted.
            BigDecimal paidBonuses = BigDecimal.ZERO;
            for (InventPosition position: document.getInventPositions()) {
                for (DiscountPosition discountPosition: position.getDiscountPositions()) {
                    if ("bonus".equals(discountPosition.getDiscType())) {
                        paidBonuses = paidBonuses.add(discountPosition.getDiscSum());
                    }
                }
            }
            shortInfo.put("paidBonuses", paidBonuses);
            result.add(shortInfo);
        }
        return result;
    }

    /**
     * Chooses the shop and cluster scope for a search and then delegates to findCashDocuments once
     * per cluster.
     */
    private List<CashDocument> getCashDocument(String identifier,
                                               String shopId,
                                               String clusterId,
                                               HttpServletResponse response,
                                               Integer idType) throws IOException {
        List<CashDocument> result = new ArrayList<>();
        String realShopId = shopId;

        // With every shop and no cluster, each known cluster is queried in turn and the results
        // are concatenated. On a server without clusters, one query runs with the empty cluster
        // id.
        if ("All".equals(shopId) && StringUtils.isEmpty(clusterId)) {
            List<Cluster> clusters = clusterRepository.findAll();
            if (!clusters.isEmpty()) {
                for (Cluster cluster : clusters) {
                    result.addAll(findCashDocuments(identifier, realShopId, cluster.getClusterId(), idType));
                }
            } else {
                result.addAll(findCashDocuments(identifier, realShopId, clusterId, idType));
            }
        } else {
            // A named shop is resolved through findShop to its code, and its own cluster is used
            // unless the request gave one. If the shop is "All" but a cluster is given, that
            // single cluster is searched across all shops.
            String workClusterId = clusterId;
            if (!"All".equals(shopId)) {
                Shop shop = findShop(shopId, response);
                if (shop == null) {
                    // findShop has already sent an error response, so only an empty list is
                    // returned here.
                    return Collections.emptyList();
                } else {
                    realShopId = shop.getCode();
                    if (StringUtils.isEmpty(clusterId)) {
                        workClusterId = shop.getClusterId();
                    }
                }
            }
            result.addAll(findCashDocuments(identifier, realShopId, workClusterId, idType));
        }
        return result;
    }

    /**
     * Looks up a shop by primary id, then by code. No match, or more than one shop with the code,
     * sends a 500 error and returns null; after that the response is committed and callers must
     * not write to it again.
     */
    private Shop findShop(String shopId, HttpServletResponse response) throws IOException {
        Shop shop = shopRepository.findOne(shopId);
        if (shop == null) {
            List<Shop> shops = shopRepository.findByCode(shopId);
            if (shops == null || shops.isEmpty()) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "shopId = " + shopId + " or shopCode = " + shopId + NOT_FOUND);
                return null;
            }
            if (shops.size() > 1) {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "There are several shops with the same code = " + shopId);
                return null;
            }
            shop = shops.get(0);
        }
        return shop;
    }

    /**
     * Dispatches the search to the extractor method for the identifier kind; unknown idType values
     * reach the default plain-identifier query through getIdType.
     */
    private List<CashDocument> findCashDocuments(String identifier, String shopId, String workClusterId, int idType) {
        switch (IdType.getIdType(idType)) {
            case CASHDOCUMENT_IDENTIFIER_TYPE_FISCAL:
                return cashDocumentExtractor.getCashDocumentsByFiscalidentifier(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_SOURCE:
                return cashDocumentExtractor.getCashDocumentsBySourceidentifier(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_CARD_NUMBER:
                return cashDocumentExtractor.getCashDocumentsByCardNumber(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_PHONE:
                return cashDocumentExtractor.getCashDocumentsByPhone(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_ENDCARDNUM:
                return cashDocumentExtractor.getCashDocumentsByEndcardnum(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER_WITH_SHOP:
                return cashDocumentExtractor.getCashDocumentByIdentifierAndShopId(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_FISCALSING:
                return cashDocumentExtractor.getCashDocumentByFiscalSing(identifier, shopId, workClusterId);
            case CASHDOCUMENT_IDENTIFIER_TYPE_IDENTIFIER:
            default:
                return cashDocumentExtractor.getCashDocumentsByIdentifier(identifier, shopId, workClusterId);
        }
    }

    /**
     * Returns the receipts found for the identifier under "mainDocuments", and the receipts that
     * name any of them as their source under "returnedDocuments".
     */
    @GetMapping(value = "/sales/document/{identifier:.+}/withreturned")
    public Map<String, List<CashDocument>> getCashDocumentWithReturnedDocuments(@PathVariable("identifier") String identifier,
                                                                                @RequestParam(value = "shopId", required = false, defaultValue = "All") String shopId,
                                                                                @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                                                                HttpServletResponse response,
                                                                                @RequestParam(value = "idType", required = false, defaultValue = "0") Integer idType) throws IOException {
        Map<String, List<CashDocument>> res = new HashMap<>();
        List<CashDocument> mainDocuments = new ArrayList<>();
        List<CashDocument> returnedDocuments = new ArrayList<>();
        // A blank identifier skips both searches, and the reply holds two empty lists.
        if (StringUtils.isNoneBlank(identifier)) {
            mainDocuments = getCashDocument(identifier, shopId, clusterId, response, idType);
            if (!mainDocuments.isEmpty()) {
                // One source-identifier search runs per main receipt, in the same shop and cluster
                // scope as the main search, so N main receipts cause N further searches.
                for (CashDocument document : mainDocuments) {
                    returnedDocuments.addAll(getCashDocument(document.getIdentifier(), shopId, clusterId, response, IdType.CASHDOCUMENT_IDENTIFIER_TYPE_SOURCE.getType()));
                }
            }
        }

        res.put("mainDocuments", mainDocuments);
        res.put("returnedDocuments", returnedDocuments);
        return res;
    }

    /**
     * Stores soft-check status updates one by one. When no cluster is given, each check is routed
     * to the cluster that already knows that soft check.
     */
    @PostMapping(value = "/sales/softCheck")
    public void setSoftCheckStatus(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                   @RequestBody SoftCheckStatus[] softCheckStatuses) {

        // Clusters are read once per request and reused for every status in the body.
        List<Cluster> list = clusterRepository.findAll();
        for (SoftCheckStatus softCheckStatus : softCheckStatuses) {
            log.info("Set SoftCheckStatus (id=" + "{}" + ", status=" + "{}" + ", statusDate=" + "{}" + ")",
                    softCheckStatus.getSoftcheckid(),
                    softCheckStatus.getStatus(),
                    softCheckStatus.getStatusDate());

            String workClusterId = clusterId;
            // Cluster probing happens only when the request has no clusterId and the server has
            // clusters. If no cluster knows the soft check, the empty id is used.
            if (StringUtils.isEmpty(clusterId) && !list.isEmpty()) {
                String check = findClusterBySoftCheck(softCheckStatus.getSoftcheckid(), list);
                if (check != null) {
                    workClusterId = check;
                }
            }
            softCheckStatusLoader.loadData("All", workClusterId, softCheckStatus);
        }
    }

    /**
     * Queries each cluster in list order for the soft check across all shops and returns the first
     * cluster that has it, or null if none does; each cluster costs one provider call.
     */
    private String findClusterBySoftCheck(String softCheckId, List<Cluster> list) {
        for (Cluster cluster : list) {
            SoftCheck soft = softCheckProvider.findById(cluster.getClusterId(), "All", softCheckId);
            if (soft != null) {
                return cluster.getClusterId();
            }
        }
        return null;
    }

    @GetMapping(value = "/sales/tasks")
    public List<SalesTask> getLoadSaleTasks() {
        throw new NotImplementedException("");
    }

    /**
     * Starts an unload to the back office at the widest scope the parameters allow: all cashes,
     * one shop, all shifts of one cash, or chosen shifts of one cash.
     */
    @PostMapping(value = "/sales/unloadToBackOffice")
    public SalesUnloadStatus unloadToBackOffice(@RequestParam(value = "shopid", required = false) String shopId,
                                                @RequestParam(value = "cashid", required = false) String cashId,
                                                @RequestParam(value = "changedshifts", required = false, defaultValue = "false") boolean changedShifts,
                                                @RequestParam(value = "shiftmode", required = false) Integer closedShifts,
                                                @RequestBody(required = false) List<Integer> shifts,
                                                HttpServletResponse response) throws IOException {
        //выгрузка продаж с заданным shopId и cashId,
        //Если параметры shopId и cashId не задаены, то обрабатываются все кассы на сервере
        if (StringUtils.isEmpty(shopId)) {
            return salesUnloader.unloadToBackOffice();
        } else if ("All".equals(shopId)) {
            return salesUnloader.unloadToBackOffice();
        }
        // An unknown shop or cash id is answered with a 500 error and a null body instead of an
        // exception.
        if (!shopRepository.exists(shopId)) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "shopId = " + shopId + NOT_FOUND);
            return null;
        }
        IServerObject shop = treeElementsInformation.getElementById(shopId);
        if (StringUtils.isEmpty(cashId)) {
            return salesUnloader.unloadToBackOffice(shop);
        }
        if (!cashRepository.exists(cashId)) {
            response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "cashId = " + cashId + NOT_FOUND);
            return null;
        }
        IServerObject cash = treeElementsInformation.getElementById(cashId);
        // A missing or empty shift list unloads the whole cash. Otherwise only the listed shifts
        // are unloaded, with the shiftmode parameter converted by SalesShiftMode.getMode and the
        // changedshifts flag passed through.
        if (shifts == null || shifts.isEmpty()) {
            return salesUnloader.unloadToBackOffice(cash, shopId);
        } else {
            return salesUnloader.unloadToBackOffice(cash, shopId, shifts, SalesShiftMode.getMode(closedShifts), changedShifts);
        }
    }

    /**
     * Copies status and messages only while the stored record has no status or is DURING; once it
     * holds any other status, later updates are ignored without error. The time is set to the
     * moment of update, not taken from the request.
     */
    private static void updateSaleState(SaleState oldSaleState, SaleState newSaleState) {
        if (oldSaleState.getStatus() == null || SaleStatus.STATUS_DURING == oldSaleState.getStatus()) {
            oldSaleState.setMessageEn(newSaleState.getMessageEn());
            oldSaleState.setMessageRu(newSaleState.getMessageRu());
            oldSaleState.setStatus(newSaleState.getStatus());
            oldSaleState.setTime(new Date());
        }
    }

    /**
     * Saves uploaded sales bytes to a temporary JSON file and hands it to the sales load provider
     * for the cash with the given id. The outcome is reported as a quoted message, and the HTTP
     * status is the same for success and failure.
     */
    @PostMapping(value = "/sales/upload")
    public String handleFileUpload(@RequestBody byte[] fileBytes,
                                   @RequestParam("id") String id,
                                   @RequestParam("salesFileName") String salesFileName,
                                   @RequestParam(value = "stateId", required = false) String saleCSLoadStateId) {

        String name = salesFileName;
        // Without a file name, one is built from the cash id, a "#" and the formatted current
        // date, with spaces replaced by "T" so the temp file name has no blanks.
        if (StringUtils.isEmpty(name)) {
            name = id + "#" + DateParser.dateToString(new Date()).replaceAll(" ", "T");
        }
        if (fileBytes != null && fileBytes.length > 0) {
            try {
                // The file is fully written and its streams closed before loadSalesFromFile runs,
                // so the provider reads the complete content.
                File resultFile = File.createTempFile(name + "-uploaded", ".json");
                try (OutputStream fileOutputStream = Files.newOutputStream(resultFile.toPath());
                     BufferedOutputStream stream = new BufferedOutputStream(fileOutputStream)) {
                    stream.write(fileBytes);
                }
                Cash cash = cashRepository.findOne(id);
                salesLoadProvider.loadSalesFromFile(cash, resultFile, saleCSLoadStateId);
                return wrap("You successfully uploaded " + name + " into " + name + "-uploaded !", "\"");
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                return wrap("You failed to upload " + name + " => " + e.getMessage(), "\"");
            }
        } else {
            return wrap("You failed to upload " + name + " because the file was empty.", "\"");
        }
    }

    /**
     * Detects a cash repeating a request for the same receipt. A sale finding the mark at status 3
     * moves it to 4, and a refund finding it at 5 moves it to 6. Both new values are accepted by
     * the sale or return guards, so the repeat passes without the checks being run again. The
     * mark's status is changed as a side effect.
     */
    private static boolean isRepeatedRequest(ExciseMark exciseMark, String documentIdentifier, int doctype) {
        if (StringUtils.isNotEmpty(documentIdentifier)
                && documentIdentifier.equals(exciseMark.getIdentifier())) {
            if (doctype == RECEIPT_OF_SALE_TYPE
                    && exciseMark.getStatus() == 3) {
                exciseMark.setStatus(4);
                return true;
            } else if ((doctype == RECEIPT_OF_REFUND_TYPE || doctype == RECEIPT_OF_REFUND_BY_RECEIPT_BY_SALE_TYPE)
                    && exciseMark.getStatus() == 5) {
                exciseMark.setStatus(6);
                return true;
            }
        }
        return false;
    }

    /**
     * Statuses from which a mark may be sold: 0, 2 and 4, where 4 is a repeated sale set by
     * isRepeatedRequest. Every other value, including the error codes the checks assign, blocks
     * the sale.
     */
    private static boolean canSaleExciseMark(int status) {
        return status == 0
                || status == 2
                || status == 4;
    }

    /**
     * Statuses from which a mark may be returned: 1, and 6 as set by isRepeatedRequest for a
     * repeated refund.
     */
    private static boolean canReturnExciseMark(int status) {
        return status == 1
                || status == 6;
    }

    /**
     * Alcohol marks exactly 150 characters long get separate white-list settings and skip the
     * alcocode relation check; an empty or null id is never counted as one.
     */
    private static boolean isAlcoholExcise2018(String exciseMarkId) {
        if (StringUtils.isNotEmpty(exciseMarkId)) {
            return exciseMarkId.length() == 150;
        }
        return false;
    }

    /**
     * Returns the incoming status unchanged when the mark passes or when its type is not checked.
     * Otherwise it returns an error code: 10 when a barcode is required but missing, 11 when no
     * white-list entry matches mark and barcode, and 7 when no entry matches the mark alone. A
     * null type is handled as alcohol, and types with no branch stay NOT_CHECK.
     */
    private int checkExciseMarkWhiteList(String markId, ExciseType markType, int status,
                                         String clusterId, String shopCode, String barcode) {
        CheckExcisemarkWhiteType checkExcisemarkWhiteType = CheckExcisemarkWhiteType.NOT_CHECK;
        if (markType == null || markType == ExciseType.ALCOHOL) {
            if (isAlcoholExcise2018(markId)) {
                checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckAlcoholExcisemark2018WhiteListType();
            } else {
                checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckAlcoholExcisemarkWhiteListType();
            }
        } else if (markType == ExciseType.TOBACCO) {
            checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckTobaccoExcisemarkWhiteListType();
        } else if (markType == ExciseType.SHOES) {
            checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckShoesExcisemarkWhiteListType();
        } else if (markType == ExciseType.MEDIC) {
            checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckMedicExcisemarkWhiteListType();
        } else if (markType == ExciseType.MARKEDGOODS) {
            checkExcisemarkWhiteType = settingsHolder.getCurrent().getCheckMarkedGoodsExcisemarkWhiteListType();
        }
        if (checkExcisemarkWhiteType == CheckExcisemarkWhiteType.NOT_CHECK) {
            return status;
        }

        ExciseMarkWhite exciseMarkForFind = new ExciseMarkWhite(markId, markType);

        // Barcode mode requires a barcode and matches on mark plus barcode. The else branch serves
        // every other mode except NOT_CHECK and matches on the mark alone.
        if (checkExcisemarkWhiteType == CheckExcisemarkWhiteType.CHECK_BY_EXCISE_AND_BARCODE) {
            if (StringUtils.isEmpty(barcode)) {
                return 10;
            }

            ExciseMarkWhite exciseMarkWhite;

            // Shop-code matching takes precedence when both the shop-code and INN settings are on.
            // Assert rejects only a null shop code, so the empty default from the request passes
            // into the lookup.
            if (settingsHolder.getCurrent().isUseShopCodeWhenCheckExcisemarkWhiteList()) {
                Assert.notNull(shopCode, "Shop code in request can't be null");
                exciseMarkWhite = exciseMarkWhiteProvider.
                        findByExciseMarkIdBarcodeAndShopCode(clusterId, null, exciseMarkForFind, shopCode, barcode);
            } else if (settingsHolder.getCurrent().isUseInnWhenCheckExcisemarkWhiteList()) {
                // A failed INN check is logged and counts as "not in white list", giving 11 here
                // rather than an exception.
                Either<ExciseMarkInnChecker.InnCheckError, ExciseMarkWhite> result =
                        exciseMarkInnChecker.check(markId, markType, barcode, shopCode, clusterId, checkExcisemarkWhiteType);
                if (result.isRight()) {
                    exciseMarkWhite = result.get();
                } else {
                    log.error(result.getLeft().getMessage());
                    exciseMarkWhite = null;
                }
            } else {
                exciseMarkWhite = exciseMarkWhiteProvider.
                        findByExciseMarkIdAndBarcode(clusterId, null, exciseMarkForFind, barcode);
            }

            if (exciseMarkWhite == null) {
                return 11;
            }
        } else {
            ExciseMarkWhite exciseMarkWhite;

            if (settingsHolder.getCurrent().isUseShopCodeWhenCheckExcisemarkWhiteList()) {
                Assert.notNull(shopCode, "Shop code in request can't be null");
                exciseMarkWhite = exciseMarkWhiteProvider.
                        findByExciseMarkIdAndShopCode(clusterId, null, exciseMarkForFind, shopCode);
            } else if (settingsHolder.getCurrent().isUseInnWhenCheckExcisemarkWhiteList()) {
                // Same INN handling as the barcode branch, but a failure ends in code 7.
                Either<ExciseMarkInnChecker.InnCheckError, ExciseMarkWhite> result =
                        exciseMarkInnChecker.check(markId, markType, barcode, shopCode, clusterId, checkExcisemarkWhiteType);
                if (result.isRight()) {
                    exciseMarkWhite = result.get();
                } else {
                    log.error(result.getLeft().getMessage());
                    exciseMarkWhite = null;
                }
            } else {
                exciseMarkWhite = exciseMarkWhiteProvider.
                        findById(clusterId, null, exciseMarkForFind);
            }

            if (exciseMarkWhite == null) {
                return 7;
            }
        }

        return status;
    }

    /**
     * Only a mark with status 0, meaning nothing is recorded locally, consults the dictionary. A
     * found entry replaces the status, and a missing entry leaves it at 0.
     */
    private void checkExciseMarkInDict(ExciseMark exciseMark, String clusterId) {
        if (exciseMark.getStatus() == 0) {
            ExciseMark statusFromDict = exciseMarkProvider.
                    findById(clusterId, null, exciseMark);
            if (statusFromDict != null) {
                exciseMark.setStatus(statusFromDict.getStatus());
            }
        }
    }

    /**
     * Applies only to alcohol marks that are not 150-character marks, when a tmc code was sent and
     * the relation check is enabled. The alcocode is derived from the mark id, and if the pair of
     * tmc code and alcocode is unknown the mark gets status 8.
     */
    private void checkTmcAlcocode(ExciseMark exciseMark, String clusterId, String tmcCode) {
        if (StringUtils.isNotEmpty(tmcCode)
                && settingsHolder.getCurrent().isCheckExcisemarkRelationshipTmccodeAlcocode()
                && exciseMark.getExciseType() == ExciseType.ALCOHOL
                && !isAlcoholExcise2018(exciseMark.getExciseMarkId())) {
            String alcoCode = ExcisemarkToAlcocodeConverter.convert(exciseMark.getExciseMarkId());
            TmcAlcocode tmcAlcocode = tmcAlcocodeProvider.
                    findById(clusterId, null, new TmcAlcocode(tmcCode, alcoCode));
            if (tmcAlcocode == null) {
                exciseMark.setStatus(8);
            }
        }
    }

    /**
     * Applies only to alcohol and tobacco marks whose remains check is enabled. Each failure sets
     * a code and stops: 12 for no shop, 13 for no barcode in barcode mode, 14 for no tmc code in
     * tmc-code mode, and 15 when no effective date is known.
     */
    private void checkRemains(ExciseMark exciseMark, String shopId, String clusterId, String tmccode, String barcode) {
        CheckExcisemarkRemains checkExcisemarkRemains = CheckExcisemarkRemains.NOT_CHECK_REMAINS;
        if (exciseMark.getExciseType() == ExciseType.ALCOHOL) {
            checkExcisemarkRemains = settingsHolder.getCurrent().getCheckAlcoholExcisemarkRemains();
        } else if (exciseMark.getExciseType() == ExciseType.TOBACCO) {
            checkExcisemarkRemains = settingsHolder.getCurrent().getCheckTobaccoExcisemarkRemains();
        }

        if (checkExcisemarkRemains == CheckExcisemarkRemains.NOT_CHECK_REMAINS) {
            return;
        }
        int remains = 0;
        if (StringUtils.isEmpty(shopId)) {
            log.warn("Can not find remains for empty shopId");
            exciseMark.setStatus(12);
            return;
        }

        if (checkExcisemarkRemains == CheckExcisemarkRemains.CHECK_REMAINS_BY_BARCODE) {
            if (StringUtils.isEmpty(barcode)) {
                log.warn("Can not find remains for empty barcode");
                exciseMark.setStatus(13);
                return;
            }
            Date effectivedate = remainInformer.getEffectivedate(barcode, shopId, clusterId);
            if (effectivedate == null) {
                log.warn("Can not found remain effectivedate for barcode={}, shopId={}, clusterId={}",
                        new Object[]{barcode, shopId, clusterId});
                exciseMark.setStatus(15);
                return;
            }
            // Remains are the informer's stock at the effective date plus the extractor's figure
            // for the same date. For example, 1 and -1 sum to 0, which sets status 9 below.
            remains = remainInformer.getRemains(effectivedate, barcode, shopId, clusterId) +
                    remainExcisemarkExtractor.getRemainsByBarcode(barcode, effectivedate, shopId, clusterId);
        } else if (checkExcisemarkRemains == CheckExcisemarkRemains.CHECK_REMAINS_BY_TMCCODE) {
            if (StringUtils.isEmpty(tmccode)) {
                log.warn("Can not find remains for empty tmccode");
                exciseMark.setStatus(14);
                return;
            }
            Date effectivedate = remainInformer.getEffectivedate(tmccode, shopId, clusterId);
            if (effectivedate == null) {
                log.warn("Can not found remain effectivedate for tmccode={}, shopId={}, clusterId={}",
                        new Object[]{tmccode, shopId, clusterId});
                exciseMark.setStatus(15);
                return;
            }
            remains = remainInformer.getRemains(effectivedate, tmccode, shopId, clusterId) +
                    remainExcisemarkExtractor.getRemainsByTmccode(tmccode, effectivedate, shopId, clusterId);
        }

        if (remains <= 0) { // невозможно продать товар, который есть в нулях
            exciseMark.setStatus(9);
        }
    }

    /**
     * Yields the code of the single shop having this code. Zero or several matches give null with
     * a warning, and callers pass that null on as the shop id.
     */
    private String getShopId(String shopcode) {
        List<Shop> shops = shopRepository.findByCode(shopcode);
        if (shops.size() == 1) {
            return shops.get(0).getCode();
        }
        log.warn("Can not found shop by displayCode={}", shopcode);
        return null;
    }

    /**
     * Reports, without saving, each mark's status after the dictionary check together with its
     * matching white-list entries.
     */
    @PostMapping("/sales/exciseMark/status/check")
    public List<Map<String, Object>> getExcisemarkStatuses(@RequestBody List<ExciseMark> excisemarks) {
        if (excisemarks == null || excisemarks.isEmpty()) {
            throw new IllegalArgumentException(REQUEST_BODY_IS_EMPTY);
        }
        // Statuses sent by the client are reset to 0 first, so only the database and the
        // dictionary can supply a status.
        excisemarks.forEach(s -> s.setStatus(0));
        List<Map<String, Object>> result = new ArrayList<>(excisemarks.size());
        List<ExciseMark> excisemarkStatuses = excisemarksDBProvider.getById(excisemarks, null, "");
        // Only the first request mark is inspected: when it has no barcode, barcodes are cleared
        // on every database result before the contains comparison below.
        if (excisemarks.get(0) != null && StringUtils.isEmpty(excisemarks.get(0).getBarcode())) {
            excisemarkStatuses.forEach(s -> s.setBarcode(null));
        }
        // Marks the database does not know are added to the result as sent, with status 0, so
        // every requested mark appears in the reply.
        for (ExciseMark excisemark : excisemarks) {
            if (!excisemarkStatuses.contains(excisemark)) {
                excisemarkStatuses.add(excisemark);
            }
        }
        for (ExciseMark status : excisemarkStatuses) {
            checkExciseMarkInDict(status, "");
            ExciseMarkWhite exciseMarkForFind = new ExciseMarkWhite(status.getExciseMarkId(), status.getExciseType());
            Map<String, Object> resultExciseMark = new HashMap<>(4);
            resultExciseMark.put("exciseMarkId", status.getExciseMarkId());
            resultExciseMark.put("exciseType", status.getExciseType());
            resultExciseMark.put("status", status.getStatus());
            // Without a barcode, all white-list entries for the mark are returned; with one, only
            // the entry matching mark and barcode.
            if (StringUtils.isEmpty(status.getBarcode())) {
                resultExciseMark.put("exciseMarkWhite", exciseMarkWhiteProvider.findAllById("", exciseMarkForFind));
            } else {
                resultExciseMark.put("exciseMarkWhite",
                        exciseMarkWhiteProvider.findByExciseMarkIdAndBarcode("", null, exciseMarkForFind, status.getBarcode()));
            }
            result.add(resultExciseMark);
        }
        return result;
    }

    /**
     * Main excise-mark check for a cash receipt. It evaluates each mark for a sale or refund,
     * stores status 3 (sold) or 5 (returned) for the marks that pass, and returns every mark with
     * the status found during checking.
     */
    @PostMapping("/sales/exciseMark/status")
    public List<ExciseMark> getExcisemarkStatuses(@RequestParam(value = "shopcode", required = false, defaultValue = "") String shopcode,
                                                  @RequestParam(value = "cashcode", required = false, defaultValue = "") String cashcode,
                                                  @RequestParam(value = "doctype", required = false) Integer doctype,
                                                  @RequestParam(value = "identifier", required = false) String identifier,
                                                  @RequestParam(value = "tmccode", required = false, defaultValue = "") String tmccode,
                                                  @RequestParam(value = "barcode", required = false, defaultValue = "") String barcode,
                                                  @RequestParam(value = "reserveid", required = false, defaultValue = "") String reserveId,
                                                  @RequestParam(value = "excisetype", required = false, defaultValue = "ALCOHOL") String exciseTypeReq,
                                                  @RequestBody List<String> excisemarks) {

        if (doctype == null) {
            throw new IllegalArgumentException("doctype can't be null");
        }
        if (excisemarks == null || excisemarks.isEmpty()) {
            throw new IllegalArgumentException(REQUEST_BODY_IS_EMPTY);
        }

        // One excise type, ALCOHOL by default, is applied to every mark in the body.
        ExciseType exciseType = ExciseType.fromString(exciseTypeReq);
        List<ExciseMark> requestExciseMarks =
                excisemarks.stream().
                        map(exciseMark -> new ExciseMark(exciseMark, exciseType)).
                        collect(Collectors.toList());
        // The cluster is fixed to the empty id for this endpoint, so every lookup and the final
        // save run without a cluster.
        String clusterId = "";
        List<ExciseMark> excisemarkStatuses = excisemarksDBProvider.getById(requestExciseMarks, null, clusterId);

        // Marks missing from the database are appended as built from the request, so each
        // requested mark is evaluated.
        for (ExciseMark excisemark : requestExciseMarks) {
            if (!excisemarkStatuses.contains(excisemark)) {
                excisemarkStatuses.add(excisemark);
            }
        }

        String shopId = getShopId(shopcode);
        List<ExciseMark> excisemarkStatusesForSave = new ArrayList<>();
        for (ExciseMark status : excisemarkStatuses) {
            // The repeat check runs before the guards, so a mark already at 3 for this receipt
            // becomes 4 and passes the sale guard.
            boolean repeatedRequest = isRepeatedRequest(status, identifier, doctype);
            // For a new sale, the checks run in order: dictionary, white list,
            // tmc-code-to-alcocode relation, remains. The first check that leaves a non-sellable
            // status skips the mark, so its error code is reported and nothing is saved for it.
            // Repeated requests skip all checks.
            if ((doctype == RECEIPT_OF_SALE_TYPE) && canSaleExciseMark(status.getStatus())) {
                if (!repeatedRequest) {
                    checkExciseMarkInDict(status, clusterId);
                    if (!canSaleExciseMark(status.getStatus())) {
                        continue;
                    }

                    status.setStatus(checkExciseMarkWhiteList(status.getExciseMarkId(), status.getExciseType(),
                            status.getStatus(), clusterId, shopcode, barcode));
                    if (!canSaleExciseMark(status.getStatus())) {
                        continue;
                    }

                    checkTmcAlcocode(status, clusterId, tmccode);
                    if (!canSaleExciseMark(status.getStatus())) {
                        continue;
                    }

                    checkRemains(status, shopId, clusterId, tmccode, barcode);
                    if (!canSaleExciseMark(status.getStatus())) {
                        continue;
                    }
                }
                // A passing mark is stored as a new record with status 3, bound to this receipt
                // identifier; empty tmc code, barcode and reserve id are stored as null.
                excisemarkStatusesForSave.add(new ExciseMark(
                        status.getExciseMarkId(), status.getExciseType(),
                        3,
                        identifier, StringUtils.defaultIfEmpty(tmccode, null),
                        StringUtils.defaultIfEmpty(barcode, null), StringUtils.defaultIfEmpty(reserveId, null)));
            } else if (((doctype == RECEIPT_OF_REFUND_TYPE || doctype == RECEIPT_OF_REFUND_BY_RECEIPT_BY_SALE_TYPE)
                    && (canReturnExciseMark(status.getStatus()) || status.getStatus() == 0))) {
                if (!repeatedRequest) {
                    checkExciseMarkInDict(status, clusterId);
                    if (!canReturnExciseMark(status.getStatus())) {
                        continue;
                    }
                }
                // Passing refund marks are stored with status 5. A doctype other than 1, 2 or 25
                // stores nothing, yet the statuses are still returned.
                excisemarkStatusesForSave.add(new ExciseMark(
                        status.getExciseMarkId(), status.getExciseType(),
                        5,
                        identifier, StringUtils.defaultIfEmpty(tmccode, null),
                        StringUtils.defaultIfEmpty(barcode, null), StringUtils.defaultIfEmpty(reserveId, null)));
            }
        }

        // The save runs even for an empty list, with shopId possibly null if the shop code was not
        // unique.
        excisemarksDBProvider.save(excisemarkStatusesForSave, shopId, clusterId);
        // The reply carries the statuses seen during checking, not the saved copies. A new sale
        // that passes all checks is reported with 0 while 3 is stored.
        return excisemarkStatuses;
    }

    /**
     * Writes excise-mark statuses as the cash supplies them, binding each mark to the receipt
     * identifier. With force false, marks are instead released from reservation.
     */
    @PutMapping("/sales/exciseMark/status")
    public void setExcisemarkStatuses(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                      @RequestParam(value = "shopcode", required = false, defaultValue = "") String shopcode,
                                      @RequestParam(value = "cashcode", required = false, defaultValue = "") String cashcode,
                                      @RequestParam(value = "identifier", required = false) String identifier,
                                      @RequestBody List<ExciseMark> excisemarks,
                                      @RequestParam(value = "tmccode", required = false, defaultValue = "") String tmccode,
                                      @RequestParam(value = "barcode", required = false, defaultValue = "") String barcode,
                                      @RequestParam(value = "reserveid", required = false, defaultValue = "") String reserveId,
                                      @RequestParam(value = "excisetype", required = false, defaultValue = "ALCOHOL") String exciseTypeReq,
                                      @RequestParam(value = "force", required = false, defaultValue = "true") boolean force) {
        if (StringUtils.isEmpty(identifier)) {
            throw new IllegalArgumentException("identifier can't be null or empty");
        }

        ExciseType exciseType = ExciseType.fromString(exciseTypeReq);

        if (excisemarks == null || excisemarks.isEmpty()) {
            throw new IllegalArgumentException(REQUEST_BODY_IS_EMPTY);
        }

        // Every mark takes the request's identifier, reserve id and excise type; tmc code and
        // barcode come from the request only when the mark has none of its own. The reserve id is
        // copied as given, so an empty parameter stays an empty string.
        for (ExciseMark status : excisemarks) {
            status.setIdentifier(identifier);
            status.setReserveId(reserveId);
            if (StringUtils.isEmpty(status.getTmccode())) {
                status.setTmccode(StringUtils.defaultIfEmpty(tmccode, null));
            }
            if (StringUtils.isEmpty(status.getBarcode())) {
                status.setBarcode(StringUtils.defaultIfEmpty(barcode, null));
            }
            status.setExciseType(exciseType);
        }

        // On a clustered server a cluster id is mandatory, and any cluster id sent must exist.
        // This validation runs after the marks were changed but before anything is saved.
        if (StringUtils.isEmpty(clusterId) && clusterRepository.count() != 0) {
            throw new IllegalArgumentException("Cash server is clustered, but clusterId from request is empty");
        } else if (StringUtils.isNotEmpty(clusterId) && !clusterRepository.exists(clusterId)) {
            throw new IllegalArgumentException("clusterId = " + clusterId + " not exist");
        }

        setExcisemarkStatuses(excisemarks, shopcode, clusterId, force);
    }

    /**
     * With force set, every mark is saved as given. Without it, the reserve of each mark is
     * deleted, and marks with a deletion count of zero or more are dropped from the list. Only a
     * negative count keeps a mark for saving. For example, three marks, two with deleted reserves
     * and one with none, leave nothing to save.
     */
    private void setExcisemarkStatuses(List<ExciseMark> excisemarks, String shopcode, String clusterId, boolean force) {
        if (!force) {
            Iterator<ExciseMark> iter = excisemarks.listIterator();
            while (iter.hasNext()) {
                ExciseMark em = iter.next();
                // getShopId runs once per mark here, so each mark repeats the shop lookup by code.
                int deleted = remainExcisemarkExtractor.deleteReserve(em, getShopId(shopcode), StringUtils.defaultString(clusterId));
                if (deleted > 0) {
                    log.info("Remove from reserve excisemark {} {}", em.getExciseMarkId(), em.getExciseType());
                    iter.remove();
                } else if (deleted == 0) {
                    log.warn("Not found reserve for excisemark {} {} and reserveId {}",
                            em.getExciseMarkId(), em.getExciseType(), em.getReserveId());
                    iter.remove();
                }
            }
        }
        if (CollectionUtils.isNotEmpty(excisemarks)) {
            excisemarksDBProvider.save(excisemarks, getShopId(shopcode), StringUtils.defaultString(clusterId));
        }
    }

    /**
     * Starts a sales load from the given cash right away, using the configured first request hour;
     * the other two arguments are passed as null.
     */
    @ApiOperation(value = "Добавить на сервер задачу на сигнал выгрузки продаж для указанной кассы")
    @PutMapping(value = "/sales/unload/cashid/{cashid:.+}/kick")
    public void kickServerOnOnloadTaskFromCash(@ApiParam("идентификатор кассы")
                                               @PathVariable("cashid") String cashId) {
        log.info("Sales unload request from cash with cashId: {}", cashId);
        // Both assertions throw IllegalArgumentException, so an empty or unknown cash id fails the
        // request before any loading starts.
        Assert.isTrue(StringUtils.isNotEmpty(cashId), "received cashid can't be null or empty");
        Cash cash = cashRepository.findOne(cashId);
        Assert.notNull(cash, "cash with received cashid not found on server!");
        SaleRunExchange.loadSales(cash, settingsHolder.getCurrent().getFirstRequestSaleHoure(),
                                 saleInfoRepository, saleHandler, null, null);
    }

    /**
     * On a server with any cluster, a cluster id is required and must exist, or
     * IllegalArgumentException is thrown. On a server without clusters, a given cluster id only
     * triggers a warning, and callers still pass it on.
     */
    private void checkClusterId(String clusterId) {
        boolean clusterMode = clusterRepository.count() > 0;
        if (clusterMode) {
            if (StringUtils.isEmpty(clusterId)) {
                throw new IllegalArgumentException("Server in CLUSTER mode. clusterId can't be null");
            } else if (clusterRepository.findOne(clusterId) == null) {
                throw new IllegalArgumentException("Unknown clusterId " + clusterId);
            }
        }
        if (StringUtils.isNotEmpty(clusterId) && !clusterMode) {
            log.warn("Server not in CLUSTER mode. Filled clusterId ignore");
        }
    }

    /**
     * For a sale, the available quantity is maxQuant minus the already reserved quantity; for a
     * refund it is the reserved quantity itself. Passes when the available quantity is at least
     * cquant. Example: sale with max 10 and reserved 7 allows cquant 3 but not 4; refund with
     * reserved 2 rejects cquant 3.
     */
    private static boolean checkCquant(boolean isSale, BigDecimal cquant, BigDecimal reservedQuant, BigDecimal maxQuant) {
        BigDecimal totalQuant = reservedQuant;
        if (isSale) {
            totalQuant = maxQuant.subtract(reservedQuant);
        }
        return totalQuant.subtract(cquant).compareTo(BigDecimal.ZERO) >= 0;
    }

    /**
     * Seeds a partial mark from the excise dictionary when the database has no reserved quantity
     * yet. It returns the quantity to treat as reserved, and sets the mark's status to 0 or to 101
     * for an unusable dictionary status. With no dictionary entry, the status is not touched and
     * zero is returned.
     */
    private BigDecimal checkPartialMarkInDict(PartialMark mark, String shopId, String clusterId) {
        ExciseMark statusFromDict = exciseMarkProvider.
                findById(clusterId, null, new ExciseMark(mark.getMarkId(), mark.getMarkType()));
        if (statusFromDict != null) {
            mark.setStatus(statusFromDict.getStatus());
            // Dictionary statuses 1 and 3 carry a quantity, with null read as zero. A positive
            // quantity is written through reserve as a committed record, so the amount is recorded
            // in the partial-mark store as well as returned.
            if (statusFromDict.getStatus() == 1
                    || statusFromDict.getStatus() == 3) {
                mark.setStatus(0);
                BigDecimal cquant = statusFromDict.getCquant() == null ? BigDecimal.ZERO : statusFromDict.getCquant();
                if (cquant.compareTo(BigDecimal.ZERO) > 0) {
                    PartialMark markFromDict = new PartialMark(mark.getMarkId(), mark.getMarkType(), mark.getCashId(),
                            mark.getDocId(), -1, cquant, 1,
                            ConfirmType.COMMIT, mark.getReserveId());
                    partialMarksDBProvider.reserve(markFromDict, shopId, clusterId);
                }
                return cquant;
            } else if (statusFromDict.getStatus() == 0
                    || statusFromDict.getStatus() == 2
                    || statusFromDict.getStatus() == 4
                    || statusFromDict.getStatus() == 5
                    || statusFromDict.getStatus() == 6) {
                mark.setStatus(0);
            } else {
                mark.setStatus(101);
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Rejects a body that lacks mark id, mark type, document id, position number or reserve id.
     * Quantity is required only when reserving, so commit and cancel accept a body without it.
     */
    private static void checkBodyPartialMark(PartialMark mark, boolean checkCquant) {
        if (StringUtils.isEmpty(mark.getMarkId()) || mark.getMarkType() == null
                || StringUtils.isEmpty(mark.getDocId()) || mark.getPosNum() == null
                || StringUtils.isEmpty(mark.getReserveId())
                || (checkCquant && mark.getCquant() == null)) {
            throw new IllegalArgumentException("Not all required fields are filled");
        }
    }

    /**
     * Reserves a quantity of a partial mark for a receipt line. The returned mark carries status 0
     * on success, or a code: 100 when already committed, 101 for an unusable dictionary status,
     * 102 when the quantity is insufficient, or a white-list code (7, 10 or 11).
     */
    @PostMapping(value = "/partialmark/reserve")
    public PartialMark reservePartialMark(@RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                                          @RequestParam(value = "shopid", required = true) String shopId,
                                          @RequestParam(value = "cashid", required = true) String cashId,
                                          @RequestParam(value = "doctype", required = true) int doctype,
                                          @RequestParam(value = "maxquant", required = true) BigDecimal maxQuant,
                                          @RequestBody PartialMark mark) {
        if (mark == null) {
            throw new IllegalArgumentException(REQUEST_BODY_IS_EMPTY);
        }
        checkBodyPartialMark(mark, true);
        if (doctype != 1 && doctype != 2 && doctype != 25) {
            throw new IllegalArgumentException("Unknown doctype = " + doctype);
        }
        checkClusterId(clusterId);
        // A sale records operation +1 and a refund (2 or 25) records -1; the mark's own operation
        // value is overwritten.
        boolean isSale = doctype == 1;
        mark.setStatus(0);
        mark.setCashId(cashId);
        mark.setOperation(isSale ? 1 : -1);

        // A stored record matching this request marks it as a repeat; the reserved quantity is
        // read separately, and null means none is known yet.
        PartialMark markFromDB = partialMarksDBProvider.find(mark, clusterId);
        boolean repeatedRequest = markFromDB != null;
        BigDecimal reservedQuant = partialMarksDBProvider.getReservedQuant(mark, clusterId);
        mark.setReservedQuant(reservedQuant == null ? BigDecimal.ZERO : reservedQuant);

        // A repeat that is already committed is answered with status 100 and no changes.
        if (repeatedRequest && markFromDB.getConfirm() == ConfirmType.COMMIT) {
            return mark.status(100);
        }

        // Quantity is checked for new requests and for repeats whose quantity changed. compareTo
        // ignores scale, so 1.0 and 1.00 count as the same quantity.
        boolean needCheckCquant = !repeatedRequest || markFromDB.getCquant().compareTo(mark.getCquant()) != 0;
        if (needCheckCquant) {
            // The dictionary is consulted only when the database has no reserved quantity. A
            // non-zero status from it, that is 101, ends the request with the mark unchanged
            // otherwise.
            if (reservedQuant == null) {
                reservedQuant = checkPartialMarkInDict(mark, shopId, clusterId);
                mark.setReservedQuant(reservedQuant);
                if (mark.getStatus() != 0) {
                    return mark;
                }
            }

            if (!checkCquant(isSale, mark.getCquant(), reservedQuant, maxQuant)) {
                return mark.status(102);
            }
        }

        // The white-list check applies only to new requests, with the shop id passed as the shop
        // code; the status before it is always 0 at this point.
        if (!repeatedRequest) {
            mark.setStatus(checkExciseMarkWhiteList(mark.getMarkId(), mark.getMarkType(), mark.getStatus(),
                    clusterId, shopId, mark.getBarcode()));
            if (mark.getStatus() != 0) {
                return mark;
            }
        }

        // Both new requests and accepted repeats are written through reserve with the updated
        // quantity and status 0.
        partialMarksDBProvider.reserve(mark, shopId, clusterId);

        return mark;
    }

    /**
     * Confirms a reserved partial mark. When the provider reports no affected record, only a
     * warning is logged and the caller gets no error.
     */
    @PostMapping(value = "/partialmark/commit")
    public void commitPartialMark(@RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                                  @RequestParam(value = "shopid", required = true) String shopId,
                                  @RequestParam(value = "cashid", required = true) String cashId,
                                  @RequestBody PartialMark mark) {
        checkBodyPartialMark(mark, false);
        mark.setCashId(cashId);
        int count = partialMarksDBProvider.commit(mark, shopId, clusterId);
        if (count < 1) {
            log.warn("Not found request with markId={}, markType={}, cashId={}, docId={}, posNum={}, reserveId={}. Can't commit transaction.",
                    mark.getMarkId(), mark.getMarkType(), mark.getCashId(), mark.getDocId(), mark.getPosNum(), mark.getReserveId());
        }
    }

    /**
     * Cancels a reserved partial mark with the same matching fields as commit; as with commit, an
     * unmatched request is only logged.
     */
    @PostMapping(value = "/partialmark/cancel")
    public void cancelPartialMark(@RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                                  @RequestParam(value = "shopid", required = true) String shopId,
                                  @RequestParam(value = "cashid", required = true) String cashId,
                                  @RequestBody PartialMark mark) {
        checkBodyPartialMark(mark, false);
        mark.setCashId(cashId);
        int count = partialMarksDBProvider.cancel(mark, shopId, clusterId);
        if (count < 1) {
            log.warn("Not found request with markId={}, markType={}, cashId={}, docId={}, posNum={}, reserveId={}. Can't cancel transaction.",
                    mark.getMarkId(), mark.getMarkType(), mark.getCashId(), mark.getDocId(), mark.getPosNum(), mark.getReserveId());
        }
    }
}
