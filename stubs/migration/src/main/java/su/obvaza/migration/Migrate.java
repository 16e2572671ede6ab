// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import su.obvaza.meldevex.core.DBType;

public interface Migrate {

    void migrateFull() throws MigrationException, NotEnoughFreeSpaceException;

    void migrateInner() throws MigrationException, NotEnoughFreeSpaceException;

    void migrateAll(DBType dbType) throws MigrationException, NotEnoughFreeSpaceException;

    void migrateAll(DBType dbType, String clusterId) throws MigrationException, NotEnoughFreeSpaceException;

    void migrateStore(DBType dbType, String storeId, String clusterId) throws MigrationException, NotEnoughFreeSpaceException;

    void migrateStores(DBType dbType) throws MigrationException, NotEnoughFreeSpaceException;

    void migrateStores(DBType dbType, String clusterId) throws MigrationException, NotEnoughFreeSpaceException;

    boolean migrateDictionaries();

    boolean isMigrateDictionaries();

    boolean migrateSales();

    boolean isMigrateSales();

    boolean migrateMongodb();

    MigrationStatus getProgress();

    Integer fileMigrateVersion();
}
