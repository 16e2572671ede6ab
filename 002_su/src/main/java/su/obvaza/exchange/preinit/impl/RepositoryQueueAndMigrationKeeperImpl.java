/*
 * Runs side effects for registry entity changes. prepareEntity and prepareUpdateEntity pick a
 * branch by the exact entity class, and each branch can start or drop databases, enforce license
 * limits, revoke puppet certificates, set queue state, or record puppet object changes per
 * environment. Outside central mode, a change to a dictionary-like entity does not unload at once:
 * generateUnload puts a key into an expiring map, and that map's listener calls startGenerate
 * after a quiet period. Schedule changes, and property changes in middle mode, are delayed the
 * same way through a second expiring map, with schedule types gathered in a concurrent set that
 * the listener drains. Both maps and the memoized license are built in init, and isNeedQueue
 * decides which entities this server owns.
 */
package su.obvaza.exchange.preinit.impl;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import net.jodah.expiringmap.ExpirationListener;
import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.accounting.terminal.handler.AccountingConnectionTerminalHandler;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.BaseUserCreator;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.DataBaseManipulationException;
import su.obvaza.meldevex.core.IDictionaryHandler;
import su.obvaza.meldevex.core.IMigrateAndSetTreeObjectStatusHandler;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.dao.PuppetFactHistoryRepository;
import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.li4j.Li4j;
import su.obvaza.meldevex.li4j.License;
import su.obvaza.meldevex.puppet.PuppetClient;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.ScheduleTypeProvider;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.migration.Migration;
import su.obvaza.migration.MigrationException;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@Component("repositoryQueueAndMigrationKeeper")
public class RepositoryQueueAndMigrationKeeperImpl implements RepositoryQueueAndMigrationKeeper {

    /**
     * Shared message for null-entity checks. Spring's Assert.notNull throws
     * IllegalArgumentException with it, and saveCategoryAdditional throws the same exception type
     * by hand.
     */
    private static final String ENTITY_MUST_NOT_BE_NULL_MESSAGE = "Entity must not be null!";

    private static final Logger log = LoggerFactory.getLogger(RepositoryQueueAndMigrationKeeperImpl.class);

    /**
     * Field names looked up in updateFields. A null updateFields means a full update, in which
     * every name counts as changed (see checkChangeField).
     */
    private static final String CLUSTER_ID = "clusterId";
    private static final String PARENT_FIELD = "parent";
    /**
     * Used only by dropDb; migrations are started through migrateAndSetTreeObjectStatusHandler
     * instead.
     */
    @Autowired
    private Migration migration;
    /**
     * Used to remove the queue of entities that leave queue mode or are deleted.
     */
    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;
    @Autowired
    private BaseUserCreator baseUserCreator;
    @Autowired
    @Qualifier("shopRepositoryOriginal")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier("cashRepositoryOriginal")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier("virtualCashRepositoryOriginal")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier("scaleRepositoryOriginal")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryOriginal")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryOriginal")
    private PriceCheckerRepository priceCheckerRepository;
    @Autowired
    @Qualifier("middleServerRepositoryOriginal")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    @Autowired
    @Qualifier("webUserRepositoryOriginal")
    private WebUserRepository webUserRepository;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;
    @Autowired
    private ShopInfoRepository shopInfoRepository;
    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;
    @Autowired
    private DictionaryUtils dictionaryUtils;
    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;
    @Autowired
    private IDictionaryHandler dictionaryHandler;
    @Autowired
    private TreeElementsInformation treeElementsInformation;
    @Autowired
    private SettingsHolder holder;
    @Autowired
    private License license;
    @Autowired
    private EnvironmentRepository environmentRepository;
    @Autowired
    @Qualifier("puppetGlobalParamRepositoryOriginal")
    private PuppetGlobalParamRepository puppetGlobalParamRepository;
    @Autowired
    @Qualifier("puppetClassRepositoryOriginal")
    private PuppetClassRepository puppetClassRepository;
    @Autowired
    @Qualifier("configTagRepositoryOriginal")
    private ConfigTagRepository configTagRepository;
    @Autowired
    @Qualifier("configTagsGroupRepositoryOriginal")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    @Qualifier("puppetFactConfigRepositoryOriginal")
    private PuppetFactConfigRepository puppetFactConfigRepository;
    @Autowired
    @Qualifier("organizationRepositoryService")
    private OrganizationRepository organizationRepository;
    @Autowired
    @Qualifier("vendorRepositoryService")
    private VendorRepository vendorRepository;
    @Autowired
    @Qualifier("shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;
    @Autowired
    @Qualifier("accountingConnectionInfoRepositoryOriginal")
    private AccountingConnectionInfoRepository accountingConnectionInfoRepository;
    @Autowired
    @Qualifier("shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;
    @Autowired
    private IMigrateAndSetTreeObjectStatusHandler migrateAndSetTreeObjectStatusHandler;
    @Autowired
    private AccountingConnectionTerminalHandler accountingConnectionTerminalHandler;
    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusInfoRepository;
    /**
     * Routing data source whose lookup deleteCash switches to the cash's cluster for the puppet
     * fact deletes, then restores.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;
    @SuppressWarnings("SpringJavaAutowiredMembersInspection")
    @Autowired
    private PuppetFactRepository puppetFactRepository;
    @SuppressWarnings("SpringJavaAutowiredMembersInspection")
    @Autowired
    private PuppetFactHistoryRepository puppetFactHistoryRepository;
    @Autowired
    @Lazy
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    /**
     * Время ожидания перед обработкой отложенных событий (в мс).
     */
    @Value("${su.obvaza.exchange.preinit.impl.repository.queue.and.migration.keeper.time.wait.for.start.pending.keeper:5000}")
    private long timeWaitForStartPendingKeeper;

    /**
     * Время ожидания в пакетной генерации справочников(в МС).
     */
    @Value("${su.obvaza.exchange.preinit.impl.repository.queue.and.migration.keeper.time.wait.for.start.generate:60000}")
    private long timeWaitForStartGenerate;

    /**
     * Кэш для поактной генерации справочников.
     */
    private Map<GenerateUnloadCacheKey, Object> generateUnloadCache;

    /**
     * Кэш отложенных событий, обрабатываемых по истечении времени ожидания.
     */
    private Map<PendingKeeperEvent, Object> pendingKeeperCache;

    /**
     * snapshot кеша расписания для pendingKeeperCache.
     */
    private Set<ScheduleType> pendingCacheSnapshot = ConcurrentHashMap.newKeySet();

    /**
     * Schedule processors.
     */
    private Collection<IScheduleProcessor> processors = Collections.emptyList();

    /**
     * Its API revokes and deletes node certificates in revokePuppetCertificate.
     */
    @Autowired
    private PuppetClient puppetClient;

    /**
     * Периодичность проверки валидности лицензии.
     */
    @Value("${su.obvaza.meldevex.service.cash.server.mode.invocation.handler.check.license.validate.duration:600}")
    public int checkLicenceValidateDuration;

    /**
     * Built in init. get() returns the cached License for checkLicenceValidateDuration seconds
     * (600 by default) before calling license.getLicense() again, so the save checks do not query
     * the license on every call.
     */
    private Supplier<Li4j> li4j;

    /**
     * Обработчик событий для генерации справочников.
     */
    private final ExpirationListener<GenerateUnloadCacheKey, Object> generateListener = (key, value) -> {
        // Called by generateUnloadCache when an entry expires, that is, after
        // timeWaitForStartGenerate ms with no further put or read of that key. Only
        // IllegalArgumentException is caught here; any other exception leaves the listener.
        try {
            startGenerate(key.getUnloadElement(), key.getClusterId());
        } catch (IllegalArgumentException e) {
            log.error("Can not start generation.", e);
        }
    };

    /**
     * Обработчик отложенных событий.
     */
    @SuppressWarnings({"squid:S1166", "squid:S2147"})
    private final ExpirationListener<PendingKeeperEvent, Object> pendingKeeperListener = (key, value) -> {
        // A switch on a null enum throws NullPointerException, so a null key is ignored.
        if (key != null) {
            switch (key) {
                case SCHEDULE_EVENT:
                    // Copying first gives a fixed list to filter processors by, while the
                    // concurrent set keeps accepting types from saving threads.
                    final List<ScheduleType> expiredTypes = new ArrayList<>(pendingCacheSnapshot);
                    pendingCacheSnapshot.removeAll(expiredTypes);
                    // Only processors that implement ScheduleTypeProvider, and whose
                    // expired-schedule type is among the collected types, are recreated; other
                    // processors are never recreated by this event.
                    processors.stream()
                            .filter(proc -> (proc instanceof ScheduleTypeProvider) &&
                                    expiredTypes.contains(((ScheduleTypeProvider) proc).getTypeForExpiredSchedule()))
                            .forEach(
                                    scheduleProcessor -> {
                                        try {
                                            // A failing recreate is logged, and the remaining
                                            // matching processors are still recreated.
                                            scheduleProcessor.recreate();
                                        } catch (RuntimeException e) {
                                            log.warn("Error while recreating scheduler {}", scheduleProcessor.getClass());
                                        }
                                    }
                            );

                    // The types taken for this expiry are removed from the snapshot before
                    // processing. Types collected meanwhile are handled by the next expiry.
                    break;
                case RESET_PROPERTY_EVENT:
                    // Delayed settings reset, queued by savePropertyAdditional in middle mode.
                    holder.reset();
                    break;
                default:
                    break;
            }
        }
    };

    @PostConstruct
    public void init() {
        // Built here rather than in field initializers because the duration and wait times come
        // from @Value injection, which happens after construction; until init runs both cache
        // fields are null.
        li4j = Suppliers.memoizeWithExpiration(() -> license.getLicense(), checkLicenceValidateDuration, TimeUnit.SECONDS);
        // The ACCESSED policy restarts an entry's timer on every put or get. A burst of changes
        // for one key therefore keeps pushing generation back, and the listener fires once the key
        // has been left alone for timeWaitForStartGenerate ms (60000 by default).
        generateUnloadCache = ExpiringMap.builder()
                .expiration(timeWaitForStartGenerate, TimeUnit.MILLISECONDS)
                .expirationPolicy(ExpirationPolicy.ACCESSED)
                .expirationListener(generateListener)
                .build();
        // Same delay for schedule and property events, keyed by the PendingKeeperEvent constant,
        // so at most one entry per event kind exists at a time; the default wait is 5000 ms.
        pendingKeeperCache = ExpiringMap.builder()
                .expiration(timeWaitForStartPendingKeeper, TimeUnit.MILLISECONDS)
                .expirationPolicy(ExpirationPolicy.ACCESSED)
                .expirationListener(pendingKeeperListener)
                .build();

        // Captured once at startup; the schedule-event listener filters this collection each time
        // it fires.
        processors = applicationContext.getBeansOfType(IScheduleProcessor.class).values();
    }

    /**
     * Null updateFields stands for a full update, in which every field counts as changed. For
     * example, (null, "parent") gives true, (["name"], "parent") gives false and (["parent"],
     * "parent") gives true.
     */
    private static boolean checkChangeField(List<String> updateFields, String fieldName) {
        return updateFields == null || updateFields.contains(fieldName);
    }

    private void migrate(Unloadable shop) {
        // Skipped only when the setting is on and the runtime class is exactly MiddleServer; then
        // neither a migration nor a state change happens.
        if (holder.getCurrent().getDoNotCreateDbForMiddleServer() && shop.getClass() == MiddleServer.class) {
            log.info("Don't create db for MCS. Included setting \"DO_NOT_CREATE_DB_FOR_MIDDLE_SERVER\"");
            return;
        }
        // Starts migration of both the dictionary and sale databases for this code and cluster,
        // then marks the entity PREPARE so it is stored in that state.
        migrateAndSetTreeObjectStatusHandler.startMigrate(shop.getCode(), shop.getClusterId(), DBType.DICT_AND_SALE);
        shop.setState(TreeObjectState.PREPARE);
    }

    private void migrateDictionaries(String code, String clusterId) {
        // Dictionary-only migration, used for new categories and for middle server refreshes.
        migrateAndSetTreeObjectStatusHandler.startMigrate(code, clusterId, DBType.DICTIONARY);
    }

    private void dropDb(final String code, final String clusterId) {
        // The drop runs on a new thread and the caller returns at once without waiting.
        // MigrationException and runtime errors are only logged, so the delete that triggered the
        // drop still proceeds.
        new ThreadFactoryBuilder().build().newThread(
                () -> {
                    try {
                        migration.dropDB(code, clusterId);
                    } catch (MigrationException | RuntimeException e) {
                        log.error(e.getMessage(), e);
                    }
                }
        ).start();
    }

    private static void setStateToTreeObject(IServerObject treeObj, List<String> updateFields, TreeObjectState state) {
        // Adding "state" to a non-null list makes a partial update write the new state as well;
        // with null (full update) the state is written anyway. The list passed in is changed in
        // place.
        treeObj.setState(state);
        if (updateFields != null) {
            updateFields.add("state");
        }
    }

    private Shop saveShopAdditional(Shop entity) {
        Assert.notNull(entity, ENTITY_MUST_NOT_BE_NULL_MESSAGE);
        // Only a shop owned by this server gets a database. The findOne lookup tells a new shop
        // (null) from an existing one, so re-saving an existing shop does not migrate again.
        if (isNeedQueue(entity)) {
            {
                Shop shop = shopRepository.findOne(entity.getCode());
                if (shop == null) {
                    log.debug("Create exchange and start migrate for shop {}", entity.getCode());
                    migrate(entity);
                }
            }
        }
        // An unload is scheduled for every shop save, owned or not.
        generateUnload(entity, Shop.class, entity.getClusterId());
        return entity;
    }

    private int updateShopsAdditional(Collection<? extends Serializable> ids, Shop entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                // Ids are cast to String codes. A missing shop is logged and skipped but still
                // counted in the returned ids.size().
                Shop oldShop = shopRepository.findOne((String) id);
                if (oldShop == null) {
                    log.warn("Can't find shop with id {}", id);
                    continue;
                }
                // The unload uses the new cluster when clusterId is among the changed fields or
                // the update is full; otherwise it uses the stored cluster.
                generateUnload(oldShop, Shop.class, checkChangeField(updateFields, CLUSTER_ID) ? entity.getClusterId() : oldShop.getClusterId());
                // сценарий миграции при изменении parent
                if (updateFields != null && updateFields.contains(PARENT_FIELD)) {
                    MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
                    // A parent change that moves the shop onto this server starts migration.
                    // Example: stored meldevexId "A", current server "B", new meldevexId "B"
                    // migrates; "B" to "B" or "B" to "A" does not.
                    if (!Objects.equals(oldShop.getMeldevexId(), meldeVexMode.getMeldevexId()) &&
                            Objects.equals(entity.getMeldevexId(), meldeVexMode.getMeldevexId())) {
                        migrateAndSetTreeObjectStatusHandler.startMigrate((String) id, entity.getClusterId(), DBType.DICT_AND_SALE);
                    }
                }
            }
            // The count covers every id passed in, including skipped ones.
            return ids.size();
        } else {
            return 0;
        }
    }

    private Shop deleteShopAdditional(Shop entity) {
        if (entity != null) {
            // The database is dropped only for owned shops; the unload is scheduled either way,
            // and a null entity is returned as is.
            if (isNeedQueue(entity)) {
                dropDb(entity.getCode(), entity.getClusterId());
            }
            generateUnload(entity, Shop.class, entity.getClusterId());
        }
        return entity;
    }

    private AccountingConnectionInfo deleteAccountingConnectionInfoAdditional(AccountingConnectionInfo entity) {
        if (entity != null) {
            // The entity is passed as both the stored and the new value for a delete; the
            // handler's return value becomes the result.
            return accountingConnectionTerminalHandler.addAccountingConnectionInfoIntoHandler(entity, entity, TypeOfOperation.DELETE);
        } else {
            return null;
        }
    }

    private Category saveCategoryAdditional(Category entity) {
        if (entity == null) {
            throw new IllegalArgumentException(ENTITY_MUST_NOT_BE_NULL_MESSAGE);
        }
        // Only a category absent from the repository gets dictionary migration and PREPARE state;
        // an existing one passes through unchanged.
        Category category = categoryRepository.findOne(entity.getCode());
        if (category == null) {
            migrateDictionaries(entity.getCode(), entity.getClusterId());
            entity.setState(TreeObjectState.PREPARE);
        }
        return entity;
    }

    private AccountingConnectionInfo saveAccountingConnectionInfoAdditional(AccountingConnectionInfo entity) {
        Assert.notNull(entity, ENTITY_MUST_NOT_BE_NULL_MESSAGE);
        // The stored record (null when new) and the incoming entity go to the handler, and the
        // object it returns is what gets saved.
        return accountingConnectionTerminalHandler.addAccountingConnectionInfoIntoHandler(
                accountingConnectionInfoRepository.findOne(entity.getId()), entity, TypeOfOperation.SAVE);
    }

    private Category deleteCategoryAdditional(Category entity) {
        if (entity != null) {
            // Unlike shops, categories are dropped without an ownership check.
            dropDb(entity.getCode(), entity.getClusterId());
        }
        return entity;
    }

    private Exchangeable addQueue(Exchangeable entity, Exchangeable oldElement) {
        // Entities not owned by this server pass through untouched.
        if (isNeedQueue(entity)) {
            // With null updateFields every field counts as changed, so this call copies neither
            // the parent nor the categories from the stored element.
            fillShopAndCategories(entity, oldElement, null);
            // Both branches end with the entity in state READY; the first gets there through
            // updateQueue, which with null fields only sets the state.
            if (oldElement != null && oldElement.getParent() != null) {
                updateQueue(entity, null);
            } else {
                entity.setState(TreeObjectState.READY);
            }
        }
        return entity;
    }

    private void updateExchangeable(Exchangeable entity, Exchangeable oldElement, List<String> updateFields) {
        // Runs only for an owned stored element when the queue-mode flag, the parent or the
        // categories changed, or on a full update; other partial updates leave queue state alone.
        if (isNeedQueue(oldElement) && (checkChangeField(updateFields, "cashCommon.putDictInQueueMode") ||
                checkChangeField(updateFields, PARENT_FIELD) || checkChangeField(updateFields, "categories"))) {
            // The code is taken from the stored element so the update object carries the right key
            // through the following steps.
            entity.setCode(oldElement.getCode());
            fillShopAndCategories(entity, oldElement, updateFields);
            updateQueue(entity, updateFields);
        }
    }

    private void revokePuppetCertificate(Exchangeable exchangeable) {
        try {
            // The node name is the code in lower case, and revoke runs before delete. Any
            // exception from either is logged and swallowed, so the calling save or delete goes
            // on.
            puppetClient.getApi().revoke(exchangeable.getCode().toLowerCase()).execute();
            puppetClient.getApi().delete(exchangeable.getCode().toLowerCase()).execute();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    private static void fillShopAndCategories(Exchangeable entity, Exchangeable oldElement, List<String> updateFields) {
        if (oldElement != null) {
            // For a partial update, parent and categories that are not being changed are filled in
            // from the stored element, so the entity carries complete values for both.
            if (!checkChangeField(updateFields, PARENT_FIELD)) {
                entity.setParent(oldElement.getParent());
            }
            if (!checkChangeField(updateFields, "categories")) {
                entity.setCategories(oldElement.getCategories());
            }
        }
    }

    private static void updateQueue(Exchangeable entity, List<String> updateFields) {
        // Sets READY and, for a partial update, records "state" among the fields to write.
        setStateToTreeObject(entity, updateFields, TreeObjectState.READY);
    }

    private Cash deleteCash(Cash cash) {
        // The puppet report status is removed first, outside the routing switch.
        puppetReportStatusInfoRepository.delete(cash.getCode());
        // The previous lookup is kept so the finally block can restore it even if a fact delete
        // fails.
        final String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            try {
                // An empty cluster id becomes null before the switch; facts and their history are
                // then deleted from the data source selected for that cluster and "All".
                dictionaryRoutingDataSource.setDataSourceLookup(StringUtils.defaultIfEmpty(cash.getClusterId(), null), "All");
                puppetFactRepository.deleteByNodeId(cash.getCode());
                puppetFactHistoryRepository.deleteByNodeId(cash.getCode());
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A wrong cluster is only logged; queue removal and certificate revocation below still
            // run.
            log.error(e.getMessage(), e);
        }
        deleteQueue(cash);
        revokePuppetCertificate(cash);
        return cash;
    }

    private Exchangeable deleteQueue(Exchangeable entity) {
        if (isNeedQueue(entity)) {
            // Only owned entities have their queue deleted; the entity is returned for the
            // repository delete either way.
            cashManager.deleteQueue(entity);
        }
        return entity;
    }

    private Scale saveScaleAdditional(Scale entity) {
        final Scale fromBase = scaleRepository.findByCode(entity.getCode());
        // The license is checked only for a new scale outside trial mode. With a limit of 10 and
        // 10 stored scales, adding an eleventh throws LicenceObjectException, while re-saving an
        // existing code passes.
        if (fromBase == null && !li4j.get().isTrialMode() && scaleRepository.count() >= li4j.get().getCountScale()) {
            throw new LicenceObjectException("Can't add scales more then in license!");
        }
        // Owned scales end up in state READY (see addQueue).
        addQueue(entity, fromBase);
        return entity;
    }

    private int updateScalesAdditional(Collection<? extends Serializable> ids, Scale entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                // Each id is looked up by code; a missing one is logged and skipped but still
                // counted in the result.
                final Scale fromBase = scaleRepository.findByCode((String) id);
                if (fromBase == null) {
                    log.warn("Can't find scale with id {}", id);
                    continue;
                }
                updateExchangeable(entity, fromBase, updateFields);
            }
            return ids.size();
        } else {
            return 0;
        }
    }

    private PricePrinter savePricePrinterAdditional(PricePrinter entity) {
        final PricePrinter fromBase = pricePrinterRepository.findByCode(entity.getCode());
        // Same license rule as for scales, using the price printer limit.
        if (fromBase == null && !li4j.get().isTrialMode() && pricePrinterRepository.count() >= li4j.get().getCountPricePrinter()) {
            throw new LicenceObjectException("Can't add price printers more then in license!");
        }
        addQueue(entity, fromBase);
        return entity;
    }

    private int updatePricePrintersAdditional(Collection<? extends Serializable> ids, PricePrinter entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                // Missing printers are skipped and still counted, as for scales.
                final PricePrinter fromBase = pricePrinterRepository.findByCode((String) id);
                if (fromBase == null) {
                    log.warn("Can't find pricePrinter with id {}", id);
                    continue;
                }
                updateExchangeable(entity, fromBase, updateFields);
            }
            return ids.size();
        } else {
            return 0;
        }
    }

    private PriceChecker savePriceCheckerAdditional(PriceChecker entity) {
        final PriceChecker fromBase = priceCheckerRepository.findByCode(entity.getCode());
        // Same license rule as for scales, using the price checker limit.
        if (fromBase == null && !li4j.get().isTrialMode() && priceCheckerRepository.count() >= li4j.get().getCountPriceChecker()) {
            throw new LicenceObjectException("Can't add price checkers more then in license!");
        }
        addQueue(entity, fromBase);
        return entity;
    }

    private int updatePriceCheckersAdditional(Collection<? extends Serializable> ids, PriceChecker entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                // Missing checkers are skipped and still counted, as for scales.
                final PriceChecker fromBase = priceCheckerRepository.findByCode((String) id);
                if (fromBase == null) {
                    log.warn("Can't find priceChecker with id {}", id);
                    continue;
                }
                updateExchangeable(entity, fromBase, updateFields);
            }
            return ids.size();
        } else {
            return 0;
        }
    }

    private VirtualCash saveVirtualCashAdditional(VirtualCash entity) {
        final VirtualCash fromBase = virtualCashRepository.findByCode(entity.getCode());
        // Same license rule as for scales, using the virtual cash limit.
        if (fromBase == null && !li4j.get().isTrialMode() && virtualCashRepository.count() >= li4j.get().getCountVirtualCash()) {
            throw new LicenceObjectException("Can't add virtual cashes more then in license!");
        }
        // The handler's return value replaces the entity, so addQueue and the later save work on
        // the object it returns.
        entity = accountingConnectionTerminalHandler.setTerminalForCash(entity, TypeOfOperation.SAVE);
        addQueue(entity, fromBase);
        return entity;
    }

    private Cash saveCashAdditional(Cash entity) {
        final Cash fromBase = cashRepository.findByCode(entity.getCode());
        // Same license rule as for scales, using the cash limit.
        if (fromBase == null && !li4j.get().isTrialMode() && cashRepository.count() >= li4j.get().getCountCash()) {
            throw new LicenceObjectException("Can't add cashes more then in license!");
        }
        // As for virtual cashes, the handler's returned object is the one queued and saved.
        entity = accountingConnectionTerminalHandler.setTerminalForCash(entity, TypeOfOperation.SAVE);
        addQueue(entity, fromBase);
        return entity;
    }

    private int updateCashesAdditional(Collection<? extends Serializable> ids, Cash entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                // The missing-id check for both cash kinds lives in the shared doUpdateCash.
                final Cash fromBase = cashRepository.findByCode((String) id);
                doUpdateCash((String) id, entity, updateFields, fromBase);
            }

            return ids.size();
        } else {
            return 0;
        }
    }

    private int updateVirtualCashesAdditional(Collection<? extends Serializable> ids, VirtualCash entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            for (Serializable id : ids) {
                final VirtualCash fromBase = virtualCashRepository.findByCode((String) id);
                doUpdateCash((String) id, entity, updateFields, fromBase);
            }

            return ids.size();
        } else {
            return 0;
        }
    }

    private void doUpdateCash(String id, Exchangeable entity, List<String> updateFields, Exchangeable fromBase) {
        // The id is only logged here; the caller still counts it.
        if (fromBase == null) {
            log.warn("Can't find cash with id {}", id);
        } else {
            updateExchangeable(entity, fromBase, updateFields);
            // A change of hardwareId, or any full update, revokes the certificate under the stored
            // element's code.
            if (checkChangeField(updateFields, "hardwareId")) {
                revokePuppetCertificate(fromBase);
            }
        }
    }

    /**
     * Null is never queued. An empty meldevexId counts as belonging to this server; otherwise it
     * must equal the current server's id.
     */
    private boolean isNeedQueue(IServerObject entity) {
        // Example: meldevexId null or "" gives true, and "B" gives true only when the current
        // server id is also "B".
        return entity != null && (StringUtils.isEmpty(entity.getMeldevexId())
                || StringUtils.equals(entity.getMeldevexId(), meldeVexModeExtendedRepository.getMeldeVexMode().getMeldevexId()));
    }

    private MiddleServer saveMiddleServerAdditional(MiddleServer entity) {
        Assert.notNull(entity, ENTITY_MUST_NOT_BE_NULL_MESSAGE);
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // On the central server, a new middle server is migrated (unless the setting checked in
        // migrate skips it), and an existing one is refreshed as a full update with null fields.
        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
            MiddleServer server = middleServerRepository.findOne(entity.getCode());
            if (server == null) {
                migrate(entity);
            } else {
                updateMiddleServerAdditionalInCentral(entity, server, null);
            }
        // обновление МС при синхронизации
        } else if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE &&
                StringUtils.equals(entity.getCode(), meldeVexMode.getMeldevexId())) {
            // In middle mode only this server's own record, whose code equals its meldevexId, is
            // handled; other modes and other codes pass through unchanged.
            updateMiddleServerAdditionalInMCS(entity, null);
        }
        return entity;
    }

    private int updateMiddleServersAdditional(Collection<? extends Serializable> ids, MiddleServer entity, List<String> updateFields) {
        if (CollectionUtils.isNotEmpty(ids)) {
            // The mode is read once for the whole batch.
            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            for (Serializable id : ids) {
                final MiddleServer fromBase = middleServerRepository.findOne((String) id);
                if (fromBase == null) {
                    log.warn("Can't find middleServer with id {}", id);
                    continue;
                }
                // обновлени МС в ЦС
                if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                    // Each found server is refreshed with the partial field list, so the cluster
                    // and state rules in the refresh follow updateFields.
                    updateMiddleServerAdditionalInCentral(entity, fromBase, updateFields);
                // обновление МС в МЦС при синхронизации
                } else if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE &&
                        StringUtils.equals(entity.getCode(), meldeVexMode.getMeldevexId())) {
                    // The own-record condition does not depend on the id, so it gives the same
                    // answer on every turn of the loop.
                    updateMiddleServerAdditionalInMCS(entity, updateFields);
                }
            }
            return ids.size();
        } else {
            return 0;
        }
    }

    /**
     * Обновление МС в МЦС при синхронизации.
     * @param entity МС
     * @param updateFields updateFields
     */
    private void updateMiddleServerAdditionalInMCS(MiddleServer entity, List<String> updateFields) {
        // The shop with code "All" is needed here; if it is absent nothing happens and the entity
        // state stays as received.
        final Shop shopAll = shopRepository.findOne("All");
        if (shopAll != null) {
            migrateDictionaries(shopAll.getCode(), shopAll.getClusterId());
            setStateToTreeObject(entity, updateFields, TreeObjectState.READY);
        }
    }

    /**
     * Обновление МС в ЦС.
     * @param entity МС
     * @param server МС
     * @param updateFields updateFields
     */
    private void updateMiddleServerAdditionalInCentral(MiddleServer entity, MiddleServer server, List<String> updateFields) {
        // Boolean.TRUE.equals treats a null setting as off, so migration runs unless the setting
        // is explicitly true.
        if (!Boolean.TRUE.equals(holder.getCurrent().getDoNotCreateDbForMiddleServer())) {
            // The new cluster is used when clusterId changed or the update is full; otherwise the
            // stored one is kept.
            migrateDictionaries(server.getCode(), checkChangeField(updateFields, CLUSTER_ID) ? entity.getClusterId() : server.getClusterId());
            setStateToTreeObject(entity, updateFields, TreeObjectState.PREPARE);
        }
        // The middle server's queue is deleted whenever the incoming entity has queue mode on,
        // whether or not migration ran.
        if (entity.getCashCommon().isPutDictInQueueMode()) {
            cashManager.deleteQueue(entity);
        }
    }

    private MiddleServer deleteMiddleServerAdditional(MiddleServer entity) {
        Assert.notNull(entity, ENTITY_MUST_NOT_BE_NULL_MESSAGE);
        // Spring's Assert throws IllegalArgumentException for a null or an inited server, which
        // stops the delete before any drop.
        Assert.isTrue(!entity.isInited(), "Cann't remove inited middleServer, in first deactivate it!");
        // The drop and queue removal happen only on the central server; elsewhere the entity
        // passes through.
        if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
            dropDb(entity.getCode(), entity.getClusterId());
            if (entity.getCashCommon().isPutDictInQueueMode()) {
                cashManager.deleteQueue(entity);
            }
        }
        return entity;
    }

    private WebUser saveWebUserAdditional(WebUser entity) {
        // Only a web user whose name is not yet stored and is not an Active Directory user gets a
        // database account, with its name and password as the database login and password.
        if (entity != null && !webUserRepository.exists(entity.getName())) {
            if (!activeDirectoryUserRepository.exists(entity.getName())) {
                entity.setMysqlLogin(entity.getName());
                entity.setMysqlPassword(entity.getPassword());
                try {
                    // Failure to create the database user is logged and does not stop the save.
                    baseUserCreator.createBaseUser(entity.getMysqlLogin(), entity.getMysqlPassword(), entity.getClusterId());
                } catch (DataBaseManipulationException e) {
                    log.error("cannot save user privilegions on mysql server: ", e);
                }
            }
        }
        return entity;
    }

    private WebUser deleteWebUserAdditional(WebUser entity) {
        // Only users that have a database login get it removed; errors are logged and the delete
        // goes on.
        if (entity != null && StringUtils.isNotEmpty(entity.getMysqlLogin())) {
            try {
                baseUserCreator.removeBaseUser(entity.getMysqlLogin());
            } catch (DataBaseManipulationException e) {
                log.error("cannot revoke user privilegios on mysql server: ", e);
            }
        }
        return entity;
    }

    private Property savePropertyAdditional(Property property) {
        // In middle mode the reset is delayed through pendingKeeperCache, so several property
        // saves within the wait (5000 ms by default) lead to a single holder.reset(); elsewhere
        // settings reset at once.
        if (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
            pendingKeeperCache.put(PendingKeeperEvent.RESET_PROPERTY_EVENT, property);
        } else {
            holder.reset();
        }
        return property;
    }

    private LocalProperty saveLocalPropertyAdditional(LocalProperty property) {
        // Local property changes always reset the settings immediately, in any mode.
        holder.reset();
        return property;
    }

    /**
     * Установка события изменения расписания.
     * @param entity Расписание
     * @return Изначальное расписание.
     */
    private Schedule changeScheduleAdditional(Schedule entity) {
        // Putting the constant key restarts the delay timer, and the type goes into the snapshot
        // so the listener knows which processors to recreate. For example, two schedule types
        // saved one second apart are both recreated after a single expiry.
        pendingKeeperCache.put(PendingKeeperEvent.SCHEDULE_EVENT, entity);
        pendingCacheSnapshot.add(entity.getType());
        return entity;
    }

    private Schedule saveScheduleAdditional(Schedule entity) {
        // Save and delete are treated alike: either one marks the schedule's type for recreation.
        return changeScheduleAdditional(entity);
    }

    private Schedule deleteScheduleAdditional(Schedule entity) {
        return changeScheduleAdditional(entity);
    }

    private List<String> getUnloadTables(String className) {
        // Collects every dictionary unload class whose unloaded tables include a table named
        // className; a class with two matching tables is added twice.
        List<String> unloadTables = new ArrayList<>();
        for (String unloadClass: dictionaryUtils.findMongoDictionaries()) {
            try {
                UnloadTable[] tables = dictionaryUtils.getUnloadedTableNames(unloadClass);
                if (tables != null) {
                    for (UnloadTable table: tables) {
                        if (table.getName().equals(className)) {
                            unloadTables.add(unloadClass);
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                // A dictionary class that cannot be resolved is logged and skipped, and the scan
                // goes on with the rest.
                log.error("Can not found dictionary for class {}", className, e);
            }
        }
        return unloadTables;
    }

    private UnloadElement getUnloadElement(String className) {
        // Unload elements are looked up by the collected unload classes; what counts as a match is
        // decided by the repository query.
        List<UnloadElement> unloadElements = unloadElementRepository.findByUnloaders(getUnloadTables(className));
        if (!unloadElements.isEmpty()) {
            // Sorted by number of unloaders, ascending, so the element with the fewest
            // dictionaries is tried first.
            unloadElements.sort(Comparator.comparingInt(o -> o.getUnloaders().size()));
            // The first element decides the result, unless it is a GLOBAL event-launched element
            // that fails checkUnloaders, in which case the next one is tried. E.g. [GLOBAL event
            // failing the check, GLOBAL event passing] returns the second, while a non-GLOBAL
            // first element returns null at once.
            for (UnloadElement unloadElement: unloadElements) {
                if (unloadElement.getType() == UnloadElementType.GLOBAL) {
                    if (unloadElement.isLaunchEvent()) {
                        if (checkUnloaders(unloadElement)) {
                            return unloadElement;
                        }
                    } else {
                        log.warn("Can't unload no event task: {}", unloadElement.getName());
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
        // Reached when the list is empty or every GLOBAL event element failed the check.
        return null;
    }

    /**
     * Проверка заданий с теми же справочниками: все они должны запускаться по событию.
     * @param element Задание
     * @return Результат проверки
     */
    private boolean checkUnloaders(UnloadElement element) {
        // Every element that shares these unloaders must be event-launched; a single element that
        // is not blocks event generation.
        List<UnloadElement> list = unloadElementRepository.findByUnloaders(element.getUnloaders());
        for (UnloadElement component : list) {
            if (!component.isLaunchEvent()) {
                log.warn("Can't unload event task. It's dictionary is exist in no event task : {}", component.getName());
                return false;
            }
        }
        return true;
    }

    /**
     * Старт генерации (собственно)
     * @param element Генерируемое задание
     * @param clusterId Идентификатор кластера
     */
    private void startGenerate(UnloadElement element, String clusterId) {
        // A transient shop standing for the whole cluster. clusterId arrives as "" when the change
        // had no cluster, giving code "All", while finalClusterId turns "" back into null for the
        // repository queries.
        Shop shopAll = new Shop();
        shopAll.setCode(clusterId + "All");
        shopAll.setClusterId(clusterId);
        shopAll.setCompressMethod(CompressMethod.BZ2);
        List<Exchangeable> exchangeables = new ArrayList<>();
        String finalClusterId = StringUtils.isEmpty(clusterId) ? null : clusterId;
        // Middle servers, cashes and virtual cashes in queue mode for the cluster are collected,
        // then filtered against the current mode before the unload.
        exchangeables.addAll(middleServerRepository.findInQueueModeByClusterId(finalClusterId));
        exchangeables.addAll(cashRepository.findInQueueModeByClusterId(finalClusterId));
        exchangeables.addAll(virtualCashRepository.findInQueueModeByClusterId(finalClusterId));
        List<? extends Exchangeable> cashes = treeElementsInformation.filterByMeldevexMode(exchangeables,
                meldeVexModeExtendedRepository.getMeldeVexMode());
        // The unload for the chosen element runs with Owner.EVENT over the filtered targets.
        dictionaryHandler.unload(shopAll, 1, cashes, Owner.EVENT, new UnloadTask(element, false));
    }

    /**
     * Обработчик событий генерации справочников.
     * @param entity Справочник
     * @param entityClass Класс справочника
     * @param clusterId Идентификатор кластера.
     * @param <T> тип справочника
     */
    private <T> void generateUnload(T entity, Class<T> entityClass, String clusterId) {
        // Central servers never schedule unloads from entity changes.
        if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.CENTRAL) {
            // The lookup uses the fully qualified class name as the table name.
            UnloadElement unloadElement = getUnloadElement(entityClass.getName());
            if (unloadElement != null) {
                log.debug("{} changed. Start the generation of the directory {} after {} ms.",
                        entityClass.getSimpleName(), unloadElement.getName(), timeWaitForStartGenerate);
                // A null cluster is stored as "" in the key. A put with an equal key replaces the
                // value and restarts the timer, and startGenerate runs from generateListener once
                // the wait lapses.
                generateUnloadCache.put(new GenerateUnloadCacheKey(unloadElement, clusterId == null ? "" : clusterId), entity);
            }
        }
    }

    private <T> int updateEntityAdditional(Collection<? extends Serializable> ids, T entity, Class<T> clazz, String clusterId,
                                           List<String> updateFields, PagingAndSortingRepository<T, String> repository) {
        // When the cluster changed, or on a full update, the incoming entity carries the new
        // cluster; otherwise the stored objects are loaded by id and only the first one found
        // triggers the unload.
        if (checkChangeField(updateFields, CLUSTER_ID)) {
            generateUnload(entity, clazz, clusterId);
        } else {
            // The ids collection (of String codes) is passed on as a raw Iterable.
            final Iterable<T> objs = repository.findAll((Iterable) ids);
            if (objs.iterator().hasNext()) {
                T obj = objs.iterator().next();
                generateUnload(obj, clazz, clusterId);
            }
        }
        // The count covers every id passed in.
        return CollectionUtils.isEmpty(ids) ? 0 : ids.size();
    }

    private int updateAccountingConnectionInfoAdditional(Collection<? extends Serializable> ids, AccountingConnectionInfo entity, List<String> updateFields) {
        int updatedItemsCount = 0;
        // With no listed fields nothing reaches the handler, yet the method still reports
        // ids.size().
        if (CollectionUtils.isNotEmpty(updateFields)) {
            for (Serializable id : ids) {
                AccountingConnectionInfo fromBase = accountingConnectionInfoRepository.findOne(id.toString());
                log.trace("Work with accountingInfo with id: {}, in db found record: {}", id, fromBase);
                try {
                    // The stored record is cloned, so the handler receives both the unchanged
                    // original and a patched copy.
                    final AccountingConnectionInfo copy = (AccountingConnectionInfo)  BeanUtils.cloneBean(fromBase);
                    for (String field: updateFields) {
                        // Each listed name must be a field declared directly on the entity's
                        // class; its value is read from the update object and written into the
                        // copy, bypassing accessors.
                        FieldUtils.writeDeclaredField(copy, field, FieldUtils.readDeclaredField(entity, field, true), true);
                    }
                    // A null state on the update object clears the copy's state even when "state"
                    // is not listed.
                    if (entity.getState() == null) {
                        copy.setState(null);
                    }
                    accountingConnectionTerminalHandler.addAccountingConnectionInfoIntoHandler(fromBase, copy, TypeOfOperation.SAVE);
                    updatedItemsCount++;
                } catch (Exception e) {
                    // Any failure ends the loop with UpdateAccountingConnectionInfoException; ids
                    // already passed to the handler stay passed.
                    throw new UpdateAccountingConnectionInfoException(e);
                }
            }
            log.trace("Update {} accountingSettings records", updatedItemsCount);
        }
        return CollectionUtils.isEmpty(ids) ? 0 : ids.size();
    }

    private static <T> void generateId(final IServerObject entity, final Class<T>
            entityClass) {
        // Existing codes are kept, so re-saving an entity never changes its key.
        if (StringUtils.isEmpty(entity.getCode())) {
            // The first group of a random UUID, which is 8 hex characters.
            final String digest = UUID.randomUUID().toString().split("-")[0];
            // Example: cluster "c1", class Cash, display code 5 and digest "3f2a9c1b" give
            // "c1_cash_5_3f2a9c1b"; a null cluster gives a leading "_".
            String id = StringUtils.defaultString(entity.getClusterId()) + "_"
                    + entityClass.getSimpleName().toLowerCase() + "_" + entity.getDisplayCode() + "_" + digest;
            entity.setCode(id);
        }
    }

    @Override
    public <T> T prepareEntity(T entity, Class<T> entityClass, TypeOfOperation operation) {
        // Classes are compared with equals, so a subclass passed as entityClass matches no branch
        // and is returned unchanged. Ids are generated before the save steps because those steps
        // look entities up by code.
        if (Shop.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((Shop) entity, entityClass);
                return (T) saveShopAdditional((Shop) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteShopAdditional((Shop) entity);
            }
        } else if (Category.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((Category) entity, entityClass);
                return (T) saveCategoryAdditional((Category) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteCategoryAdditional((Category) entity);
            }
        } else if (AccountingConnectionInfo.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) saveAccountingConnectionInfoAdditional((AccountingConnectionInfo) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteAccountingConnectionInfoAdditional((AccountingConnectionInfo) entity);
            }
        } else if (Cash.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((Cash) entity, entityClass);
                return (T) saveCashAdditional((Cash) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                // Physical and virtual cashes share the same delete: facts, queue and certificate.
                return (T) deleteCash((Cash) entity);
            }
        } else if (VirtualCash.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((VirtualCash) entity, entityClass);
                return (T) saveVirtualCashAdditional((VirtualCash) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteCash((VirtualCash) entity);
            }
        } else if (Scale.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((Scale) entity, entityClass);
                return (T) saveScaleAdditional((Scale) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                // Deleting a scale, price printer or price checker only removes its queue.
                return (T) deleteQueue((Scale) entity);
            }
        } else if (PricePrinter.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((PricePrinter) entity, entityClass);
                return (T) savePricePrinterAdditional((PricePrinter) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteQueue((PricePrinter) entity);
            }
        } else if (PriceChecker.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((PriceChecker) entity, entityClass);
                return (T) savePriceCheckerAdditional((PriceChecker) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteQueue((PriceChecker) entity);
            }
        } else if (MiddleServer.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                generateId((MiddleServer) entity, entityClass);
                return (T) saveMiddleServerAdditional((MiddleServer) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteMiddleServerAdditional((MiddleServer) entity);
            }
        } else if (WebUser.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) saveWebUserAdditional((WebUser) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteWebUserAdditional((WebUser) entity);
            }
        } else if (Schedule.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) saveScheduleAdditional((Schedule) entity);
            } else if (operation == TypeOfOperation.DELETE) {
                return (T) deleteScheduleAdditional((Schedule) entity);
            }
        } else if (CashStatus.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                // Status records are written through the info repositories on save only; other
                // operations on them do nothing.
                cashInfoRepository.setStatus((CashStatus) entity);
            }
        } else if (CashLastLoadStart.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                cashInfoRepository.setLastLoadStart((CashLastLoadStart) entity);
            }
        } else if (ShopStatus.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                shopInfoRepository.setStatus((ShopStatus) entity);
            }
        } else if (ShopLastLoadStart.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                shopInfoRepository.setLastGenerationStart((ShopLastLoadStart) entity);
            }
        } else if (ShopLastCompletedTaskDate.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                shopInfoRepository.setLastCompletedTaskDate((ShopLastCompletedTaskDate) entity);
            }
        } else if (Property.class.equals(entityClass)) {
            // Properties and local properties are handled whatever the operation.
            return (T) savePropertyAdditional((Property) entity);
        } else if (LocalProperty.class.equals(entityClass)) {
            return (T) saveLocalPropertyAdditional((LocalProperty) entity);
        } else if (Organization.class.equals(entityClass)) {
            // These four dictionary types schedule an unload on every operation.
            generateUnload(entity, entityClass,((Organization) entity).getClusterId());
        } else if (Vendor.class.equals(entityClass)) {
            generateUnload(entity, entityClass,((Vendor) entity).getClusterId());
        } else if (ShopLabel.class.equals(entityClass)) {
            generateUnload(entity, entityClass,((ShopLabel) entity).getClusterId());
        } else if (ShopGroupLabel.class.equals(entityClass)) {
            generateUnload(entity, entityClass,((ShopGroupLabel) entity).getClusterId());
        } else if (PuppetGlobalParam.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                // Puppet object types record their change in the environment on save; deletes
                // reach deletePuppetObject only when entityClass is exactly PuppetObject.
                return (T) savePuppetObject((PuppetObject) entity, PuppetObjectType.GLOBAL_PARAM);
            }
        } else if (PuppetClass.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) savePuppetObject((PuppetObject) entity, PuppetObjectType.CLASS);
            }
        } else if (ConfigTag.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) savePuppetObject((PuppetObject) entity, PuppetObjectType.CONFIG_TAG);
            }
        } else if (ConfigTagsGroup.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) savePuppetObject((PuppetObject) entity, PuppetObjectType.CONFIG_TAGS_GROUP);
            }
        } else if (PuppetFactConfig.class.equals(entityClass)) {
            if (operation == TypeOfOperation.SAVE) {
                return (T) savePuppetObject((PuppetObject) entity, PuppetObjectType.FACT_CONFIG);
            }
        } else if (PuppetParam.class.equals(entityClass)) {
            // PuppetParam никак не обрабатывается.
        } else if (PuppetObject.class.equals(entityClass)) {
            if (operation == TypeOfOperation.DELETE) {
                return (T) deletePuppetObject((PuppetObject) entity);
            }
        }
        // Class and operation pairs with no branch return the entity unchanged.
        return entity;
    }

    @Override
    public <T> int prepareUpdateEntity(final Collection<? extends Serializable> ids, T entity, List<String> updateFields, Class<T> entityClass) {
        // A null or empty id collection returns 0 before any branch runs.
        if (CollectionUtils.isEmpty(ids)) {
            return 0;
        }
        log.trace("updateIds: {}", ids);
        log.trace("updateFields: {}", updateFields);
        if (PuppetGlobalParam.class.equals(entityClass)) {
            // Puppet object updates only move ids between the environment's maps.
            return updatePuppetObjects(ids, PuppetObjectType.GLOBAL_PARAM);
        } else if (PuppetClass.class.equals(entityClass)) {
            return updatePuppetObjects(ids, PuppetObjectType.CLASS);
        } else if (ConfigTag.class.equals(entityClass)) {
            return updatePuppetObjects(ids, PuppetObjectType.CONFIG_TAG);
        } else if (ConfigTagsGroup.class.equals(entityClass)) {
            return updatePuppetObjects(ids, PuppetObjectType.CONFIG_TAGS_GROUP);
        } else if (PuppetFactConfig.class.equals(entityClass)) {
            return updatePuppetObjects(ids, PuppetObjectType.FACT_CONFIG);
        } else if (Shop.class.equals(entityClass)) {
            return updateShopsAdditional(ids, (Shop) entity, updateFields);
        } else if (Cash.class.equals(entityClass)) {
            return updateCashesAdditional(ids, (Cash) entity, updateFields);
        } else if (Scale.class.equals(entityClass)) {
            return updateScalesAdditional(ids, (Scale) entity, updateFields);
        } else if (PriceChecker.class.equals(entityClass)) {
            return updatePriceCheckersAdditional(ids, (PriceChecker) entity, updateFields);
        } else if (PricePrinter.class.equals(entityClass)) {
            return updatePricePrintersAdditional(ids, (PricePrinter) entity, updateFields);
        } else if (MiddleServer.class.equals(entityClass)) {
            return updateMiddleServersAdditional(ids, (MiddleServer) entity, updateFields);
        } else if (Schedule.class.equals(entityClass)) {
            // Schedules, properties and local properties report 1 whatever the number of ids.
            changeScheduleAdditional((Schedule) entity);
            return 1;
        } else if (Property.class.equals(entityClass)) {
            savePropertyAdditional((Property) entity);
            return 1;
        } else if (LocalProperty.class.equals(entityClass)) {
            saveLocalPropertyAdditional((LocalProperty) entity);
            return 1;
        } else if (Organization.class.equals(entityClass)) {
            final Organization organization = (Organization) entity;
            // The repository is passed through a raw cast to fit the shared code-keyed signature.
            return updateEntityAdditional(ids, organization, Organization.class, organization.getClusterId(), updateFields,
                    (PagingAndSortingRepository) organizationRepository);
        } else if (Vendor.class.equals(entityClass)) {
            final Vendor vendor = (Vendor) entity;
            return updateEntityAdditional(ids, vendor, Vendor.class, vendor.getClusterId(), updateFields,
                    (PagingAndSortingRepository) vendorRepository);
        } else if (ShopLabel.class.equals(entityClass)) {
            final ShopLabel shopLabel = (ShopLabel) entity;
            return updateEntityAdditional(ids, shopLabel, ShopLabel.class, shopLabel.getClusterId(), updateFields,
                    (PagingAndSortingRepository) shopLabelRepository);
        } else if (ShopGroupLabel.class.equals(entityClass)) {
            final ShopGroupLabel shopGroupLabel = (ShopGroupLabel) entity;
            return updateEntityAdditional(ids, shopGroupLabel, ShopGroupLabel.class, shopGroupLabel.getClusterId(), updateFields,
                    (PagingAndSortingRepository) shopGroupLabelRepository);
        } else if (AccountingConnectionInfo.class.equals(entityClass)) {
            return updateAccountingConnectionInfoAdditional(ids, (AccountingConnectionInfo) entity, updateFields);
        } else if (VirtualCash.class.equals(entityClass)) {
            return updateVirtualCashesAdditional(ids, (VirtualCash) entity, updateFields);
        }

        // Classes not listed report the id count with no side effects.
        return ids.size();
    }

    private PuppetObject savePuppetObject(PuppetObject entity, PuppetObjectType puppetObjectType) {
        // The environment keeps four maps from puppet object id to type: deleted, propagated, new
        // and changed.
        final Environment environment = environmentRepository.findOne(entity.getEnvironmentId());
        if (environment != null && entity.getId() != null) {
            // A deleted object goes into the deleted map and is removed from the other three.
            if (entity.isDeleted()) {
                environment.getDeletedPuppetObjectIds().put(entity.getId(), puppetObjectType);
                environment.getPropagatedPuppetObjectIds().remove(entity.getId());
                environment.getNewPuppetObjectIds().remove(entity.getId());
                environment.getChangedPuppetObjectIds().remove(entity.getId());
            } else  if (environment.getPropagatedPuppetObjectIds().remove(entity.getId()) != null) {
                environment.getChangedPuppetObjectIds().put(entity.getId(), puppetObjectType);
            } else if (!environment.getChangedPuppetObjectIds().containsKey(entity.getId())) {
                environment.getNewPuppetObjectIds().put(entity.getId(), puppetObjectType);
            }
            // The environment is saved only when it exists and the object has an id.
            environmentRepository.save(environment);
        }
        return entity;
    }

    private int updatePuppetObjects(Collection<? extends Serializable> ids, PuppetObjectType puppetObjectType) {
        // The environment is taken from the first id only, and all ids are treated as belonging to
        // it.
        final String environmentId = getEnvironmentIdByIdPuppetObject(ids, puppetObjectType);
        if (StringUtils.isNotEmpty(environmentId)) {
            final Environment environment = environmentRepository.findOne(environmentId);
            if (environment != null) {
                for (Serializable id: ids) {
                   // Same propagated-to-changed, otherwise-new rule as savePuppetObject, without
                   // any deletion handling.
                   if (environment.getPropagatedPuppetObjectIds().remove(id) != null) {
                        environment.getChangedPuppetObjectIds().put((String) id, puppetObjectType);
                    } else if (!environment.getChangedPuppetObjectIds().containsKey(id)) {
                        environment.getNewPuppetObjectIds().put((String) id, puppetObjectType);
                    }
                    // The environment is saved after each id.
                    environmentRepository.save(environment);
                }
            }
        }
        // The id count is returned even when no environment was found.
        return ids.size();
    }

    private String getEnvironmentIdByIdPuppetObject(Collection<? extends Serializable> ids, PuppetObjectType puppetObjectType) {
        if (CollectionUtils.isNotEmpty(ids)) {
            // Ids are expected to be String codes.
            final String objectId = (String) ids.iterator().next();
            final PuppetObject puppetObject = getPuppetObject(objectId, puppetObjectType);
            if (puppetObject != null) {
                return puppetObject.getEnvironmentId();
            }
        }
        return null;
    }

    private PuppetObject getPuppetObject (String id, PuppetObjectType puppetObjectType) {
        // Object types not listed here give null, which leaves the environment id unresolved.
        switch (puppetObjectType) {
            case CLASS: return puppetClassRepository.findOne(id);
            case GLOBAL_PARAM: return puppetGlobalParamRepository.findOne(id);
            case CONFIG_TAG: return configTagRepository.findOne(id);
            case CONFIG_TAGS_GROUP: return configTagsGroupRepository.findOne(id);
            case FACT_CONFIG: return puppetFactConfigRepository.findOne(id);
        }
        return null;
    }

    private PuppetObject deletePuppetObject(PuppetObject entity) {
        final Environment environment = environmentRepository.findOne(entity.getEnvironmentId());
        if (environment != null && entity.getId() != null) {
            // The || stops early: once the id is removed from the deleted map, the propagated map
            // is not touched. The environment is saved only if something was removed, and the new
            // and changed maps are never altered here.
            if (environment.getDeletedPuppetObjectIds().remove(entity.getId()) != null ||
                    environment.getPropagatedPuppetObjectIds().remove(entity.getId()) != null) {
                environmentRepository.save(environment);
            }
        }
        return entity;
    }
}
