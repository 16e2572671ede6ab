/*
 * Coordinates work on a tree of shops, groups, middle servers, categories and devices such as
 * cashes, virtual cashes, scales, price printers and price checkers. The work is deleting nodes,
 * starting exchanges, loading sales, and unloading or queueing dictionaries. Selected ids are
 * resolved to domain objects through TreeElementsInformation, and each operation then branches on
 * the object's runtime type and on the server's hierarchy mode (SINGLE, MIDDLE or CENTRAL) from
 * MeldeVexModeExtendedRepository. In CENTRAL mode, work for elements owned by another server goes
 * over REST to that middle server's IP, while local work goes to the sale, exchange and dictionary
 * handlers. Dictionary unloads group devices by meldevexId, parent shop or first category, so each
 * unload call gets one coherent list; the class keeps no mutable state of its own.
 */
package su.obvaza.meldevex.service.tree;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableListMultimap.Builder;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;
import org.springframework.web.client.RestClientException;

import su.obvaza.meldevex.core.IDictionaryHandler;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.ISaleHandler;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode.HierarhyMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionSizeFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

public class TreeElementsManagerImpl implements TreeElementsManager {
    /**
     * Message of the IllegalArgumentException thrown by unloadDictionary when the selection is not
     * all endpoints, not all categories and not all parent objects, for example a shop selected
     * together with a cash.
     */
    private static final String NOT_SUPPORTED_SELECTED_ELEMENTS = "Not supported selectedElements";
    /**
     * Field names used as FilterBuilder keys: PARENT_REF and CATEGORIES are passed through addRef,
     * MELDEVEX_ID and the queue-mode flag through add.
     */
    private static final String PARENT_REF = "parent";
    private static final String MELDEVEX_ID = "meldevexId";
    private static final String CATEGORIES = "categories";
    /**
     * Filter key for the queue-mode flag. The queue paths add it with value true, so only devices
     * with that mode switched on are returned.
     */
    private static final String CASH_COMMON_PUT_DICT_IN_QUEUE_MODE = "cashCommon.putDictInQueueMode";
    private static final Logger log = LoggerFactory.getLogger(TreeElementsManagerImpl.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    @Autowired
    private RestConnectionHolder restConnectionHolder;
    @Autowired
    private IDictionaryHandler dictionaryHandler;
    @Autowired
    private ISaleHandler cashWorker;
    @Autowired
    @Qualifier("exchangeHandler")
    private IExchangeHandler exchangeHandler;
    @Autowired
    @Qualifier("scaleExchangeHandler")
    private IExchangeHandler scaleExchangeHandler;
    @Autowired
    @Qualifier("priceTagExchangeHandler")
    private IExchangeHandler priceTagExchangeHandler;

    /**
     * One repository per node type. Deletes, id lookups and filter queries each go through the
     * repository that matches the object's type.
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    @Qualifier("shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;
    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    /**
     * Maps an object to its code so ids can be sent to a middle server. A null object becomes ""
     * rather than null.
     */
    private static final Function<IServerObject, String> TRANSFORM_TO_ELEMENT_ID = (IServerObject object) -> {
        if (object == null) {
            return "";
        }
        return object.getCode();
    };

    /**
     * A null element or an empty meldevexId puts the object in the "" group.
     */
    private static final Function<IServerObject, String> ISERVER_OBJECT_GROUP_BY_CASHSERVERID_FUNCTION = element -> {
        if (element == null || StringUtils.isEmpty(element.getMeldevexId())) {
            return "";
        }
        return element.getMeldevexId();
    };
    /**
     * Keys an exchangeable by the code of its first category only, so a device in categories K1
     * and K2 is grouped under K1 alone. It returns "" in place of a null key, because
     * Multimaps.index rejects null keys.
     */
    private static final Function<Exchangeable, String> EXCHANGEABLE_GROUP_BY_CATEGORY_FUNCTION = exchangeable -> {
        if (exchangeable == null || CollectionUtils.isEmpty(exchangeable.getCategories())) {
            return "";
        }
        return exchangeable.getCategories().get(0).getCode();
    };

    /**
     * Keeps only the shop's labels whose label group is named "SHOP_GROUP", matched exactly and
     * case-sensitively. Labels without a group are skipped. removeElements collects them before it
     * deletes the shop.
     */
    private static List<ShopLabel> getSystemShopLabels(Shop shop) {
        List<ShopLabel> labels = new ArrayList<>();
        for (ShopLabel label : shop.getShopLabels()) {
            ShopGroupLabel group = label.getShopGroupLabel();
            if (group != null) {
                String name = group.getName();
                if ("SHOP_GROUP".equals(name)) {
                    labels.add(label);
                }
            }
        }
        return labels;
    }

    /**
     * Resolves the ids and deletes each object through the repository of its type. VirtualCash is
     * tested before Cash, so an object that is both is deleted only through virtualCashRepository.
     * Objects of any other type, such as a Category, are passed over without error.
     */
    @Override
    public void removeElements(List<String> elementIds) {
        List<IServerObject> selectedElements = getServerObjects(elementIds);

        for (Object obj : selectedElements) {
            if (obj instanceof VirtualCash) {
                virtualCashRepository.delete((VirtualCash) obj);
            } else if (obj instanceof Cash) {
                cashRepository.delete((Cash) obj);
            } else if (obj instanceof Scale) {
                scaleRepository.delete((Scale) obj);
            } else if (obj instanceof PricePrinter) {
                pricePrinterRepository.delete((PricePrinter) obj);
            } else if (obj instanceof PriceChecker) {
                priceCheckerRepository.delete((PriceChecker) obj);
            } else if (obj instanceof Shop) {
                Shop shop = (Shop) obj;
                List<ShopLabel> labels = getSystemShopLabels(shop);

                // The shop is deleted first and its SHOP_GROUP labels second. Its other labels are
                // not touched.
                shopRepository.delete(shop);
                shopLabelRepository.delete(labels);
            } else if (obj instanceof Group) {
                groupRepository.delete((Group) obj);
            } else if (obj instanceof MiddleServer) {
                middleServerRepository.delete((MiddleServer) obj);
            }
        }
    }

    // In single mode all objects fall into one group with an empty key
    private ImmutableListMultimap<String, ? extends IServerObject> getGroupedByMeldevexIdServerObjects(List<? extends IServerObject> serverObjects) {
        if (this.meldeVexModeExtendedRepository.getHierarhyMode() == HierarhyMode.SINGLE) {
            return new Builder<String, IServerObject>().putAll("", serverObjects).build();
        }
        // In MIDDLE and CENTRAL mode objects are grouped by meldevexId, with "" for those lacking
        // one. Multimaps.index keeps the input order of keys and of values within each key, so
        // callers see the groups in first-seen order.
        return Multimaps.index(serverObjects, ISERVER_OBJECT_GROUP_BY_CASHSERVERID_FUNCTION);
    }

    /**
     * Flattens a selection into endpoints and makes a single loadSales call for all of them. An
     * IEndpoint is taken as is, a shop adds its cashes, and a group adds both its cashes and its
     * middle servers, each looked up for the user's cluster. Other types are ignored. A non-null
     * user is needed whenever a shop or group is selected, since its cluster id is read.
     */
    private void localLoadSales(List<IServerObject> elements, Date start, Date end, WebUser user) {
        List<IEndpoint> endPoints = new ArrayList<>();
        for (IServerObject obj : elements) {
            if (obj instanceof IEndpoint) {
                endPoints.add((IEndpoint) obj);
            } else if (obj instanceof Shop) {
                log.info("Load sales for shop: {}", obj);
                List<Cash> cashes = treeElementsInformation.getFilteredCashes(obj.getCode(), null, Boolean.TRUE, user.getClusterId());
                endPoints.addAll(cashes);
            } else if (obj instanceof Group) {
                log.info("Load sales for group: {}", obj);
                List<Cash> cashes = treeElementsInformation.getFilteredCashes(obj.getCode(), null, Boolean.TRUE, user.getClusterId());
                endPoints.addAll(cashes);
                List<MiddleServer> middles = treeElementsInformation.getFilteredMiddles(obj.getCode(), null, Boolean.TRUE, user.getClusterId());
                endPoints.addAll(middles);
            }
        }
        // An empty endpoint list skips the call. A failure is logged and swallowed, so in CENTRAL
        // mode a failed local load does not stop loadSales from forwarding the remaining
        // meldevexId groups.
        if (!endPoints.isEmpty()) {
            try {
                cashWorker.loadSales(endPoints, start, end);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Single-endpoint variant that passes the shop and cash filters through. Unlike the list
     * variant it catches nothing, so a handler failure reaches the caller of loadSalesFromMiddle.
     */
    private void localLoadSales(IEndpoint element, Date start, Date end, String shopId, String cashCode) {
        cashWorker.loadSales(element, start, end, shopId, cashCode);
    }

    /**
     * Resolves the ids and reads the mode once per call; SINGLE and MIDDLE servers load the whole
     * selection locally. Example in CENTRAL mode with own id C: objects keyed C, M1 and "" give
     * one local load for the C group and one REST call to middle server M1, if M1 is stored.
     */
    @Override
    public void loadSales(List<String> elementIds, Date start, Date end, WebUser user) {
        List<IServerObject> elements = getServerObjects(elementIds);
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // In CENTRAL mode the selection is split by meldevexId. The group for this server is
        // loaded locally. Every other key is looked up as a middle server and sent to it over
        // REST. Keys with no matching middle server, including "" for objects without a
        // meldevexId, are dropped without a log entry.
        if (meldeVexMode.getHierarhyMode() == HierarhyMode.CENTRAL) {
            ListMultimap<String, ? extends IServerObject> grouped = getGroupedByMeldevexIdServerObjects(elements);
            for (String key : grouped.keySet()) {
                if (StringUtils.equals(key, meldeVexMode.getMeldevexId())) {
                    localLoadSales(new ArrayList<IServerObject>(grouped.get(key)), start, end, user);
                } else {
                    MiddleServer parentMiddleServer = middleServerRepository.findOne(key);
                    if (parentMiddleServer != null) {
                        // Lists.transform returns a lazy view, so the codes are computed only when
                        // the REST call reads the list.
                        List<String> mcsElementsIds = Lists.transform(grouped.get(key), TRANSFORM_TO_ELEMENT_ID);
                        try {
                            // The callback's return value is not used, hence null. Only
                            // RestClientException is caught, and per host, so an unreachable
                            // middle server is logged and the loop moves on to the next key. Any
                            // other runtime exception ends the whole call.
                            restConnectionHolder.executeForHost(parentMiddleServer.getIp(), restClient -> {
                                restClient.getTreeManager().loadSales(start, end, user, mcsElementsIds);
                                return null;
                            });
                        } catch (RestClientException restClientException) {
                            log.warn("cann't send load sales command on {}: {}",
                                    parentMiddleServer.getCode(),
                                    restClientException.getLocalizedMessage());
                        }
                    }
                }
            }
        } else {
            localLoadSales(elements, start, end, user);
        }
    }

    /**
     * The id must resolve to a MiddleServer, otherwise IllegalArgumentException is thrown. Sales
     * are requested only when this server runs in CENTRAL mode; in any other mode the call returns
     * without doing anything.
     */
    @Override
    public void loadSalesFromMiddle(String middleId, Date start, Date end, String shopId, String cashId, WebUser user) {
        IServerObject obj = treeElementsInformation.getElementById(middleId);
        if (obj instanceof MiddleServer) {
            MiddleServer server = (MiddleServer) obj;

            if (meldeVexModeExtendedRepository.getHierarhyMode() == HierarhyMode.CENTRAL) {
                localLoadSales(server, start, end, shopId, cashId);
            }
        } else {
            throw new IllegalArgumentException("Node for unload sales must be Middle");
        }
    }

    /**
     * Starts exchange for one node through one of four paths: a MIDDLE server's own node, a
     * foreign node on a CENTRAL server, a single exchangeable device, or a container whose devices
     * are all started. Any RuntimeException is logged here and rethrown unchanged.
     */
    @Override
    public void startExchange(String elementId) {
        try {
            IServerObject element = treeElementsInformation.getElementById(elementId);
            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();

            // On a MIDDLE server, selecting the node whose code equals the server's own meldevexId
            // starts every cash, scale, price printer and price checker returned for it. Unlike
            // the container path, it does not start middle servers.
            if (meldeVexMode.getHierarhyMode() == HierarhyMode.MIDDLE && StringUtils.equals(element.getCode(), meldeVexMode.getMeldevexId())) {
                List<Cash> cashes = treeElementsInformation.getFilteredCashes(elementId, null, Boolean.TRUE, null);
                for (Cash cash : cashes) {
                    exchangeHandler.startExchange(cash);
                }

                List<Scale> scales = treeElementsInformation.getFilteredScales(elementId, null, true, null);
                for (Scale scale : scales) {
                    scaleExchangeHandler.startExchange(scale);
                }

                List<PricePrinter> pricePrinters = treeElementsInformation.getFilteredPricePrinters(elementId, null, true, null);
                for (PricePrinter pricePrinter : pricePrinters) {
                    priceTagExchangeHandler.startExchange(pricePrinter);
                }

                List<PriceChecker> priceCheckers = treeElementsInformation.getFilteredPriceCheckers(elementId, null, true, null);
                for (PriceChecker priceChecker : priceCheckers) {
                    priceTagExchangeHandler.startExchange(priceChecker);
                }
            } else if (meldeVexMode.getHierarhyMode() == HierarhyMode.CENTRAL && !(element instanceof MiddleServer)
                    && !StringUtils.equals(meldeVexMode.getMeldevexId(), element.getMeldevexId())) {
                // Reached in CENTRAL mode for a node that is not a middle server and whose
                // meldevexId differs from this server's. The command is sent to the node's parent
                // middle server; if no parent is found, nothing happens. Middle server nodes and
                // nodes owned by this server fall through to the local paths.
                MiddleServer parentMiddleServer = treeElementsInformation.getParentMiddleServer(elementId);
                if (parentMiddleServer != null) {
                    try {
                        restConnectionHolder.executeForHost(parentMiddleServer.getIp(), restClient -> {
                            restClient.getTreeManager().startExchange(elementId);
                            return null;
                        });
                    } catch (RestClientException restClientException) {
                        log.warn("can't send exchange command on {}: {}",
                                parentMiddleServer.getCode(),
                                restClientException.getLocalizedMessage());
                    }
                }
            } else if (element instanceof Exchangeable) {
                // Scales go to the scale handler, and price printers and checkers go to the price
                // tag handler. Every other exchangeable, such as a cash or middle server, goes to
                // the general exchange handler.
                if (element instanceof Scale) {
                    scaleExchangeHandler.startExchange((Exchangeable) element);
                } else if (element instanceof PricePrinter || element instanceof PriceChecker) {
                    priceTagExchangeHandler.startExchange((Exchangeable) element);
                } else {
                    exchangeHandler.startExchange((Exchangeable) element);
                }
            } else {
                // Any other node, such as a shop or group, is handled as a container: each device
                // returned by the getFiltered lookups for its id is started through the handler
                // for its kind, and middle servers through the general handler. Example: two
                // cashes and one scale give two exchangeHandler calls and one scaleExchangeHandler
                // call.
                List<Cash> cashes = treeElementsInformation.getFilteredCashes(elementId, null, true, null);
                for (Cash cash : cashes) {
                    exchangeHandler.startExchange(cash);
                }

                List<Scale> scales = treeElementsInformation.getFilteredScales(elementId, null, true, null);
                for (Scale scale : scales) {
                    scaleExchangeHandler.startExchange(scale);
                }

                List<PricePrinter> pricePrinters = treeElementsInformation.getFilteredPricePrinters(elementId, null, true, null);
                for (PricePrinter pricePrinter : pricePrinters) {
                    priceTagExchangeHandler.startExchange(pricePrinter);
                }

                List<PriceChecker> priceCheckers = treeElementsInformation.getFilteredPriceCheckers(elementId, null, true, null);
                for (PriceChecker priceChecker : priceCheckers) {
                    priceTagExchangeHandler.startExchange(priceChecker);
                }

                List<MiddleServer> middles = treeElementsInformation.getFilteredMiddles(elementId, null, true,null);
                for (MiddleServer server : middles) {
                    exchangeHandler.startExchange(server);
                }
            }
        } catch (RuntimeException e) {
            // Logging before the rethrow records the failure here even if the caller handles the
            // exception quietly.
            log.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Every id-based entry point resolves its ids through this one delegate, so all of them
     * resolve ids the same way.
     */
    private List<IServerObject> getServerObjects(List<String> elementIds) {
        return treeElementsInformation.getElementsByIds(elementIds);
    }

    /**
     * выгрузка справочников, правила:
     * <p>
     * - выбраны кассы/весы => из базы берется родитель кассы (null => pass)
     * <p>
     * - выбраны категории => фильтруем кассы содержащие выбранную категорию
     * <p>
     * - выгрузк для типа = GLOBAL => "All",
     * для типа = CATEGORY => передаем выбранную категорию
     * для типа = STORE => родитель кассы или выбранный магазин (если выбран)
     * <p>
     *
     * @param elementIds   идентификаторы выбранных узлов
     * @param unloadTasks  список задач выгрузки
     * @param user         текущий авторизованный пользователь
     */
    @Override
    public void unloadDictionary(List<String> elementIds, List<UnloadTask> unloadTasks, WebUser user) {
        // The three handlers are tried in this order. Each returns true only when every selected
        // element fits it, and in that case it does all the work itself. An empty selection is
        // taken by the first handler, because allMatch on an empty stream is true, and ends with
        // no unload. A mixed selection, such as a shop plus a category, matches none and throws.
        List<IServerObject> selectedElements = getServerObjects(elementIds);

        if (unloadOnlyForCashElements(selectedElements, unloadTasks, user)) {
            return;
        }
        if (unloadOnlyForCategoryElements(selectedElements, unloadTasks)) {
            return;
        }
        if (unloadForShopAndGroupElements(selectedElements, unloadTasks, user)) {
            return;
        }
        throw new IllegalArgumentException(NOT_SUPPORTED_SELECTED_ELEMENTS);
    }

    private boolean unloadOnlyForCashElements(List<IServerObject> elements, List<UnloadTask> unloadTasks, WebUser user) {
        boolean isAllObjectsCashStandCommom = elements.stream().allMatch(obj -> (obj != null && obj.getClass().isAnnotationPresent(EndPoint.class)));
        if (isAllObjectsCashStandCommom) {
            List<UnloadTask> globalTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.GLOBAL);
            if (CollectionUtils.isNotEmpty(globalTasks)) {
                // All selected endpoints go to the global unload, which splits them by meldevexId
                // and unloads each group under the surrogate "All" shop.
                prepareGlobalUnload(user, globalTasks, convertToExchangeable(elements));
            }
            List<UnloadTask> categoriesTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.CATEGORY);
            if (CollectionUtils.isNotEmpty(categoriesTasks)) {
                // Endpoints without categories are dropped. The rest are split by meldevexId, and
                // prepareCategoryUnload then splits each server's group again by first category.
                List<Exchangeable> exchangeables = getOnlyObjectsHaveCategory(convertToExchangeable(elements));
                ImmutableListMultimap<String, ? extends IServerObject> exchangeablesGroupedMap = getGroupedByMeldevexIdServerObjects(exchangeables);
                for (String meldevexId : exchangeablesGroupedMap.keySet()) {
                    prepareCategoryUnload(categoriesTasks, convertToExchangeable(exchangeablesGroupedMap.get(meldevexId)));
                }
            }
            List<UnloadTask> storedTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.STORE);
            if (CollectionUtils.isNotEmpty(storedTasks)) {
                // STORE tasks group endpoints by parent code. Example: cashes A and B under shop
                // S1 and cash C under S2 give keys S1 and S2, so each STORE task runs twice, once
                // with A and B and once with C. An endpoint with no parent or an empty parent code
                // goes under "", and that group is skipped below.
                ListMultimap<String, IServerObject> cashesGroupedMap = Multimaps.index(elements, input -> {
                    IChildObject input1 = (IChildObject) input;
                    return (input1.getParent() != null && !StringUtils.isEmpty(input1.getParent().getCode()))
                            ? input1.getParent().getCode() : "";
                });
                for (String shopId : cashesGroupedMap.keySet()) {
                    if (StringUtils.isNotEmpty(shopId)) {
                        // The parent code must name a shop in shopRepository. If it is not found
                        // there, its group is skipped with an info log.
                        Unloadable unloadable = shopRepository.findOne(shopId);
                        List<Exchangeable> allExchangeables = convertToExchangeable(cashesGroupedMap.get(shopId));
                        if (CollectionUtils.isNotEmpty(allExchangeables) && unloadable != null) {
                            log.info("Unload [for cashes/scales] dictionary for shop:{},cashes:{}", unloadable, allExchangeables);
                            for (UnloadTask task : storedTasks) {
                                dictionaryHandler.unload(unloadable, 5, allExchangeables, Owner.HAHNDLE, task);
                            }
                        } else {
                            log.info("No exchangeables [for cashes/scales] found. Unload was skipped. shopId: {}", shopId);
                        }
                    }
                }
            }
        }
        // The flag reports only whether the selection was claimed, not whether any unload
        // happened. unloadDictionary therefore stops here even when no task matched.
        return isAllObjectsCashStandCommom;
    }

    /**
     * Casts each object to Exchangeable into a new list. An element that is not Exchangeable fails
     * with ClassCastException.
     */
    private static List<Exchangeable> convertToExchangeable(List<? extends IServerObject> objects) {
        return objects.stream().map(Exchangeable.class::cast).collect(Collectors.toList());
    }

    /**
     * Keeps, in input order, only exchangeables whose categories list is non-null and non-empty.
     */
    private static List<Exchangeable> getOnlyObjectsHaveCategory(List<Exchangeable> exchangeables) {
        return exchangeables.stream()
                .filter(exchangeable -> CollectionUtils.isNotEmpty(exchangeable.getCategories()))
                .collect(Collectors.toList());
    }

    /**
     * Handles a selection made only of categories. Every task must be of type CATEGORY, or Assert
     * raises IllegalArgumentException; a null task also fails, because filtering drops it and the
     * sizes then differ. Work runs per task and per category, so two tasks and three categories
     * make six rounds of repository queries.
     */
    private boolean unloadOnlyForCategoryElements(List<IServerObject> elements, List<UnloadTask> unloadTasks) {
        boolean isAllObjectsCashStandCommom = elements.stream().allMatch(obj -> obj instanceof Category);
        if (isAllObjectsCashStandCommom) {
            Assert.isTrue(filterByUnloadElementType(unloadTasks, UnloadElementType.CATEGORY).size() == unloadTasks.size(), "Unload for category support for " + UnloadElementType.CATEGORY + " unloadTask only");
            log.info("Unload [for categories] dictionary");
            MeldeVexMode serverMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            for (UnloadTask task : unloadTasks) {
                for (Object rawCategory : elements) {
                    Category category = (Category) rawCategory;
                    List<Exchangeable> exchangeables = Lists.newArrayList();
                    // Matches every device that references this category by id.
                    FilterBuilder filterBuilder = new FilterBuilder().addRef(CATEGORIES, category.getId());
                    if (serverMode.getHierarhyMode() == HierarhyMode.CENTRAL) {
                        // In CENTRAL mode the meldevexId condition is added only for the CCS_MCS
                        // road, and a missing road type counts as CCS_MCS. MIDDLE mode always adds
                        // it and SINGLE mode never does.
                        if (task.getElement().getUnloadRoadType() == null || task.getElement().getUnloadRoadType() == UnloadRoadType.CCS_MCS) {
                            filterBuilder.add(MELDEVEX_ID, serverMode.getMeldevexId(), false);
                        }
                    } else if (serverMode.getHierarhyMode() == HierarhyMode.MIDDLE) {
                        filterBuilder.add(MELDEVEX_ID, serverMode.getMeldevexId(), false);
                    }
                    Multimap<String, AbstractFilter> filters = filterBuilder.build();
                    // The same filter map is sent to each device repository. Middle servers are
                    // added only in CENTRAL mode.
                    exchangeables.addAll(cashRepository.findFull(filters));
                    exchangeables.addAll(scaleRepository.findFull(filters));
                    exchangeables.addAll(priceCheckerRepository.findFull(filters));
                    exchangeables.addAll(pricePrinterRepository.findFull(filters));
                    exchangeables.addAll(virtualCashRepository.findFull(filters));
                    if (serverMode.getHierarhyMode() == HierarhyMode.CENTRAL) {
                        exchangeables.addAll(middleServerRepository.findFull(filters));
                    }
                    // One unload call is made per meldevexId group, so each server gets its own
                    // list.
                    ImmutableListMultimap<String, ? extends IServerObject> exchangeablesGroupedMap = getGroupedByMeldevexIdServerObjects(exchangeables);
                    for (String meldevexId : exchangeablesGroupedMap.keySet()) {
                        dictionaryHandler.unload(category, 5, convertToExchangeable(exchangeablesGroupedMap.get(meldevexId)), Owner.HAHNDLE, task);
                    }
                }
            }
        }
        return isAllObjectsCashStandCommom;
    }

    /**
     * Handles a selection in which every element is an IParentObject. It runs global, category and
     * local tasks in that order, and each step picks its own tasks from the same list.
     */
    private boolean unloadForShopAndGroupElements(List<IServerObject> elements, List<UnloadTask> unloadTasks, WebUser user) {
        boolean isAllObjectsShop = elements.stream().allMatch(obj -> obj instanceof IParentObject);
        if (isAllObjectsShop) {
            unloadGlobalTasks(elements, unloadTasks, user);
            unloadCategoryTasks(elements, unloadTasks);
            unloadLocalTasks(elements, unloadTasks);
        }
        return isAllObjectsShop;
    }

    /**
     * Flattens the selected containers into exchangeables, recursing through groups, and sends
     * them all to one global unload. An empty result is logged and the unload is skipped.
     */
    private void unloadGlobalTasks(List<IServerObject> elements, List<UnloadTask> unloadTasks, WebUser user) {
        List<UnloadTask> globalTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.GLOBAL);
        if (CollectionUtils.isNotEmpty(globalTasks)) {
            List<Exchangeable> allExchangeables = new ArrayList<>();
            collectExchangeables(elements, allExchangeables);
            if (CollectionUtils.isNotEmpty(allExchangeables)) {
                prepareGlobalUnload(user, globalTasks, allExchangeables);
            } else {
                log.info("No exchangeables [global for shop] found. Unload was skipped");
            }
        }
    }

    /**
     * A null or empty task list gives an empty list. Null tasks are dropped, but each remaining
     * task must have a non-null element, since its type is read.
     */
    private static List<UnloadTask> filterByUnloadElementType(List<UnloadTask> unloadTasks, UnloadElementType type) {
        if (CollectionUtils.isEmpty(unloadTasks)) {
            return Collections.emptyList();
        }
        return unloadTasks.stream()
                .filter(task -> task != null && task.getElement().getType() == type)
                .collect(Collectors.toList());
    }

    /**
     * For each meldevexId group, every global task is unloaded under a surrogate shop whose code
     * is the cluster id plus "All". Cluster "c1" gives "c1All"; a null user, or a user without a
     * cluster, gives plain "All". If no stored shop has that code, an unsaved Shop with that code
     * and cluster is built, and either way BZ2 compression is set on it.
     */
    private void prepareGlobalUnload(WebUser user, List<UnloadTask> globalTasks, List<Exchangeable> allExchangeables) {
        ImmutableListMultimap<String, ? extends IServerObject> exchangeablesGroupedMap = getGroupedByMeldevexIdServerObjects(allExchangeables);
        for (String meldevexId : exchangeablesGroupedMap.keySet()) {
            ImmutableList<? extends IServerObject> exchangeables = exchangeablesGroupedMap.get(meldevexId);

            String clusterId = user == null ? StringUtils.EMPTY : StringUtils.defaultString(user.getClusterId());

            // surrogate "<clusterId>All" shop used for global unload
            Shop all = shopRepository.findOne(StringUtils.defaultIfEmpty(clusterId, StringUtils.EMPTY) + "All");
            if (all == null) {
                all = new Shop();
                all.setCompressMethod(CompressMethod.BZ2);
                all.setClusterId(clusterId);
                all.setCode(clusterId + "All");
            }
            all.setCompressMethod(CompressMethod.BZ2);
            // A list longer than ten is logged as its first ten items plus "..."; for 25
            // exchangeables the count 25 is logged with ten items.
            log.info("Unload [global for shop] dictionary for meldevexId={}, shop={}, exchangeablesCount={}, exchangeables={}",
                    meldevexId,
                    all,
                    exchangeables.size(),
                    exchangeables.size() > 10 ? exchangeables.stream().limit(10).collect(Collectors.toList()) + "..." : exchangeables);
            for (UnloadTask task : globalTasks) {
                dictionaryHandler.unload(all, 5, convertToExchangeable(exchangeables), Owner.HAHNDLE, task);
            }
        }
    }

    /**
     * Expands the selection into unloadables, recursing through groups, gathers their
     * exchangeables and keeps those with categories. The path is chosen by the type of the first
     * element alone. elements is never empty here, because unloadOnlyForCashElements takes an
     * empty selection first.
     */
    private void unloadCategoryTasks(List<IServerObject> elements, List<UnloadTask> unloadTasks) {
        List<UnloadTask> categoryTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.CATEGORY);
        if (CollectionUtils.isNotEmpty(categoryTasks)) {
            List<Unloadable> unloadables = Lists.newArrayList();
            collectUnloadables(elements, unloadables);
            List<Exchangeable> exchangeables = Lists.newArrayList();
            collectExchangeables(unloadables, exchangeables);
            List<Exchangeable> resultExchangeables = getOnlyObjectsHaveCategory(exchangeables);

            IServerObject element = elements.get(0);
            if (element instanceof MiddleServer) {
                categoryTasks.forEach(task -> {
                    // A task with no road type counts as CCS_MCS. CCS_MCS and CCS_MCS_CASH use the
                    // list gathered above; any road type not listed does nothing.
                    UnloadRoadType unloadRoadType = task.getElement().getUnloadRoadType() != null ? task.getElement()
                            .getUnloadRoadType() : UnloadRoadType.CCS_MCS;
                    switch (unloadRoadType) {
                        case CCS_MCS:
                        case CCS_MCS_CASH:
                            if (CollectionUtils.isNotEmpty(resultExchangeables)) {
                                unloadCategoryTasks(resultExchangeables, task);
                            } else {
                                log.info("No exchangeables [category for middle] found. Unload was skipped.");
                            }
                            break;
                        // For MCS_CASH each unloadable's code is used as a meldevexId. Only its
                        // endpoints with at least one category are unloaded.
                        case MCS_CASH:
                            unloadables.forEach(unloadable -> {
                                // With a null mode, only the explicit meldevexId condition
                                // applies, and no middle servers are returned.
                                List<Exchangeable> resultExchangeables1 = getExchangablesByFilterBuilder(
                                        new FilterBuilder().add(MELDEVEX_ID, unloadable.getCode()).add(CATEGORIES, new CollectionSizeFilter(CollectionSizeFilter.CompareOperation.GT, 0L)),
                                        null);
                                if (CollectionUtils.isNotEmpty(resultExchangeables1)) {
                                    unloadCategoryTasks(resultExchangeables1, task);
                                } else {
                                    log.info("No exchangeables [category for endpoints of middle] found. Unload was skipped.");
                                }
                            });
                            break;
                        default:
                            break;
                    }
                });
            } else if (CollectionUtils.isNotEmpty(resultExchangeables)) {
                // For selections whose first element is not a middle server, the categorised
                // exchangeables are split by meldevexId and then by first category, and every
                // category task runs for each group.
                ImmutableListMultimap<String, ? extends IServerObject> exchangeablesGroupedMap = getGroupedByMeldevexIdServerObjects(resultExchangeables);
                for (String meldevexId : exchangeablesGroupedMap.keySet()) {
                    prepareCategoryUnload(categoryTasks, convertToExchangeable(exchangeablesGroupedMap.get(meldevexId)));
                }
            } else {
                log.info("No exchangeables [category for middle] found. Unload was skipped.");
            }
        }
    }

    /**
     * Single-task variant: groups by first category and makes one unload call per category for the
     * given task. Both callers pass only exchangeables that have at least one category, so the ""
     * key does not arise.
     */
    private void unloadCategoryTasks(List<Exchangeable> resultExchangeables, UnloadTask task) {
        ListMultimap<String, Exchangeable> shopsGroupedMap = Multimaps.index(resultExchangeables, EXCHANGEABLE_GROUP_BY_CATEGORY_FUNCTION);
        for (String categoryId : shopsGroupedMap.keySet()) {
            Category category = categoryRepository.findOne(categoryId);
            List<Exchangeable> categoryExchangeables = shopsGroupedMap.get(categoryId);
            dictionaryHandler.unload(category, 5, categoryExchangeables, Owner.HAHNDLE, task);
        }
    }

    /**
     * Groups by first category and runs every task for each category found in categoryRepository;
     * categories that are not found are logged and skipped. Example: cashes A and B with first
     * category K1, C with K2, and two tasks give four unload calls.
     */
    private void prepareCategoryUnload(List<UnloadTask> categoryTasks, Collection<Exchangeable> exchangeables) {
        ListMultimap<String, Exchangeable> shopsGroupedMap = Multimaps.index(exchangeables, EXCHANGEABLE_GROUP_BY_CATEGORY_FUNCTION);
        for (String categoryId : shopsGroupedMap.keySet()) {
            Category category = categoryRepository.findOne(categoryId);
            List<Exchangeable> categoryExchangeables = shopsGroupedMap.get(categoryId);
            if (CollectionUtils.isNotEmpty(categoryExchangeables) && category != null) {
                log.info("Unload [category for shop] dictionary for category:{}, exchangeables:{}", category, categoryExchangeables);
                for (UnloadTask task : categoryTasks) {
                    dictionaryHandler.unload(category, 5, categoryExchangeables, Owner.HAHNDLE, task);
                }
            } else {
                log.info("No exchangeables [category for shop] found. Unload was skipped. categoryId: {}", categoryId);
            }
        }
    }

    /**
     * One unload runs for each STORE task and each unloadable, with tasks in the outer loop. An
     * unloadable that is itself Exchangeable is sent with a list holding only itself. Any other,
     * such as a shop, is sent with every device whose parent reference is its code, without the
     * queue-mode condition.
     */
    private void unloadLocalTasks(List<IServerObject> elements, List<UnloadTask> unloadTasks) {
        List<UnloadTask> localTasks = filterByUnloadElementType(unloadTasks, UnloadElementType.STORE);
        if (CollectionUtils.isNotEmpty(localTasks)) {
            List<Unloadable> allUnloadables = new ArrayList<>();
            collectUnloadables(elements, allUnloadables);
            if (CollectionUtils.isNotEmpty(allUnloadables)) {
                for (UnloadTask task : localTasks) {
                    for (Unloadable shopOrMiddle : allUnloadables) {
                        if (shopOrMiddle instanceof Exchangeable) {
                            log.info("Unload [local for middle] dictionary for shop:{}, cashes:{}", shopOrMiddle, Collections.singletonList(shopOrMiddle));
                            dictionaryHandler.unload(shopOrMiddle, 5, Collections.singletonList((Exchangeable) shopOrMiddle), Owner.HAHNDLE, task);
                        } else {
                            List<Exchangeable> exchangeables = getExchangablesByFilterBuilder(new FilterBuilder().addRef(PARENT_REF, shopOrMiddle.getCode()), null);
                            log.info("Unload [local for shop] dictionary for shop:{},cashes:{}", shopOrMiddle, exchangeables);
                            dictionaryHandler.unload(shopOrMiddle, 5, exchangeables, Owner.HAHNDLE, task);
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends to allCashes in place, recursing through the group tree. A shop adds the devices
     * whose parent reference is its code, a group recurses into its child shops, middle servers
     * and groups, and a middle server adds itself; other types add nothing. The group tree must
     * have no cycles, or the recursion does not end.
     */
    private void collectExchangeables(Collection<?> elements, List<Exchangeable> allCashes) {
        for (Object obj : elements) {
            if (obj instanceof Shop) {
                allCashes.addAll(getExchangablesByFilterBuilder(new FilterBuilder().addRef(PARENT_REF, ((Shop) obj).getCode()), null));
            } else if (obj instanceof Group) {
                String groupCode = ((Group) obj).getCode();

                collectExchangeables(shopRepository.findByParentCode(groupCode), allCashes);
                collectExchangeables(middleServerRepository.findByParentCode(groupCode), allCashes);
                collectExchangeables(groupRepository.findByParentCode(groupCode), allCashes);
            } else if (obj instanceof MiddleServer) {
                allCashes.add((Exchangeable) obj);
            }
        }
    }

    /**
     * Same recursion as collectExchangeables, but for unloadables. The Unloadable test comes
     * first, so an Unloadable object is added as is and its children are not visited; only groups
     * that are not Unloadable are expanded.
     */
    private void collectUnloadables(List<?> elements, List<Unloadable> unloadables) {
        for (Object obj : elements) {
            if (obj instanceof Unloadable) {
                unloadables.add((Unloadable) obj);
            } else if (obj instanceof Group) {
                String groupCode = ((Group) obj).getCode();

                collectUnloadables(shopRepository.findByParentCode(groupCode), unloadables);
                collectUnloadables(middleServerRepository.findByParentCode(groupCode), unloadables);
                collectUnloadables(groupRepository.findByParentCode(groupCode), unloadables);
            }
        }
    }

    /**
     * Looks the id up in the device repositories in a fixed order, virtual cash first, and
     * generates for the first match. An id found in none of them goes to generateDictForShop as a
     * shop, middle server, category or surrogate "All" code.
     */
    @Override
    public List<DictGenerate> addDictToQueue(String treeObjectId, UnloadTask unloadTask, Owner owner) {
        VirtualCash virtualCash = virtualCashRepository.findOne(treeObjectId);
        if (virtualCash != null) {
            return generateDictForExchangeable(virtualCash, unloadTask, owner);
        }

        Cash cash = cashRepository.findOne(treeObjectId);
        if (cash != null) {
            return generateDictForExchangeable(cash, unloadTask, owner);
        }

        Scale scale = scaleRepository.findOne(treeObjectId);
        if (scale != null) {
            return generateDictForExchangeable(scale, unloadTask, owner);
        }

        PricePrinter printer = pricePrinterRepository.findOne(treeObjectId);
        if (printer != null) {
            return generateDictForExchangeable(printer, unloadTask, owner);
        }

        PriceChecker priceChecker = priceCheckerRepository.findOne(treeObjectId);
        if (priceChecker != null) {
            return generateDictForExchangeable(priceChecker, unloadTask, owner);
        }

        return generateDictForShop(treeObjectId, unloadTask, owner);
    }

    /**
     * Unloads one device under its parent with a one-element list and returns the handler's result
     * as is.
     */
    private List<DictGenerate> generateDictForExchangeable(Exchangeable component, UnloadTask unloadTask, Owner owner) {
        return dictionaryHandler.unload(component.getParent(), 1, ImmutableList.of(component), owner, unloadTask);
    }

    /**
     * Any code ending in "All", even a stored shop's, is read as a surrogate whose prefix is the
     * cluster id: "c1All" gives "c1" and "All" gives "". GLOBAL tasks then unload all queued
     * devices of that cluster, and other tasks unload per unloadable, except for the MIDDLE case
     * below. Any other code goes to generateForSimpleShop.
     */
    @Override
    public List<DictGenerate> generateDictForShop(String shopCode, UnloadTask unloadTask, Owner owner) {
        log.trace("generate dicts for shop:{} unloadTask:{}", shopCode, unloadTask);
        if (shopCode.endsWith("All")) {
            String clusterId = shopCode.substring(0, shopCode.length() - "All".length());
            if (unloadTask.getElement().getType() == UnloadElementType.GLOBAL) {
                return generateForAllByGlobalElement(clusterId, shopCode, unloadTask, owner);
            } else {
                MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
                if (meldeVexMode.getHierarhyMode() == HierarhyMode.MIDDLE && unloadTask.getElement()
                        .getUnloadRoadType() == UnloadRoadType.MCS_CASH && unloadTask.getElement()
                        .getType() == UnloadElementType.CATEGORY) {
                    // On a MIDDLE server, a CATEGORY task on the MCS_CASH road uses the first
                    // category of this server's own middle-server record. That record must exist
                    // and have at least one category.
                    MiddleServer server = middleServerRepository.findByCode(meldeVexMode
                            .getMeldevexId());
                    return generateForCategory(server.getCategories().get(0), unloadTask, owner);
                }
                return generateForAllUnloadables(clusterId, unloadTask, owner);
            }
        }
        return generateForSimpleShop(shopCode, unloadTask, owner);
    }

    /**
     * Loads or builds the surrogate shop as prepareGlobalUnload does, then collects every device
     * with queue mode on, limited to the cluster when clusterId is non-empty. Passing the current
     * mode adds the meldevexId condition and, in CENTRAL mode, middle servers.
     */
    private List<DictGenerate> generateForAllByGlobalElement(String clusterId, String surrogateShopCode, UnloadTask unloadTask, Owner owner) {
        Shop shopAll = shopRepository.findOne(surrogateShopCode);
        if (shopAll == null) {
            shopAll = new Shop();
            shopAll.setCode(surrogateShopCode);
            shopAll.setClusterId(clusterId);
            shopAll.setCompressMethod(CompressMethod.BZ2);
        }
        shopAll.setCompressMethod(CompressMethod.BZ2);
        FilterBuilder filterBuilder = new FilterBuilder().add(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, true);
        if (StringUtils.isNotEmpty(clusterId)) {
            filterBuilder.addRef("clusterId", clusterId);
        }
        List<? extends Exchangeable> exchangeables = getExchangablesByFilterBuilder(filterBuilder,
                meldeVexModeExtendedRepository.getMeldeVexMode());
        return dictionaryHandler.unload(shopAll, 1, exchangeables, owner, unloadTask);
    }

    /**
     * Visits every unloadable whose cluster id matches clusterId, ignoring case; a null or empty
     * cluster matches "". CATEGORY tasks use only Category unloadables. Other tasks send a middle
     * server with itself when its queue mode is on, and any other unloadable with its queued
     * children. Unloadables with nothing to send are skipped, and the results are concatenated.
     */
    private List<DictGenerate> generateForAllUnloadables(String clusterId, UnloadTask unloadTask, Owner owner) {
        List<DictGenerate> result = new ArrayList<>();
        for (Unloadable shop : treeElementsInformation.getUnloadables()) {
            if (clusterId.equalsIgnoreCase(StringUtils.defaultIfEmpty(shop.getClusterId(), ""))) {
                if (unloadTask.getElement().getType() == UnloadElementType.CATEGORY) {
                    if (shop instanceof Category) {
                        result.addAll(generateForCategory(shop, unloadTask, owner));
                    }
                } else {
                    List<Exchangeable> exchangeables = null;
                    if (shop instanceof MiddleServer) {
                        if (((MiddleServer) shop).isPutDictInQueueMode()) {
                            exchangeables = Arrays.asList((Exchangeable) shop);
                        }
                    } else {
                        exchangeables = getExchangeablesByParentId(shop.getCode());
                    }
                    if (CollectionUtils.isNotEmpty(exchangeables)) {
                        result.addAll(dictionaryHandler.unload(shop, 1, exchangeables,
                                owner,
                                unloadTask));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks the code up as a shop, then as a middle server, then as a category, and throws
     * IllegalArgumentException if none matches. A category goes to generateForCategory, a middle
     * server is unloaded with itself as the only device, and a shop with its queued children, a
     * list that may be empty.
     */
    private List<DictGenerate> generateForSimpleShop(String shopCode, UnloadTask unloadTask, Owner owner) {
        boolean unloadForMiddle = false;
        Unloadable shop = shopRepository.findOne(shopCode);
        if (shop == null) {
            shop = middleServerRepository.findOne(shopCode);
            if (shop == null) {
                shop = categoryRepository.findOne(shopCode);
                if (shop == null) {
                    throw new IllegalArgumentException("not found shop or middle server or category whith code = "
                            + shopCode);
                } else {
                    return generateForCategory(shop, unloadTask, owner);
                }
            } else {
                unloadForMiddle = true;
            }
        }
        List<Exchangeable> cashes;
        if (unloadForMiddle) {
            cashes = Arrays.asList((Exchangeable) shop);
        } else {
            cashes = getExchangeablesByParentId(shopCode);
        }
        return dictionaryHandler.unload(shop, 1, cashes, owner, unloadTask);
    }

    /**
     * Passing the server mode applies the meldevexId condition in CENTRAL and MIDDLE mode, and
     * adds middle servers in CENTRAL mode.
     */
    private List<DictGenerate> generateForCategory(Unloadable category, UnloadTask unloadTask, Owner owner) {
        FilterBuilder filterBuilder = new FilterBuilder().addRef(CATEGORIES, category.getCode());
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        List<Exchangeable> cashes = getExchangablesByFilterBuilder(filterBuilder, meldeVexMode);
        // All matching devices go into a single unload call, with no split by meldevexId.
        return dictionaryHandler.unload(category, 1, cashes, owner, unloadTask);
    }

    /**
     * Returns the devices whose _id is among the ids and whose queue mode is on. Because no mode
     * is passed, middle servers among the ids are not returned.
     */
    @Override
    public List<Exchangeable> getExchangeablesByIds(List<String> ids) {
        FilterBuilder filterBuilder = new FilterBuilder().add("_id", ids).add(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE,
                true);
        return getExchangablesByFilterBuilder(filterBuilder, null);
    }

    /**
     * Returns the devices directly under the given parent that have queue mode on, drawn from
     * every device repository.
     */
    private List<Exchangeable> getExchangeablesByParentId(String parentId) {
        FilterBuilder filterBuilder = new FilterBuilder().addRef(PARENT_REF, parentId).add(CASH_COMMON_PUT_DICT_IN_QUEUE_MODE, true);
        return getExchangablesByFilterBuilder(filterBuilder, null);
    }

    /**
     * The caller's FilterBuilder is changed here. In CENTRAL or MIDDLE mode a meldevexId
     * condition is added to it. With a null mode no server condition is added and middle servers
     * are never returned. build() is called again for each repository, so every query sees the
     * same conditions.
     */
    private List<Exchangeable> getExchangablesByFilterBuilder(FilterBuilder filterBuilder, MeldeVexMode meldeVexMode) {
        List<Exchangeable> result = new ArrayList<>();
        // The condition holds only for a non-null mode that is CENTRAL or MIDDLE; SINGLE adds
        // nothing. Middle servers are queried before the device repositories, so they come first
        // in the result.
        if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == HierarhyMode.CENTRAL
                || meldeVexMode != null && meldeVexMode.getHierarhyMode() == HierarhyMode.MIDDLE) {
            filterBuilder.add(MELDEVEX_ID, meldeVexMode.getMeldevexId());
            if (meldeVexMode.getHierarhyMode() == HierarhyMode.CENTRAL) {
                result.addAll(middleServerRepository.findFull(filterBuilder.build()));
            }
        }
        // Results are appended in a fixed order: cashes, virtual cashes, scales, price checkers,
        // then price printers.
        result.addAll(cashRepository.findFull(filterBuilder.build()));
        result.addAll(virtualCashRepository.findFull(filterBuilder.build()));
        result.addAll(scaleRepository.findFull(filterBuilder.build()));
        result.addAll(priceCheckerRepository.findFull(filterBuilder.build()));
        result.addAll(pricePrinterRepository.findFull(filterBuilder.build()));
        return result;
    }
}
