// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import su.obvaza.meldevex.core.DBType;

public interface Migration {

    void createDB(DBType dbType, String storeId, String clusterId) throws MigrationException;

    void migrateDB(DBType dbType, String storeId, String clusterId) throws MigrationException;

    void migrateDB(String storeId, String clusterId) throws MigrationException;

    void dropDB(String storeId, String clusterId) throws MigrationException;
}
