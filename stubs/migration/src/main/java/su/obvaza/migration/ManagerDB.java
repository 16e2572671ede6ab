// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import java.sql.Connection;

public interface ManagerDB {

    void createDB(String id, Connection connection, String clusterId) throws MigrationException;

    void dropDB(String id, Connection connection, String clusterId) throws MigrationException;

    String getDbNamePrefix();
}
