/*
 * Creates, drops and migrates the per-store databases (store dictionaries, obvazaAdmin views and
 * sales) for each tree element that can be unloaded, and for an aggregate "All" set per cluster.
 * The store-level entry points filter the elements and delegate to createDB, dropDB and migrateDB.
 * migrateAllDB adds steps that only the "All" databases get: custom changelogs, triggers,
 * PostgreSQL sales and operation day. Which changelog bean runs depends on the base changelog
 * version read from the target database, through maps built once in initMigrateMaps.
 * createConnectionManager is not injected and must be set through its setter before any call; the
 * PostgreSQL manager is needed only when GLOBAL_PSQL is among the sales load modes.
 */
package ru.selnedor.meldevex.migration.impl;

import com.google.common.collect.ImmutableMap;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.migration.ManagerDB;
import su.obvaza.migration.Migration;
import su.obvaza.migration.MigrationDB;
import su.obvaza.migration.MigrationException;

public class MigrationImpl implements Migration {

    /**
     * When true, migrateAllDB also runs the operation-day changelog on the sales "ALL" database,
     * first on PostgreSQL when GLOBAL_PSQL is active and then on the main connection.
     */
    @Value("${operation.day.include.changeset:false}")
    protected boolean operationDayAddDocuments;

    /**
     * When true, the base migration also runs tmcScalePriceMigrate, and the views step also runs
     * obvazaAdminTmcScalePriceViewMigrate.
     */
    @Value("${discount.scale.price.enable:false}")
    protected boolean discountScalePriceEnable;

    private final static String LOG_COULDNT_MIGRATE_DB = "couldn't migrate db";
    private final static String BASE_CHANGELOG_VERSION = "base changelog version={}";
    private final static Logger log = LoggerFactory.getLogger(MigrationImpl.class);

    /**
     * Used only by migrateInnerDB, against the "_struct" store id.
     */
    @Autowired
    private MigrationDB innerMigrate;

    /**
     * Store changelog for base version 3. The many MigrationDB fields share one type and carry no
     * qualifier, so Spring matches each one by field name; renaming a field changes which bean
     * gets injected.
     */
    @Autowired
    private MigrationDB storeMigrate;

    @Autowired
    private MigrationDB storeMigrate4;

    @Autowired
    private MigrationDB storeMigrate5;

    /**
     * Runs after the store changelog only when discountScalePriceEnable is set and the store
     * changelog returned true.
     */
    @Autowired
    private MigrationDB tmcScalePriceMigrate;

    /**
     * View changelog run by migrateObvazaAdmin for every dictionary migration. It is given the
     * store database prefix, not the obvazaAdmin one.
     */
    @Autowired
    private MigrationDB obvazaAdminMigrate;

    /**
     * Per-store sales changelog for version 3, picked through salesMigrateBeans. The version 5
     * bean is also the fallback for unknown versions and the PostgreSQL choice for fresh schemas.
     */
    @Autowired
    private MigrationDB salesMigrate;

    @Autowired
    private MigrationDB salesMigrate4;

    @Autowired
    private MigrationDB salesMigrate5;

    /**
     * Custom "All" changelogs by version, looked up through allMigrateBeans, with allMigrate5 as
     * the fallback.
     */
    @Autowired
    private MigrationDB allMigrate;

    @Autowired
    private MigrationDB allMigrate4;

    @Autowired
    private MigrationDB allMigrate5;

    /**
     * Trigger changelog for version 3 databases; allMigrateTriggers4 covers versions 4 and 5.
     */
    @Autowired
    private MigrationDB allMigrateTriggers;

    @Autowired
    private MigrationDB allMigrateTriggers4;

    /**
     * Run only for the "All" store in migrateAllDB, after the versioned custom changelog.
     */
    @Autowired
    private MigrationDB obvazaAdminAllMigrate;

    @Autowired
    private MigrationDB obvazaAdminTmcScalePriceViewMigrate;

    @Autowired
    private MigrationDB obvazaAdminVersionMigrate;

    /**
     * Changelogs for the MySQL "All" sales database. Only versions 3 and 4 have an entry, so a raw
     * version of 0 or 5 runs none of them.
     */
    @Autowired
    private MigrationDB salesAllMigrate;

    @Autowired
    private MigrationDB salesAllMigrate4;

    /**
     * The same bean is run against both the PostgreSQL and the main data source when operation-day
     * documents are enabled.
     */
    @Autowired
    private MigrationDB salesOperationDay5;

    /**
     * PostgreSQL "All" sales changelog for schemas whose raw version is neither 0 nor 5.
     */
    @Autowired
    private MigrationDB salesAllMigratePSQL;

    /**
     * Version-info changelogs written by setMigrateVersion. The dict one is also run by
     * migrateInnerDB.
     */
    @Autowired
    private MigrationDB versionNumberForSaleMigrate;

    @Autowired
    private MigrationDB versionNumberForDictMigrate;

    @Autowired
    private MigrationDB versionNumberForViewsMigrate;

    /**
     * Each ManagerDB supplies the database name prefix used in changelog parameters and version
     * lookups, and creates and drops its kind of database over a given connection.
     */
    @Autowired
    private ManagerDB storeManagerDB;

    @Autowired
    private ManagerDB obvazaAdminManagerDB;

    @Autowired
    private ManagerDB salesManagerDB;

    /**
     * The four maps below stay null until initMigrateMaps runs after injection; they are immutable
     * afterwards.
     */
    private Map<Integer, MigrationDB> salesAllMigrateBeans;
    private Map<Integer, MigrationDB> salesMigrateBeans;
    private Map<Integer, MigrationDB> storeMigrateBeans;
    private Map<Integer, MigrationDB> allMigrateBeans;

    /**
     * Raw version 0 (no changelog rows) is mapped to this value when choosing beans, so new
     * databases get the newest changelogs.
     */
    private final static Integer CURRENT_CHANGELOG_VERSION = 5;
    /**
     * Also the result for any version that is not 4 or 5, and for failed version reads other than
     * data-access errors.
     */
    private final static Integer DEFAULT_MINIMAL_CHANGELOG_VERSION = 3;

    /**
     * The "Original" repositories are the ones changeUnloadableState writes the READY or
     * CREATION_ERROR state through.
     */
    @Autowired
    @Qualifier("clusterRepositoryOriginal")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("shopRepositoryOriginal")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("categoryRepositoryOriginal")
    private CategoryRepository categoryRepository;

    @Autowired
    @Qualifier("middleServerRepositoryOriginal")
    private MiddleServerRepository middleServerRepository;

    /**
     * Fills default dictionary rows into an "All" database whose raw changelog version was 0.
     */
    @Autowired
    private MigrateDefaultDictionariesData migrateDefaultDictionariesData;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Source of the tree elements that the store-level create, drop and migrate loops iterate
     * over.
     */
    @Autowired
    private TreeElementsInformation treeElementsInformation;

    /**
     * Current settings are read on every call, so changes to load modes or the middle-server flag
     * take effect without rebuilding this object.
     */
    @Autowired
    private SettingsHolder holder;

    /**
     * Not autowired: set through setCreateConnectionManager. Almost every method dereferences it,
     * including getMap.
     */
    private InnerConnectionManager createConnectionManager;
    /**
     * Used only when GLOBAL_PSQL is in the sales load modes, for "All" sales schemas and version
     * reads with isPsql true.
     */
    private InnerConnectionManager createPostgreConnectionManager;

    /**
     * Optional; when null, progressMigrate does nothing.
     */
    private ProgressMigrateListener migrateListener;

    /**
     * Passes every element to createStoreDB, which applies the cluster, middle-server and "All"
     * filters. An exception stops the loop, so later elements get no databases.
     */
    public void createStoreDBs(DBType dbType, String clusterId) throws MigrationException {
        log.trace("create store dbs");
        for (Unloadable shop : treeElementsInformation.getUnloadables()) {
            createStoreDB(dbType, shop, clusterId);
        }
    }

    public void createStoreDB(DBType dbType, Unloadable shop, String clusterId) throws MigrationException {

        // The check compares exact classes, so a subclass of MiddleServer is not skipped.
        if (holder.getCurrent().getDoNotCreateDbForMiddleServer() &&
                shop.getClass() == MiddleServer.class) return; //рабочее место, не создаем для него бд, только для центра

        // A null or empty clusterId means every cluster. The element coded exactly "All"
        // (case-sensitive) is excluded because the aggregate databases come from createAllDB.
        if ((!StringUtils.isEmpty(clusterId) && !clusterId.equals(shop.getClusterId())) || "All".equals(shop.getCode())) {
            return;
        }

        // A category only ever gets dictionary databases. With DICT_AND_SALE it gets DICTIONARY
        // (store plus obvazaAdmin); with SALE it gets nothing.
        if (shop instanceof Category) {
            if (dbType != DBType.SALE) {
                createDB(DBType.DICTIONARY, shop.getCode(), shop.getClusterId());
            }
        } else {
            createDB(dbType, shop.getCode(), shop.getClusterId());
        }
    }

    /**
     * Unlike creation, nothing is filtered: every element, including middle servers and "All", has
     * its store, obvazaAdmin and sales databases dropped.
     */
    public void dropStoreDBs() throws MigrationException {
        log.trace("drop all dbs");
        for (Unloadable shop : treeElementsInformation.getUnloadables()) {
            dropDB(shop.getCode(), shop.getClusterId());
        }
    }

    public void migrateStoreDBs(DBType dbType, String clusterId) throws MigrationException {
        log.trace("migrate dbType={}, clusterId={}", dbType, clusterId);
        List<Unloadable> allUnloadables = treeElementsInformation.getUnloadables();
        List<Unloadable> unloadables = new ArrayList<Unloadable>();

        // Filtering happens before the loop so that total counts only the elements that will be
        // migrated. Example: five elements with two skipped report progress 1/3, 2/3, 3/3.
        for (Unloadable unloadable : allUnloadables){
            if (holder.getCurrent().getDoNotCreateDbForMiddleServer() &&
                    unloadable.getClass() == MiddleServer.class){
                continue; //рабочее место, не создаем для него бд, только для центра
            }

            if ((!StringUtils.isEmpty(clusterId) && !clusterId.equals(unloadable.getClusterId())) || "All".equals(unloadable.getCode())) {
                continue;
            }

            unloadables.add(unloadable);
        }

        int total = unloadables.size();
        int count = 1;
        for (Unloadable shop : unloadables) {
            log.trace("begin migrate index={} of {}", count, total);
            // Reported before the migration starts, so count is the 1-based index of the element
            // now being processed, not the number already finished.
            progressMigrate(count, total);
            if (shop instanceof Category) {
                if (dbType != DBType.SALE) {
                    migrateDB(DBType.DICTIONARY, shop.getCode(), shop.getClusterId());
                } else {
                    log.debug("skip migrate sale DB for category");
                }
            } else {
                // A MigrationException from migrateDB ends the loop. The failing element is marked
                // CREATION_ERROR and the rest are left untouched.
                migrateDB(dbType, shop.getCode(), shop.getClusterId());
            }
            count++;
        }
    }

    /**
     * Applies the same filters as migrateStoreDBs to a single element, without progress reporting.
     */
    public void migrateStoreDB(DBType dbType, Unloadable shop, String clusterId) throws MigrationException {

        if (holder.getCurrent().getDoNotCreateDbForMiddleServer() &&
                shop.getClass() == MiddleServer.class) return; //рабочее место, не создаем для него бд, только для центра

        if ((!StringUtils.isEmpty(clusterId) && !clusterId.equals(shop.getClusterId())) || "All".equals(shop.getCode())) {
            return;
        }

        if (shop instanceof Category) {
            if (dbType != DBType.SALE) {
                migrateDB(DBType.DICTIONARY, shop.getCode(), shop.getClusterId());
            } else {
                log.debug("skip migrate sale DB for category");
            }
        } else {
            migrateDB(dbType, shop.getCode(), shop.getClusterId());
        }

    }

    private void progressMigrate(int count, int total) {
        if (migrateListener != null) {
            migrateListener.progress(count, total);
        }
    }

    /**
     * With an empty clusterId, "ALL" resolves to "All" in getStoreIdForMigrate; otherwise it stays
     * "ALL". Later checks compare ignoring case, so both are handled as the aggregate.
     */
    public void createAllDB(DBType dbType, String clusterId) throws MigrationException {
        createDB(dbType, "ALL", clusterId);
    }

    public void dropAllDB(String clusterId) throws MigrationException {
        dropDB("ALL", clusterId);
    }

    public void migrateAllDB(DBType dbType, String clusterId) throws MigrationException {
        log.trace("migrate ALL db. clusterId={}, dbType={}", clusterId, dbType);

        // Runs the regular path first: the store changelog, views, version info, per-store sales
        // and the state update. The steps below add what only the aggregate needs.
        migrateDB(dbType, "ALL", clusterId);

        if (isDictMigration(dbType)) {
            // Read after migrateDB has run, from the store database of "All". The raw value
            // decides default data loading; the mapped value decides which custom and trigger
            // beans run.
            int baseLogVersion = getBaseChangeLogVersion(storeManagerDB.getDbNamePrefix(), "All", clusterId, false);
            int changeLogVersion = getRealBaseChangeLogVersion(baseLogVersion);
            log.trace("base changelog version={}", changeLogVersion);

            try {

                DataSource dataSource = createConnectionManager.getDataSource();
                log.trace("migrate custom db for store=All");
                // Any version missing from the map falls back to the version 5 custom changelog.
                allMigrateBeans.getOrDefault(changeLogVersion, allMigrate5).migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), "ALL", clusterId));
            } catch (Exception e) {
                log.error(LOG_COULDNT_MIGRATE_DB, e);
                throw new MigrationException(e);
            } finally {
                log.trace("end migrate  custom db for store=All");
            }

            try {

                DataSource dataSource = createConnectionManager.getDataSource();
                log.trace("migrate custom obvazaAdmin for store=All");
                // obvazaAdminAllMigrate gets the store prefix, while the version step after it
                // gets the obvazaAdmin prefix, matching migrateObvazaAdmin.
                obvazaAdminAllMigrate.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), "ALL", clusterId));
                obvazaAdminVersionMigrate.migrate(dataSource, getMap(obvazaAdminManagerDB.getDbNamePrefix(), "ALL", clusterId));

            } catch (Exception e) {
                log.error(LOG_COULDNT_MIGRATE_DB, e);
                throw new MigrationException(e);
            } finally {
                log.trace("end migrate custom obvazaAdmin db for store=All");
            }

            // Runs after the custom changelogs, with the mapped version: 4 or 5 select triggers4,
            // while 3 selects the older trigger set.
            migrateAllDBTriggers(clusterId, changeLogVersion);

            if (baseLogVersion == 0) {
                migrateDefaultDictionariesData.migrateDefaultDictionariesData("All", clusterId);
            }

        }


        if (isSaleMigration(dbType)) {

            if (getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL)) {
                try {
                    DataSource dataSource = createPostgreConnectionManager.getDataSource();
                    log.trace("migrate PSQL sales db for store=All");

                    // The raw PostgreSQL version is used without mapping. 0 (empty or unreadable
                    // schema) and 5 run salesMigrate5; 3 or 4 run salesAllMigratePSQL.
                    int changeLogVersion = getBaseChangeLogVersion(salesManagerDB.getDbNamePrefix(), "All", clusterId, true);

                    if (changeLogVersion == 0 || changeLogVersion == CURRENT_CHANGELOG_VERSION) {
                        salesMigrate5.migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                    } else {
                        salesAllMigratePSQL.migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                    }
                } catch (Exception e) {
                    log.error(LOG_COULDNT_MIGRATE_DB, e);
                    throw new MigrationException(e);
                } finally {
                    log.trace("end migrate PSQL sales db for store=All");
                }
            }

            try {
                DataSource dataSource = createConnectionManager.getDataSource();
                log.trace("migrate sales db for store=All");

                // The raw value is used here too, so a fresh MySQL sales database (0) or a version
                // 5 one skips this step silently; only 3 and 4 have a bean.
                int changeLogVersion = getBaseChangeLogVersion(salesManagerDB.getDbNamePrefix(), "All", clusterId, false);
                log.trace(BASE_CHANGELOG_VERSION, changeLogVersion);

                if (salesAllMigrateBeans.containsKey(changeLogVersion)) {
                    salesAllMigrateBeans.get(changeLogVersion).migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                }
            } catch (Exception e) {
                log.error(LOG_COULDNT_MIGRATE_DB, e);
                throw new MigrationException(e);
            } finally {
                log.trace("end migrate sales db for store=All");
            }

            // The PostgreSQL run happens first; a failure there throws before the MySQL run.
            if (operationDayAddDocuments) {
                if (getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL)) {

                    try {
                        DataSource dataSource = createPostgreConnectionManager.getDataSource();
                        log.trace("migrate operation day db for store=All");
                        salesOperationDay5.migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                    } catch (Exception e) {
                        log.error(LOG_COULDNT_MIGRATE_DB, e);
                        throw new MigrationException(e);
                    } finally {
                        log.trace("end migrate operation day db for store=All");
                    }

                }

                try {
                    DataSource dataSource = createConnectionManager.getDataSource();
                    log.trace("migrate operation day db for store=All");
                    salesOperationDay5.migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                } catch (Exception e) {
                    log.error(LOG_COULDNT_MIGRATE_DB, e);
                    throw new MigrationException(e);
                } finally {
                    log.trace("end migrate operation day db for store=All");
                }
            }
        }

    }

    /**
     * INNER and SALE are not dictionary migrations; INNER is handled separately in createDB.
     */
    private static boolean isDictMigration(DBType dbType) {
        return dbType == DBType.DICTIONARY || dbType == DBType.DICT_AND_SALE;
    }

    /**
     * The cluster-less "All" set is created first, then one set per cluster. The first failure
     * stops the rest.
     */
    public void createAllDBs(DBType dbType) throws MigrationException {
        createAllDB(dbType, "");
        List<Cluster> clusters = clusterRepository.findAll();
        for (Cluster cluster : clusters) {
            createAllDB(dbType, cluster.getClusterId());
        }
    }

    public void dropAllDBs() throws MigrationException {
        List<Cluster> clusters = clusterRepository.findAll();
        // The ALL set without a cluster is dropped, as createAllDBs always creates it, then one set
        // per cluster.
        dropAllDB("");
        for (Cluster cluster : clusters) {
            dropAllDB(cluster.getClusterId());
        }
    }

    /**
     * The same order as createAllDBs. An exception leaves later clusters unmigrated.
     */
    public void migrateAllDBs(DBType dbType) throws MigrationException {
        migrateAllDB(dbType, "");
        List<Cluster> clusters = clusterRepository.findAll();
        for (Cluster cluster : clusters) {
            migrateAllDB(dbType, cluster.getClusterId());
        }
    }

    /**
     * Dictionary types record version info for both the store and the views database. Sale types
     * record it on PostgreSQL for "All" (any case) when GLOBAL_PSQL is active, and always on the
     * main connection.
     */
    public void setMigrateVersion(DBType dbType, String storeId, String clusterId) throws MigrationException {
        log.trace("Migrate version info");
        DataSource ds = createConnectionManager.getDataSource();

        if (isDictMigration(dbType)) {
            versionNumberForDictMigrate.migrate(ds, getMap(storeManagerDB.getDbNamePrefix(), storeId, clusterId));
            versionNumberForViewsMigrate.migrate(ds, getMap(obvazaAdminManagerDB.getDbNamePrefix(), storeId, clusterId));
        }

        if (isSaleMigration(dbType)) {
            if ("All".equalsIgnoreCase(storeId) && getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL)) {
                try {
                    DataSource dataSource = createPostgreConnectionManager.getDataSource();
                    log.trace("Migrate version info for PSQL");
                    versionNumberForSaleMigrate.migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), "ALL", clusterId));
                } catch (Exception e) {
                    log.error(LOG_COULDNT_MIGRATE_DB, e);
                    throw new MigrationException(e);
                } finally {
                    log.trace("End migrate version info for PSQL");
                }
            }
            versionNumberForSaleMigrate.migrate(ds, getMap(salesManagerDB.getDbNamePrefix(), storeId, clusterId));
        }
        log.trace("Migrate version info success");
    }

    public void createDB(String storeId, String clusterId) throws MigrationException {
        createDB(DBType.DICT_AND_SALE, storeId, clusterId);
    }

    private static String getStoreIdForMigrate(String storeId, String clusterId) {
        // Maps a cluster-prefixed aggregate id to "All" so that later checks treat it as the
        // aggregate. Example: clusterId "c1" with storeId "c1all" gives "All"; clusterId null with
        // "ALL" gives "All"; clusterId "c1" with "ALL" stays "ALL".
        if ((StringUtils.defaultString(clusterId) + "All").equalsIgnoreCase(storeId)) {
            return "All";
        }
        return storeId;
    }

    public void createDB(DBType dbType, String shopId, String clusterId) throws MigrationException {
        String storeId = getStoreIdForMigrate(shopId, clusterId);
        // One connection from createConnectionManager serves every ManagerDB call in this method
        // and is closed at the end. The PostgreSQL schema uses its own connection.
        try (Connection connection = createConnectionManager.getConnection()) {
            log.trace("create db for store={}, cluaterId={}, dbType={}", storeId, clusterId, dbType);
            String id = createConnectionManager.getDBHolderById(storeId);
            // INNER gets only the store database. Its obvazaAdmin and sales databases are never
            // created.
            if (isDictMigration(dbType) || dbType == DBType.INNER) {
                storeManagerDB.createDB(id, connection, clusterId);
            }
            // The comparison is case-sensitive, so only the exact id "INNER" skips the obvazaAdmin
            // and sales databases.
            if (!"INNER".equals(storeId)) {
                if (isDictMigration(dbType)) {
                    obvazaAdminManagerDB.createDB(id, connection, clusterId);
                }
                // The "All" database always gets sales storage. Other stores get it only when
                // STORE_MYSQL is among the sales load modes.
                if ("All".equalsIgnoreCase(storeId) || getSalesLoadModes().contains(LoadMode.STORE_MYSQL)) {
                    if (isSaleMigration(dbType)) {

                        if ("All".equalsIgnoreCase(storeId) && getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL)) {

                            // ошибки PostgreSQL только логируются, создание остальных баз продолжается
                            try (Connection pgConnection = createPostgreConnectionManager.getConnection();
                                 Statement statement = pgConnection.createStatement()) {

                                String notNullClusterId = clusterId == null ? "" : clusterId;

                                // The schema name is the cluster id followed by documentsAll.
                                // Example: clusterId "c1" gives CREATE SCHEMA IF NOT EXISTS
                                // "c1documentsAll"; a null cluster id gives "documentsAll".
                                final String request = StringUtils.replaceEach("CREATE SCHEMA IF NOT EXISTS \"${clusterId}documentsAll\"", new String[]{"${clusterId}"}, new String[]{notNullClusterId});

                                log.trace("create DB sql={}", request);

                                statement.execute(request);
                            } catch (Exception e) {
                                log.error(e.getMessage(), e);
                            } finally {
                                log.trace("finally create DB");
                            }

                        }
                        salesManagerDB.createDB(id, connection, clusterId);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, including one from a ManagerDB, is wrapped in MigrationException, so
            // the loop in createStoreDBs stops at the first failed element.
            log.error("coldn't create db", e);
            throw new MigrationException(e);
        } finally {
            log.trace("end create db for store={}", storeId);
        }
    }

    /**
     * Resolves the aggregate id the same way as createDB, so that create and drop address the same
     * database names.
     */
    public void dropDB(String shopId, String clusterId) throws MigrationException {
        String storeId = getStoreIdForMigrate(shopId, clusterId);
        try (Connection connection = createConnectionManager.getConnection()) {
            log.trace("drop db for store={}, clusterId={}", storeId, clusterId);
            String id = createConnectionManager.getDBHolderById(storeId);
            storeManagerDB.dropDB(id, connection, clusterId);
            // Dropping ignores load modes. The obvazaAdmin and sales databases are dropped for any
            // id but INNER, and the PostgreSQL schema is left alone.
            if (!"INNER".equals(storeId)) {
                obvazaAdminManagerDB.dropDB(id, connection, clusterId);
                salesManagerDB.dropDB(id, connection, clusterId);
            }
        } catch (Exception e) {
            log.error("coldn't drop db", e);
            throw new MigrationException(e);
        } finally {
            log.trace("end drop db for store={}", storeId);
        }
    }

    /**
     * SALE and DICT_AND_SALE include sales; DICTIONARY and INNER do not.
     */
    private static boolean isSaleMigration(DBType dbType) {
        return dbType == DBType.SALE || dbType == DBType.DICT_AND_SALE;
    }

    public void migrateDB(DBType dbType, String shopId, String clusterId) throws MigrationException {
        String storeId = getStoreIdForMigrate(shopId, clusterId);

        try {

            if (isDictMigration(dbType)) {

                log.trace("migrate dictionary db for store={}, clusterId={}", storeId, clusterId);
                int baseLogVersion = getBaseChangeLogVersion(storeManagerDB.getDbNamePrefix(), storeId, clusterId, false);
                // 0 means no changelog rows, so a new database is migrated with the version 5
                // store changelog.
                int changeLogVersion = getRealBaseChangeLogVersion(baseLogVersion);
                log.trace(BASE_CHANGELOG_VERSION, changeLogVersion);

                // A false result (nothing executed) is only logged. Views are still recreated and
                // version info is still written.
                if (migrateBaseDB(storeId, clusterId, changeLogVersion)) {
                    log.info("database for shop {} successfully migrated", storeId);
                } else {
                    log.info("no executed changesets for shop {}, skip migration", shopId);
                }

                log.info("recreating views for shop {}", shopId);
                migrateObvazaAdmin(storeId, clusterId);

                // Checked against the original shopId. Only "All" or "ALL" with an empty cluster
                // skips version info; "c1All" with cluster "c1" still writes it.
                if (!"All".equalsIgnoreCase(shopId) || !StringUtils.isEmpty(clusterId)) {
                    setMigrateVersion(DBType.DICTIONARY, storeId, clusterId);
                }

                // Default dictionary data is loaded only for the aggregate, and only when the
                // changelog table was empty or unreadable before this migration.
                if (baseLogVersion == 0) {
                    if ("All".equalsIgnoreCase(storeId)) {
                        migrateDefaultDictionariesData.migrateDefaultDictionariesData(storeId, clusterId);
                    }
                }
            }


            // The same rule as in createDB: sales are migrated for the aggregate always, and for
            // other stores only with STORE_MYSQL.
            if ("All".equalsIgnoreCase(storeId) || getSalesLoadModes().contains(LoadMode.STORE_MYSQL)) {

                if (isSaleMigration(dbType)) {
                    log.trace("migrate sale db for store={}, clusterId={}", storeId, clusterId);
                    migrateSales(storeId, clusterId);
                }
            }
            // Uses the original shopId, so a cluster-prefixed aggregate id is looked up as given
            // rather than as "All".
            changeUnloadableState(shopId, TreeObjectState.READY);
        } catch (MigrationException e) {
            changeUnloadableState(shopId, TreeObjectState.CREATION_ERROR);
            throw e;
        }

    }

    /**
     * Writes only the state field. It tries the shop repository first, then categories, then
     * middle servers, and the first update that touches a row wins; if none does, a warning is
     * logged and nothing is thrown.
     */
    private void changeUnloadableState(String treeObjectId, TreeObjectState state) {
        List<String> updateFields = Arrays.asList("state");
        Shop shop = new Shop();
        shop.setState(state);
        if ("All".equalsIgnoreCase(treeObjectId)) {
            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            // In MIDDLE hierarchy mode the aggregate also stands for this server's own
            // middle-server record, so that record is updated as well before the id lookups below.
            if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
                MiddleServer middleServer = new MiddleServer();
                middleServer.setState(state);
                if (middleServerRepository.update(new HashSet<>(Arrays.asList(meldeVexMode.getMeldevexId())), middleServer, updateFields) > 0) {
                    log.trace("State for middleServer {} changed to {}", meldeVexMode.getMeldevexId(), state);
                }
            }
            // Normalises "ALL" or "all" to the exact id "All" used in the repositories.
            treeObjectId = "All";
        }

        Set<String> ids = new HashSet<>(Arrays.asList(treeObjectId));
        if (shopRepository.update(ids, shop, updateFields) > 0) {
            log.trace("State for shop {} changed to {}", treeObjectId, state);
        } else {
            Category category = new Category();
            category.setState(state);
            if (categoryRepository.update(ids, category, updateFields) > 0) {
                log.trace("State for category {} changed to {}", treeObjectId, state);
            } else {
                MiddleServer middleServer = new MiddleServer();
                middleServer.setState(state);
                if (middleServerRepository.update(ids, middleServer, updateFields) > 0) {
                    log.trace("State for middleServer {} changed to {}", treeObjectId, state);
                } else {
                    log.warn("Can't change state for treeobject. Not found object with id {}", treeObjectId);
                }
            }
        }
    }

    /**
     * INNER creates only the store database, through createDB's INNER branch.
     */
    public void createInnerDB() throws MigrationException {
        createDB(DBType.INNER, "INNER", "");
    }

    public void dropInnerDB() throws MigrationException {
        dropDB("INNER", "");
    }

    /**
     * Unlike migrateDB, there is no version choice, no state update and no sales step. The same
     * parameters go to the structure changelog and to dictionary version info.
     */
    public void migrateInnerDB() throws MigrationException {
        try {
            log.trace("migrate inner db");
            DataSource dataSource = createConnectionManager.getDataSource();
            Map<String, String> params = getMap(storeManagerDB.getDbNamePrefix(), "_struct", "");
            innerMigrate.migrate(dataSource, params);
            versionNumberForDictMigrate.migrate(dataSource, params);
        } catch (Exception e) {
            log.error("coldn't migrate  db", e);
            throw new MigrationException(e);
        }
    }


    /**
     * Parameters handed to every changelog. storeId is the connection manager's holder id for the
     * store, a null clusterId becomes empty, and storeChanges comes from current settings as
     * "true" or "false".
     */
    private Map<String, String> getMap(String dbname, String storeId, String clusterId) {
        Map<String, String> map = new HashMap<>();
        map.put("dbname", dbname);
        map.put("storeId", createConnectionManager.getDBHolderById(storeId));
        map.put("clusterId", StringUtils.defaultString(clusterId));
        map.put("storeChanges", String.valueOf(holder.getCurrent().isEnableClinetAndCardChangesStoring()));
        return map;
    }

    /**
     * Used wherever a fresh database should be treated as current for choosing a bean.
     */
    private static int getRealBaseChangeLogVersion(int baseChangeLogVersion) {
        return baseChangeLogVersion == 0 ? CURRENT_CHANGELOG_VERSION : baseChangeLogVersion;
    }

    /**
     * Returns 0, 3, 4 or 5. A data-access error in the count query leaves the count at 0 and
     * returns 0; any other error returns 3. If rows exist, the base version is read: a failed read
     * gives 3, and any value other than 4 or 5 also gives 3.
     */
    private int getBaseChangeLogVersion(String dbNamePrefix, String storeId, String clusterId, boolean isPsql) {
        JdbcTemplate jdbcTemplate = new JdbcTemplate(isPsql ? createPostgreConnectionManager.getDataSource() : createConnectionManager.getDataSource());

        int changeLogCount = 0;
        // Example: clusterId "c1", prefix P and holder id H give the schema name c1PH; a null
        // cluster id adds nothing.
        String dbName =  StringUtils.defaultString(clusterId) + dbNamePrefix + createConnectionManager.getDBHolderById(storeId);
        String tableName = "`DATABASECHANGELOG`";
        String query = "SELECT COUNT(*) FROM `${dbname}`." + (isPsql ? tableName.toLowerCase() : tableName);
        try {
            // PostgreSQL quotes identifiers with double quotes and stores this table name in lower
            // case, so both are adjusted before the placeholder is replaced.
            query = isPsql ? query.replace('`', '"') : query;
            changeLogCount = jdbcTemplate.queryForObject(StringUtils.replace(query, "${dbname}", dbName), Integer.class);
        } catch (DataAccessException e) {
            log.warn("Can't get changelog count for {}. {}", dbName, e.getMessage());
        } catch (Exception e){
            log.warn("Can't get changelog count for {}.", dbName, e);
            return DEFAULT_MINIMAL_CHANGELOG_VERSION;
        }
        if (changeLogCount == 0) return 0;
        Integer baseChangelogVersion = DEFAULT_MINIMAL_CHANGELOG_VERSION;
        query = "SELECT base_changelog_version FROM `${dbname}`.`migrate_version` where `repository_id` in ('artixcsAll', 'documentsAll')";
        try {
            query = isPsql ? query.replace('`', '"') : query;
            baseChangelogVersion = jdbcTemplate.queryForObject(StringUtils.replace(query, "${dbname}", dbName), Integer.class);
        } catch (DataAccessException e) {
            log.warn("Can't get base cahngelog version for {}. {}", dbName, e.getMessage());
        }
        if (baseChangelogVersion.intValue() != CURRENT_CHANGELOG_VERSION && baseChangelogVersion.intValue() != 4) {
            return DEFAULT_MINIMAL_CHANGELOG_VERSION;
        }
        return baseChangelogVersion;
    }

    /**
     * Returns true only if the store changelog returns true and either scale prices are off or
     * their changelog also returns true. A false store result skips the scale-price changelog.
     */
    private boolean migrateBaseDB(String storeId, String clusterId, int changeLogVersion) throws MigrationException {
        log.trace("migrate dicts db store={}, cluster={}", storeId, clusterId);
        try {
            log.trace("migrate  base db for store={}", storeId);
            DataSource dataSource = createConnectionManager.getDataSource();
            return storeMigrateBeans.getOrDefault(changeLogVersion, storeMigrate5).migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), storeId, clusterId)) &&
                    (!discountScalePriceEnable || tmcScalePriceMigrate.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), storeId, clusterId)));
        } catch (Exception e) {
            log.error("coldn't migrate base db for store={}", storeId, e);
            throw new MigrationException(e);
        } finally {
            log.trace("end migrate base db for store={}", storeId);
        }
    }

    /**
     * Unlike the aggregate path in migrateAllDB, the version is mapped here, so 0 runs
     * salesMigrate5; an unknown version also falls back to it.
     */
    private void migrateSales(String storeId, String clusterId) throws MigrationException {
        log.trace("migrate sales db for store={}, clusterId={}", storeId, clusterId);
        try {
            DataSource dataSource = createConnectionManager.getDataSource();
            int changeLogVersion = getRealBaseChangeLogVersion(getBaseChangeLogVersion(salesManagerDB.getDbNamePrefix(), storeId, clusterId, false));

            log.trace(BASE_CHANGELOG_VERSION, changeLogVersion);
            salesMigrateBeans.getOrDefault(changeLogVersion, salesMigrate5).migrate(dataSource, getMap(salesManagerDB.getDbNamePrefix(), storeId, clusterId));

        } catch (Exception e) {
            log.error("coldn't migrate sales  db", e);
            throw new MigrationException(e);
        } finally {
            log.trace("end sales migrate db for store={}", storeId);
        }
    }

    private void migrateObvazaAdmin(String storeId, String clusterId) throws MigrationException {
        log.trace("migrate artixadmin db for store={}, cluster={}", storeId, clusterId);
        try {
            DataSource dataSource = createConnectionManager.getDataSource();
            // The view changelog takes the store database prefix, while its version info takes the
            // obvazaAdmin prefix.
            obvazaAdminMigrate.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), storeId, clusterId));
            obvazaAdminVersionMigrate.migrate(dataSource, getMap(obvazaAdminManagerDB.getDbNamePrefix(), storeId, clusterId));

            if (discountScalePriceEnable) {
                obvazaAdminTmcScalePriceViewMigrate.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), storeId, clusterId));
            }

        } catch (Exception e) {
            log.error("coldn't migrate artixadmin db", e);
            throw new MigrationException(e);
        } finally {
            log.trace("end obvaza admin migrate db for store={}", storeId);
        }
    }

    /**
     * Picks by mapped version: 4 or 5 run triggers4, and anything else, in practice 3, runs the
     * older trigger set.
     */
    private void migrateAllDBTriggers(String clusterId, int changeLogVersion) throws MigrationException {
        log.trace("migrate triggers for for store=All, cluster={}", clusterId);
        try {
            DataSource dataSource = createConnectionManager.getDataSource();
            if (changeLogVersion == 4 || changeLogVersion == CURRENT_CHANGELOG_VERSION) {
                allMigrateTriggers4.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), "ALL", clusterId));
            } else {
                allMigrateTriggers.migrate(dataSource, getMap(storeManagerDB.getDbNamePrefix(), "ALL", clusterId));
            }

        } catch (Exception e) {
            log.error("coldn't migrate db for triggers", e);
            throw new MigrationException(e);
        } finally {
            log.trace("end migrate triggers for for store=All, cluster={}", clusterId);
        }

    }

    public InnerConnectionManager getCreateConnectionManager() {
        return createConnectionManager;
    }

    /**
     * Must be called before any create, drop or migrate method, since none of them checks for
     * null.
     */
    public void setCreateConnectionManager(InnerConnectionManager createConnectionManager) {
        this.createConnectionManager = createConnectionManager;
    }

    @Override
    public void migrateDB(String storeId, String clusterId) throws MigrationException {
        if ("All".equalsIgnoreCase(getStoreIdForMigrate(storeId, clusterId))) {
            migrateAllDB(DBType.DICT_AND_SALE, clusterId);
        } else {
            migrateDB(DBType.DICT_AND_SALE, storeId, clusterId);
        }
    }

    public InnerConnectionManager getCreatePostgreConnectionManager() {
        return createPostgreConnectionManager;
    }

    /**
     * Needed before migrating or creating the aggregate, and before reading PostgreSQL versions,
     * whenever GLOBAL_PSQL is active.
     */
    public void setCreatePostgreConnectionManager(InnerConnectionManager createPostgreConnectionManager) {
        this.createPostgreConnectionManager = createPostgreConnectionManager;
    }

    /**
     * Converted from current settings on every call, so a migration run sees the modes in effect
     * at each step.
     */
    private List<LoadMode> getSalesLoadModes() {
        return LoadMode.convert(holder.getCurrent().getSalesLoadModes());
    }

    public void setMigrateListener(ProgressMigrateListener migrateListener) {
        this.migrateListener = migrateListener;
    }

    @PostConstruct
    public void initMigrateMaps() {
        salesAllMigrateBeans = ImmutableMap.<Integer, MigrationDB>builder()
                .put(DEFAULT_MINIMAL_CHANGELOG_VERSION, salesAllMigrate)
                .put(4, salesAllMigrate4)
                .build();
        salesMigrateBeans = ImmutableMap.<Integer, MigrationDB>builder()
                .put(DEFAULT_MINIMAL_CHANGELOG_VERSION, salesMigrate)
                .put(4, salesMigrate4)
                .put(CURRENT_CHANGELOG_VERSION, salesMigrate5)
                .build();
        storeMigrateBeans = ImmutableMap.<Integer, MigrationDB>builder()
                .put(DEFAULT_MINIMAL_CHANGELOG_VERSION, storeMigrate)
                .put(4, storeMigrate4)
                .put(CURRENT_CHANGELOG_VERSION, storeMigrate5)
                .build();
        allMigrateBeans = ImmutableMap.<Integer, MigrationDB>builder()
                .put(DEFAULT_MINIMAL_CHANGELOG_VERSION, allMigrate)
                .put(4, allMigrate4)
                .put(CURRENT_CHANGELOG_VERSION, allMigrate5)
                .build();
    }
}
