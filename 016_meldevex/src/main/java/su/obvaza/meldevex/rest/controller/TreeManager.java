/*
 * Exposes the store hierarchy of middle servers, groups, shops, cashes, scales and price devices
 * over REST under /tree, split into manage endpoints that start work and info endpoints that only
 * read. Manage requests resolve the calling web user and parse dates or unload flags, then pass
 * element ids to TreeElementsManager to remove elements, unload dictionaries, load sales or start
 * an exchange. Info requests get domain objects from TreeElementsInformation or the repositories
 * and convert each one through RestConverter into its Info form. For groups and middle servers
 * they also set a has-children flag. Summary endpoints add message counts and exchange state from
 * two caches, and one endpoint returns the tail of a diagnostic log file from disk.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.input.ReversedLinesFileReader;
import org.apache.commons.lang.NullArgumentException;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.cache.frontoffice.messages.middleware.TreeExchangeInfoCache;
import su.obvaza.meldevex.core.CSType;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.MiddleServerState;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.MessageQueueFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopDiagnosticType;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.SummaryMiddleServerRecord;
import su.obvaza.meldevex.rest.domain.SummaryMiddleServerRecord.SummaryMiddleServerState;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;
import su.obvaza.meldevex.rest.domain.TreeNodesInfo;
import su.obvaza.meldevex.rest.domain.UnloadableDiagnosticInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;
import su.obvaza.meldevex.rest.exception.ReadDiagnosticFileException;
import su.obvaza.meldevex.rest.exception.UnknowObjectTreeTypeException;

/**
 * Bad input is reported by throwing IllegalArgumentException, directly or through Spring's Assert,
 * and the rest is left to TreeElementsManager and TreeElementsInformation.
 */
@RestController
@RequestMapping("/tree")
public class TreeManager {

    /**
     * Plain prefix for exception messages; the username is appended by string concatenation.
     */
    private static final String SUCH_USER_IS_NOT_FOUND = "Such user is not found. Username:";
    /**
     * Same text as the exception prefix, but with an SLF4J placeholder so the logger fills in the
     * username.
     */
    private static final String LOG_SUCH_USER_IS_NOT_FOUND = "Such user is not found. Username:{}";
    /**
     * Prefix of the Assert message raised when getDiagnosticInfo cannot resolve the requested id.
     */
    private static final String NOT_FOUND_OBJECT_WITH_ID = "not found object with id = ";

    private static final Logger log = LoggerFactory.getLogger(TreeManager.class);

    /**
     * Carries out every state-changing request: removal, dictionary unload, sales loading,
     * exchange start and dictionary queueing.
     */
    @Autowired
    private TreeElementsManager treeElementsManager;

    /**
     * Read side of the tree, used for filtering, child checks, summary filling and filtering by
     * server mode.
     */
    @Autowired
    private TreeElementsInformation treeElementsInformation;

    /**
     * Resolves usernames to WebUser records for the manage endpoints.
     */
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    /**
     * Resolves dictionary ids from request bodies into UnloadElement records.
     */
    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    /**
     * Turns domain objects into the Info types that the endpoints return.
     */
    @Autowired
    private RestConverter restConverter;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    /**
     * Supplies the hierarchy mode used in unloudDictionary and the server mode used by the server*
     * info endpoints.
     */
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Supplies per-device message counts for the summary table and its message-count filter.
     */
    @Autowired
    private CashManagerCache cashManagerCash;
    /**
     * Supplies the last exchange information for each middle server when building state records.
     */
    @Autowired
    private TreeExchangeInfoCache treeExchangeInfoCache;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    /**
     * Key in the addDictToQueue body that holds the UnloadElement id.
     */
    private static final String DICT_ID = "dictId";

    /**
     * Key in the addDictToQueue body that holds the full-unload flag, given either as a boolean or
     * as a string.
     */
    private static final String FULL_UNLOAD = "full";

    @DeleteMapping("/manage")
    public void removeElements(@RequestParam(value = "id", required = true) List<String> elementIds) {
        treeElementsManager.removeElements(elementIds);
    }

    @PostMapping("/manage/unload")
    @SuppressWarnings("unchecked")
    public void unloudDictionary(@RequestBody ModelMap body) {
        // The body is an untyped map, so each part is checked with instanceof before it is cast; a
        // missing or non-list ids entry falls through to the final else branch.
        Object ids = body.get("ids");
        if (ids instanceof List) {
            List<String> elementIds = (List<String>) ids;
            Object tasks = body.get("tasks");
            List<UnloadTask> unloadTasks = new ArrayList<>();
            if (tasks instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) tasks;
                // Each task key is a dictionary id; keys that match no UnloadElement are skipped
                // without an error, so a map whose keys are all unknown still reaches the manager
                // with an empty task list.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    UnloadElement elem = unloadElementRepository.findOne(entry.getKey());
                    if (elem != null) {
                        Object val = entry.getValue();
                        Boolean b;
                        // JSON may send the flag as a boolean or as a string; Boolean.valueOf
                        // turns "true" in any letter case into true and any other string,
                        // including null, into false.
                        if (val instanceof Boolean) {
                            b = (Boolean) val;
                        } else {
                            b = Boolean.valueOf((String) val);
                        }

                        UnloadTask task = new UnloadTask(elem, b);
                        unloadTasks.add(task);
                    }
                }

                Object username = body.get("username");
                WebUser user = null;
                // The user lookup runs only after the tasks are built, so an unknown dictionary id
                // never stops the request but an unknown user does.
                if (username != null) {
                    user = webUserRepository.findOne((String) username);
                }
                if (user == null) {
                    // Outside MIDDLE hierarchy mode a missing or unknown user is an error; in
                    // MIDDLE mode the unload still runs for a placeholder user whose cluster id is
                    // empty.
                    if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE) {
                        log.warn(LOG_SUCH_USER_IS_NOT_FOUND, username);
                        throw new IllegalArgumentException(SUCH_USER_IS_NOT_FOUND + (String) username);
                    } else {
                        user = new WebUser();
                        user.setClusterId("");
                    }
                }
                treeElementsManager.unloadDictionary(elementIds, unloadTasks, user);
            } else {
                String msg = "Unload tasks can not be empty";
                log.warn(msg);
                throw new IllegalArgumentException(msg);
            }
        } else {
            String msg = "List of tree nodes for unload is empty";
            log.warn(msg);
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * Takes the period as epoch milliseconds, unlike /manage/load, which parses date strings; for
     * example startdate=0 is the start of 1970 in UTC.
     */
    @PostMapping("/manage/v2/load")
    public void loadSales(
            @RequestParam(value = "startdate", required = true) long startDate,
            @RequestParam(value = "enddate", required = true) long endDate,
            @RequestParam(value = "username", required = true) String username,
            @RequestBody List<String> elementIds
    ) {
        // The user is checked before the dates are built, so an unknown user is reported even when
        // the dates are also wrong.
        WebUser user = validateUser(username);

        Date start = new Date(startDate);
        Date end = new Date(endDate);

        treeElementsManager.loadSales(elementIds, start, end, user);

    }

    @PostMapping("/manage/load")
    public void loadSales(
            @RequestParam(value = "startdate", required = true) String startDate,
            @RequestParam(value = "enddate", required = true) String endDate,
            @RequestParam(value = "username", required = true) String username,
            @RequestBody List<String> elementIds
        ) {
        // The user is checked first, then both date strings, so the first problem found is the one
        // reported.
        WebUser user = validateUser(username);

        Date start = validateDate(startDate);
        Date end = validateDate(endDate);

        treeElementsManager.loadSales(elementIds, start, end, user);
    }

    /**
     * Turns the checked ParseException into an IllegalArgumentException that the handler methods
     * can throw without declaring it, and logs the rejected text at error level.
     */
    private static Date validateDate(String date) {
        try {
            return DateParser.stringToDate(date);
        } catch (ParseException e) {
            log.error("Bad date format: {}", date);
            throw new IllegalArgumentException("Bad date format: " + date);
        }
    }

    /**
     * Unlike the lookup in unloudDictionary, this has no MIDDLE-mode fallback: an unknown username
     * always fails.
     */
    private WebUser validateUser(String username) {
        WebUser user = webUserRepository.findOne(username);
        if (user == null) {
            log.warn(LOG_SUCH_USER_IS_NOT_FOUND, username);
            throw new IllegalArgumentException(SUCH_USER_IS_NOT_FOUND + username);
        }
        return user;
    }

    /**
     * Loads sales through one middle server, whose id is the raw request body; shop and cash ids
     * are optional and are passed on as null when absent.
     */
    @PostMapping("/manage/loadForShop")
    public void loadSalesFromMiddle(
            @RequestParam(value = "startdate", required = true) String startDate,
            @RequestParam(value = "enddate", required = true) String endDate,
            @RequestParam(value = "shopid", required = false) String shopId,
            @RequestParam(value = "cashid", required = false) String cashId,
            @RequestParam(value = "username", required = true) String username,
            @RequestBody String middleId
        ) {
        WebUser user = validateUser(username);

        Date start = validateDate(startDate);
        Date end = validateDate(endDate);

        treeElementsManager.loadSalesFromMiddle(middleId, start, end, shopId, cashId, user);
    }

    /**
     * The ":.+" pattern makes the path variable take the whole remaining segment, so an id that
     * contains dots is not cut at its last dot.
     */
    @GetMapping("/manage/startexchange/{elementId:.+}")
    public void startExchange(@PathVariable("elementId") String elementId) {
        treeElementsManager.startExchange(elementId);
    }

    @PostMapping("/info/checkchild/all")
    public boolean hasAnyoneChild(@RequestBody List<String> parentElements) {
        return treeElementsInformation.hasAnyoneChild(parentElements);
    }

    @PostMapping("/info/checkchild/shop")
    public boolean hasAnyoneShopChild(@RequestBody List<String> parentElements) {
        return treeElementsInformation.hasAnyoneShopChild(parentElements);
    }

    @PostMapping("/info/filter/cashes")
    public List<CashInfo> getFilteredCashes(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        final List<Cash> cashes = treeElementsInformation.getFilteredCashes(elementId, state, Boolean.valueOf(reqursive), clusterId);
        final List<CashInfo> cashInfos = new ArrayList<>();
        for (Cash cash : cashes) {
            cashInfos.add(restConverter.cashToCashInfo(cash));
        }
        return cashInfos;
    }

    @PostMapping("/info/filter/shops")
    public List<ShopInfo> getFilteredShops(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        final List<Shop> shops = treeElementsInformation.getFilteredShops(elementId, state, Boolean.valueOf(reqursive), clusterId);
        final List<ShopInfo> shopInfos = new ArrayList<>();
        for (Shop shop : shops) {
            shopInfos.add(restConverter.shopToShopInfo(shop));
        }
        return shopInfos;
    }

    @PostMapping("/info/filter/groups")
    public List<GroupInfo> getFilteredGroups(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        final List<Group> groups = treeElementsInformation.getFilteredGroups(elementId, state, Boolean.valueOf(reqursive), clusterId);
        final List<GroupInfo> groupInfos = new ArrayList<>();
        for (Group group : groups) {
            final GroupInfo info = restConverter.groupToGroupInfo(group);
            // The has-children flag is not set by the converter, so each returned group costs one
            // more child lookup.
            final Boolean hasChild = treeElementsInformation.hasGroupAnyoneChild(group);
            info.setHasChildren(hasChild);
            groupInfos.add(info);
        }
        return groupInfos;
    }

    @PostMapping("/info/filter/middles")
    public List<MiddleServerInfo> getFilteredMiddles(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        final List<MiddleServer> middles = treeElementsInformation.getFilteredMiddles(elementId, state, Boolean.valueOf(reqursive), clusterId);
        final List<MiddleServerInfo> middleInfos = new ArrayList<>();
        for (MiddleServer middle : middles) {
            final MiddleServerInfo info = restConverter.middleServerToMiddleServerInfo(middle);
            // Same per-item child lookup as for groups, here for middle servers.
            final Boolean hasChild = treeElementsInformation.hasMiddleAnyoneChild(middle);
            info.setHasChildren(hasChild);
            middleInfos.add(info);
        }
        return middleInfos;
    }

    @PostMapping("/info/filter/checkchild/all")
    public Boolean hasChildFilteredObject(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        return treeElementsInformation.hasChildFilteredObject(elementId, state, Boolean.valueOf(reqursive), clusterId);
    }

    @PostMapping("/info/filter/child/all")
    public TreeNodesInfo getChildFilteredObject(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        // The try block exists only so that any runtime failure while building the nodes is logged
        // with its stack trace before it is rethrown to Spring.
        try {
            final TreeNodesInfo treeNodesInfo = new TreeNodesInfo();
            final List<IServerObject> serverObjects = treeElementsInformation.getFilteredObject(elementId, state, Boolean.valueOf(reqursive), clusterId);
            // Each object goes into the bucket of the first type it matches, in the order cash,
            // scale, price printer, price checker, shop, middle server, group. Only the two parent
            // types get a has-children flag, which here comes from the object itself rather than
            // from a separate lookup.
            for (IServerObject serverObject : serverObjects) {
                if (serverObject instanceof Cash) {
                    treeNodesInfo.getCashes().add(restConverter.cashToCashInfo((Cash) serverObject));
                } else if (serverObject instanceof Scale) {
                    treeNodesInfo.getScales().add(restConverter.scaleToScaleInfo((Scale) serverObject));
                } else if (serverObject instanceof PricePrinter){
                    treeNodesInfo.getPricePrinters().add(restConverter.pricePrinterToPricePrinterInfo((PricePrinter) serverObject));
                } else if (serverObject instanceof PriceChecker){
                    treeNodesInfo.getPriceCheckers().add(restConverter.priceCheckerToPriceCheckerInfo((PriceChecker) serverObject));
                } else if (serverObject instanceof Shop) {
                    treeNodesInfo.getShops().add(restConverter.shopToShopInfo((Shop) serverObject));
                } else if (serverObject instanceof MiddleServer) {
                    final MiddleServerInfo middleServerInfo = restConverter.middleServerToMiddleServerInfo((MiddleServer) serverObject);
                    middleServerInfo.setHasChildren(((IParentObject) serverObject).hasChildren());
                    treeNodesInfo.getMiddleServers().add(middleServerInfo);
                } else if (serverObject instanceof Group) {
                    final GroupInfo groupInfo = restConverter.groupToGroupInfo((Group) serverObject);
                    groupInfo.setHasChildren(((IParentObject) serverObject).hasChildren());
                    treeNodesInfo.getGroups().add(groupInfo);
                } else if (serverObject == null) {
                    throw new NullArgumentException("Server object");
                } else {
                    throw new UnknowObjectTreeTypeException(String.format("Unknown object tree type: %s", serverObject.getClass().getName()));
                }
            }
            return treeNodesInfo;
        } catch (final RuntimeException e) {
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Takes no tree element id: it filters every cash visible under the given cluster id, and the
     * filter state body is required here.
     */
    @PostMapping("/info/filter/allcash")
    public List<CashInfo> getFilteredCashesAll(
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody final SummaryTablePageRecord state
    ) {
        final List<Cash> cashes = treeElementsInformation.getFilteredCashesAll(state, clusterId);
        final List<CashInfo> cashInfos = new ArrayList<>();
        for (Cash cash : cashes) {
            cashInfos.add(restConverter.cashToCashInfo(cash));
        }
        return cashInfos;
    }

    @PostMapping("/info/filter/allscale")
    public List<ScaleInfo> getFilteredScalesAll(
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody final SummaryTablePageRecord state
    ) {
        final List<Scale> scales = treeElementsInformation.getFilteredScalesAll(state, clusterId);
        final List<ScaleInfo> scaleInfos = new ArrayList<>();
        for (Scale scale : scales) {
            scaleInfos.add(restConverter.scaleToScaleInfo(scale));
        }
        return scaleInfos;
    }

    @PostMapping("/info/filter/summary")
    public List<SummaryTablePageRecord> getSummaryRecords(
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestParam(value = "middleid", required = false) final String middleId,
            @RequestBody final SummaryTablePageRecord state
    ) {
        // Cashes and scales are collected as Exchangeable so that one loop can count messages and
        // fill summaries for both kinds.
        final List<Exchangeable> cahses = new ArrayList<>();
        // With no middle id, every cash and scale that matches the filter is used; with a middle
        // id, only its direct children are used, since recursion is forced off.
        if (StringUtils.isBlank(middleId)) {
            cahses.addAll(treeElementsInformation.getFilteredCashesAll(state, clusterId));
            cahses.addAll(treeElementsInformation.getFilteredScalesAll(state, clusterId));
        } else {
            cahses.addAll(treeElementsInformation.getFilteredCashes(middleId, state, Boolean.FALSE, clusterId));
            cahses.addAll(treeElementsInformation.getFilteredScales(middleId, state, Boolean.FALSE, clusterId));
        }
        List<SummaryTablePageRecord> result = new ArrayList<>();
        for (Exchangeable cash : cahses) {
            // The message count is read before the record is built, so devices excluded by the
            // message-count filter never reach fillSummary.
            final int messagesCount = cashManagerCash.getMessagesCount(cash, false);
            if (inByMessageCountFilter(state, messagesCount)) {
                final SummaryTablePageRecord pageRecord = treeElementsInformation.fillSummary(cash, true);
                pageRecord.setMessagesCount(messagesCount);
                result.add(pageRecord);
            }
        }
        return result;
    }

    /**
     * Every filter record is cast to String, and the first one that names a MessageQueueFilter
     * value decides the result; records matching none of them are skipped. With MORE_ONE and a
     * count of 1 the result is false, with a count of 2 it is true. With no state, no records, or
     * no matching record, every device passes.
     */
    private static boolean inByMessageCountFilter(SummaryTablePageRecord state, int messagesCount) {
        if (state != null && state.getFilterInfoRecords() != null) {
            for (final Object filterCondition : state.getFilterInfoRecords()) {
                if (StringUtils.equals((String) filterCondition, MessageQueueFilter.EMPTY.toString())) {
                    return messagesCount == 0;
                }
                if (StringUtils.equals((String) filterCondition, MessageQueueFilter.FILLED.toString())) {
                    return messagesCount > 0;
                }
                if (StringUtils.equals((String) filterCondition, MessageQueueFilter.MORE_ONE.toString())) {
                    return messagesCount > 1;
                }
                if (StringUtils.equals((String) filterCondition, MessageQueueFilter.MORE_FIVE.toString())) {
                    return messagesCount > 5;
                }
                if (StringUtils.equals((String) filterCondition, MessageQueueFilter.MORE_HUNDRED.toString())) {
                    return messagesCount > 100;
                }
            }
        }
        return true;
    }

    /**
     * Hands the given ids to TreeElementsInformation and returns only the cashes it selects from
     * them, converted to CashInfo.
     */
    @PostMapping("/info/select/cash")
    public List<CashInfo> selectCashesOnly(@RequestBody List<String> elementIds) {
        List<Cash> cashes = treeElementsInformation.selectCashesOnly(elementIds);
        List<CashInfo> cashInfos = new ArrayList<>();
        for (Cash cash : cashes) {
            cashInfos.add(restConverter.cashToCashInfo(cash));
        }
        return cashInfos;
    }

    @GetMapping("/info/find/shop")
    public List<ShopInfo> getSubShops(@RequestParam(value = "id", required = true) String elementId) {
        List<Shop> findShops = treeElementsInformation.getSubShops(elementId);
        List<ShopInfo> shops = new ArrayList<>();
        for (Shop shop : findShops) {
            shops.add(restConverter.shopToShopInfo(shop));
        }
        return shops;
    }

    @GetMapping("/info/find/middle")
    public List<MiddleServerInfo> getSubMiddles(@RequestParam(value = "id", required = true) String elementId) {
        List<MiddleServer> findMiddleServers = treeElementsInformation.getSubMiddles(elementId);
        List<MiddleServerInfo> middleServers = new ArrayList<>();
        for (MiddleServer middle : findMiddleServers) {
            middleServers.add(restConverter.middleServerToMiddleServerInfo(middle));
        }
        return middleServers;
    }

    /**
     * Real and virtual cashes are merged into one list first, so the mode filter and the
     * conversion handle both kinds the same way.
     */
    @GetMapping("/info/find/servercashes")
    public List<CashInfo> getCashesForCurrentServer() {
        List<Cash> tempCashes = cashRepository.findAll();
        tempCashes.addAll(virtualCashRepository.findAll());
        List<Cash> cashes = treeElementsInformation.filterByMeldevexMode(tempCashes, meldeVexModeExtendedRepository.getMeldeVexMode());
        List<CashInfo> cashInfos = new ArrayList<>();
        for (Cash cash : cashes) {
            cashInfos.add(restConverter.cashToCashInfo(cash));
        }
        return cashInfos;
    }

    @GetMapping("/info/find/servershops")
    public List<ShopInfo> getShopsForCurrentServer() {
        // The full shop list is filtered by the current MeldeVex mode, so the result depends on
        // how this server is configured.
        List<Shop> shops = treeElementsInformation.filterByMeldevexMode(shopRepository.findAll(), meldeVexModeExtendedRepository.getMeldeVexMode());
        List<ShopInfo> shopInfos = new ArrayList<>();
        for (Shop shop : shops) {
            shopInfos.add(restConverter.shopToShopInfo(shop));
        }
        return shopInfos;
    }

    @GetMapping("/info/find/servermiddles")
    public List<MiddleServerInfo> getMiddlesForCurrentServer() {
        // Filtered by the current MeldeVex mode in the same way as shops and cashes.
        List<MiddleServer> middleServers = treeElementsInformation
                .filterByMeldevexMode(middleServerRepository.findAll(), meldeVexModeExtendedRepository.getMeldeVexMode());
        List<MiddleServerInfo> middleServerInfos = new ArrayList<>();
        for (MiddleServer middleServer : middleServers) {
            middleServerInfos.add(restConverter.middleServerToMiddleServerInfo(middleServer));
        }
        return middleServerInfos;
    }

    /**
     * Any server not ACTIVE on the central side is NOT_INIT_ON_CCS whatever its update time.
     * Otherwise a missing update time, or at least one whole hour since it, gives NOT_LINK,
     * because Hours.hoursBetween counts whole hours: an update 59 minutes ago gives 0 and goes on
     * to the state comparison, while one 61 minutes ago gives 1 and returns NOT_LINK. A fresh
     * server whose reported state differs from the central one is a conflict; otherwise it is OK.
     */
    private static SummaryMiddleServerState defineSummaryMiddleServerState(SummaryMiddleServerRecord serverRecord) {
        if (serverRecord.getStateOnCentral() == MeldeVexMode.MiddleServerState.ACTIVE) {
            if (serverRecord.getUpdateTime() != null) {
                if (Hours.hoursBetween(new DateTime(serverRecord.getUpdateTime().getTime()),
                        DateTime.now()).isGreaterThan(Hours.hours(0))) {
                    return SummaryMiddleServerState.NOT_LINK;
                } else {
                    if (serverRecord.getState() != serverRecord.getStateOnCentral()) {
                        return SummaryMiddleServerState.MIDDLE_SERVER_STATE_CONFLICT;
                    } else {
                        return SummaryMiddleServerState.OK;
                    }
                }
            } else {
                return SummaryMiddleServerState.NOT_LINK;
            }
        } else {
            return SummaryMiddleServerState.NOT_INIT_ON_CCS;
        }
    }

    @GetMapping("/info/servermiddles")
    public List<SummaryMiddleServerRecord> getMiddlesStateInfo() {
        final List<SummaryMiddleServerRecord> result = Lists.newArrayList();
        for (MiddleServer middleServer : middleServerRepository.findAll()) {
            // The record starts from the cached exchange information, which supplies the reported
            // state and update time read by defineSummaryMiddleServerState.
            final TreeExchangeInfo info = treeExchangeInfoCache.getTreeExchangeInfo(middleServer, false);
            SummaryMiddleServerRecord serverRecord = new SummaryMiddleServerRecord(info);
            serverRecord.setMiddleServerId(middleServer.getCode());
            // The central state must be set before the summary state is computed, since
            // defineSummaryMiddleServerState reads it first; an inited server counts as ACTIVE.
            serverRecord.setStateOnCentral(middleServer.isInited() ? MiddleServerState.ACTIVE : MiddleServerState.NON_ACTIVATE);
            serverRecord.setMiddleServerTitle(middleServer.getTitle());
            serverRecord.setSummaryMiddleServerState(defineSummaryMiddleServerState(serverRecord));
            result.add(serverRecord);
        }
        return result;
    }

    @PostMapping("/info/filter/scales")
    public List<ScaleInfo> getFilteredScales(
            @RequestParam(value = "id", required = false, defaultValue = "") final String elementId,
            @RequestParam(value = "reqursive", required = false, defaultValue = "false") final String reqursive,
            @RequestParam(value = "clusterid", required = false) final String clusterId,
            @RequestBody(required = false) final SummaryTablePageRecord state
    ) {
        // Same pattern as the other filter endpoints, but for scales; the local names say cashes,
        // yet the items are Scale and ScaleInfo.
        final List<Scale> cashes = treeElementsInformation.getFilteredScales(elementId, state, Boolean.valueOf(reqursive), clusterId);
        final List<ScaleInfo> cashInfos = new ArrayList<>();
        for (Scale cash : cashes) {
            cashInfos.add(restConverter.scaleToScaleInfo(cash));
        }
        return cashInfos;
    }

    /**
     * Adds one dictionary unload task for the element with the given code and returns what
     * TreeElementsManager reports for it.
     */
    @PostMapping("/elements/{code:.+}/dicts")
    public List<DictGenerate> addDictToQueue(
            @RequestParam(value = "owner", required = false) CSType unloadingOwner,
            @PathVariable("code") String code, @RequestBody ModelMap addDictToQueue
    ) {
        // The dictionary id is cast to String, so the body must send it as a string; an unknown id
        // rejects the request before anything is queued.
        UnloadElement element = unloadElementRepository.findOne((String) addDictToQueue.get(DICT_ID));
        if (element == null) {
            throw new IllegalArgumentException("not found dictName:" + addDictToQueue.get(DICT_ID));
        }

        Object fullUnload = addDictToQueue.get(FULL_UNLOAD);
        // A JSON boolean is used as it is; anything else goes through String.valueOf, so an absent
        // key becomes "null" and means a partial unload, and only "true" in any case means a full
        // one.
        boolean isFullUnload = fullUnload instanceof Boolean ? (Boolean) fullUnload : Boolean.parseBoolean(String.valueOf(fullUnload));
        Owner owner;
        // Only an explicit CCS owner makes the task HAHNDLE; any other CSType, or no owner
        // parameter at all, makes it EVENT.
        if (CSType.CCS == unloadingOwner) {
            owner = Owner.HAHNDLE;
        } else {
            owner = Owner.EVENT;
        }

        return treeElementsManager.addDictToQueue(code, new UnloadTask(element, isFullUnload), owner);
    }

    /**
     * Returns the last lines of the exchanger or NES log of one unloadable object; tailLines
     * defaults to 30.
     */
    @GetMapping("/info/diags/{serverObjectId:.+}/type/{type:.+}")
    public UnloadableDiagnosticInfo getDiagnosticInfo(
            @PathVariable("serverObjectId") String serverObjectId,
            @PathVariable("type") ShopDiagnosticType type,
            @RequestParam(value = "tailLines", required = false, defaultValue = "30") Integer tailLinesCount
    ) throws IOException {
        String fileName = null;
        IServerObject object = treeElementsInformation.getElementById(serverObjectId);
        // Spring's Assert throws IllegalArgumentException, so an unknown id or an object that is
        // not Unloadable fails before any file is opened.
        Assert.notNull(object, NOT_FOUND_OBJECT_WITH_ID + serverObjectId);

        Assert.isTrue(object instanceof Unloadable, "ServerObject with id=" + serverObjectId + " is not unloadable!");

        UnloadableDiagnosticInfo info = new UnloadableDiagnosticInfo();

        List<String> logInfo = Lists.newArrayList();

        // The object id becomes part of a fixed log path for each type, and the still-empty line
        // list is passed to the setter that matches that type.
        switch (type) {
            case EXCHANGER_LOG:
                fileName = "/opt/exchangers/logs/dictLoad" + serverObjectId + ".log";
                info.setExchangerLog(logInfo);
                break;
            case NES_LOG:
                fileName = "/opt/nes/logs/nesUpload" + serverObjectId + ".log";
                info.setNesLog(logInfo);
                break;
        }

        // Fails the request if the switch matched no case and so left the file name null.
        Assert.notNull(fileName, "logs file not set.");

        info.setShopId(serverObjectId);

        File file = new File(fileName);
        // A missing file is not an error: the result then holds one fixed message line in place of
        // log content.
        if (file.exists()) {
            // The reader works backwards from the end of the file in 4096-byte blocks and decodes
            // them as UTF-8, so it reads the last lines without scanning the whole file.
            try (ReversedLinesFileReader reader = new ReversedLinesFileReader(file, 4096, StandardCharsets.UTF_8)) {
                String nextLine;
                // The counter is tested and then decremented before each read, so a count of 30
                // gives at most 30 lines, and fewer if the file starts sooner; a count of zero or
                // less reads nothing.
                while (tailLinesCount-- > 0 && (nextLine = reader.readLine()) != null) {
                    logInfo.add(nextLine);
                }
            } catch (IOException e) {
                log.error("Can't read file.", e);
                throw new ReadDiagnosticFileException(e.getMessage(), e);
            }
        } else {
            logInfo.add("Файл с логами не найден");
        }

        // lines were read from the end of the file; restore file order
        Collections.reverse(logInfo);

        return info;
    }
}
