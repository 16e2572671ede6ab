/*
 * Decides at startup whether the database needs migrating and, if so, starts the dictionary and
 * sales migrations. init runs after the injected beans are set, and it first checks the startup
 * setting and the server's hierarchy mode. It then reads the stored migration version of three
 * repositories for each cluster, or once with no cluster prefix when there are no clusters. Any
 * version below 223 sets a flag, and the flags choose which Migrate calls run.
 */
package ru.selnedor.meldevex.migration.impl;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.migration.Migrate;
import su.obvaza.migration.MigrationVersionHelper;

/**
 * Автоматически определяет, соответствует ли версия БД требуемой версии миграции.
 * Если нет, то запускает миграцию справочников и продаж.
 *
 */
public class MigrationAuto {

    private static final Logger log = LoggerFactory.getLogger(MigrationAuto.class);

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;
    @Autowired
    @Qualifier("createPostgreConnectionManager")
    private InnerConnectionManager postgresConnectionManager;
    @Autowired
    @Qualifier("clusterRepositoryOriginal")
    private ClusterRepository clusterRepository;
    @Autowired
    private Migrate migrate;
    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Runs once, after Spring has injected every autowired field. It returns early in two cases:
     * when the setting is off, or when the server is an inactive MIDDLE node.
     */
    @PostConstruct
    public void init() {

        // When START_MIGRATE_ON_START_CS is off, no version is read and no migration runs.
        if (!settingsHolder.getCurrent().isStartMigrateOnStartCs()) {
            log.debug("Migration is not running because the property START_MIGRATE_ON_START_CS is turned off");
            return;
        }

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // Only a MIDDLE node whose middle-server state is not ACTIVE stops here. Any other
        // hierarchy mode always goes on to the version checks.
        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE
                && meldeVexMode.getMiddleServerState() != MeldeVexMode.MiddleServerState.ACTIVE) {
            log.info("Server in MIDDLE mode and does not activate, migration does not need.");
            return;
        }

        int migrate_version = 223;
        log.debug("db.migrate.version={}", migrate_version);

        List<Cluster> clusters = clusterRepository.findAll();
        boolean isNeedToMigrateDictionaries = false;
        boolean isNeedToMigrateSales = false;
        boolean isNeedToMigrateViews = false;
        // Each pass adds to the three flags, and the loop stops once all three are set. The flags
        // then describe every cluster checked.
        if (CollectionUtils.isNotEmpty(clusters)) {
            // ищем хоть один кластер где нужно мигрировать
            for (Cluster cluster : clusters) {
                // Because of the short-circuit `||`, once a flag is true, later clusters skip the
                // version query for that repository.
                isNeedToMigrateDictionaries = isNeedToMigrateDictionaries || isNeedToMigrateDictionaries(connectionManager.getDataSource(), cluster.getClusterId());
                // The PostgreSQL data source is queried, with isPsql true, only when the main data
                // source reports sales as current and GLOBAL_PSQL is one of the configured sales
                // load modes.
                isNeedToMigrateSales = isNeedToMigrateSales || isNeedToMigrateSales(connectionManager.getDataSource(), cluster.getClusterId(), false)
                        || (getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL) && isNeedToMigrateSales(postgresConnectionManager.getDataSource(), cluster.getClusterId(), true));
                isNeedToMigrateViews = isNeedToMigrateViews || isNeedToMigrateViews(connectionManager.getDataSource(), cluster.getClusterId());
                if (isNeedToMigrateDictionaries && isNeedToMigrateSales && isNeedToMigrateViews) {
                    break;
                }
            }
        } else {
            // кластеров нет, проверяем БД без префикса кластера
            isNeedToMigrateDictionaries = isNeedToMigrateDictionaries(connectionManager.getDataSource(), "");
            isNeedToMigrateSales = isNeedToMigrateSales(connectionManager.getDataSource(), "", false)
                    || (getSalesLoadModes().contains(LoadMode.GLOBAL_PSQL) && isNeedToMigrateSales(postgresConnectionManager.getDataSource(), "", true));
            isNeedToMigrateViews = isNeedToMigrateViews(connectionManager.getDataSource(), "");
        }

        // A stale views repository has no migration of its own, so it also triggers
        // migrateDictionaries. Dictionaries are migrated before sales.
        if (isNeedToMigrateDictionaries || isNeedToMigrateViews) {
            migrate.migrateDictionaries();
        }
        if (isNeedToMigrateSales) {
            migrate.migrateSales();
        }
    }

    /**
     * dbName is the cluster id with the repository id appended: cluster "c1" gives "c1artixcsAll",
     * and "" gives "artixcsAll". defaultString turns a null id into "".
     */
    private static boolean isNeedToMigrateDictionaries(DataSource dataSource, String clusterId) {
        String repositoryId = "artixcsAll";
        String dbName = StringUtils.defaultString(clusterId) + repositoryId;
        return isNeedToMigrate(dataSource, dbName, repositoryId, false);
    }

    private static boolean isNeedToMigrateViews(DataSource dataSource, String clusterId) {
        String repositoryId = "dictionariesAll";
        String dbName = StringUtils.defaultString(clusterId) + repositoryId;
        return isNeedToMigrate(dataSource, dbName, repositoryId, false);
    }

    private static boolean isNeedToMigrateSales(DataSource dataSource, String clusterId, boolean isPsql) {
        String repositoryId = "documentsAll";
        String dbName = StringUtils.defaultString(clusterId) + repositoryId;
        return isNeedToMigrate(dataSource, dbName, repositoryId, isPsql);
    }

    /**
     * True only when the stored version is strictly below 223: a stored 222 needs migration, while
     * 223 or higher does not.
     */
    private static boolean isNeedToMigrate(DataSource dataSource, String dbName, String repositoryId, boolean isPsql) {
        return 223 > MigrationVersionHelper.getMigrationVersion(dataSource, dbName, repositoryId, isPsql);
    }

    /**
     * Parses the sales load modes from the current settings on every call, so inside the cluster
     * loop it may run once per cluster.
     */
    private List<LoadMode> getSalesLoadModes() {
        return LoadMode.convert(settingsHolder.getCurrent().getSalesLoadModes());
    }
}
