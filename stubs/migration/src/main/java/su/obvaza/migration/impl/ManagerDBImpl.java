// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.migration.ManagerDB;
import su.obvaza.migration.MigrationException;

/**
 * Creates and drops the database named clusterId + prefix + id.
 */
public class ManagerDBImpl implements ManagerDB {

    private static final Logger log = LoggerFactory.getLogger(ManagerDBImpl.class);

    @Getter
    @Setter
    private String dbNamePrefix;

    public void init() {
        log.debug("database manager for prefix {}", dbNamePrefix);
    }

    @Override
    public void createDB(String id, Connection connection, String clusterId) throws MigrationException {
        execute(connection, "CREATE SCHEMA IF NOT EXISTS `" + getDbName(id, clusterId) + "`");
    }

    @Override
    public void dropDB(String id, Connection connection, String clusterId) throws MigrationException {
        execute(connection, "DROP SCHEMA IF EXISTS `" + getDbName(id, clusterId) + "`");
    }

    private String getDbName(String id, String clusterId) {
        return StringUtils.defaultString(clusterId) + dbNamePrefix + id;
    }

    private static void execute(Connection connection, String sql) throws MigrationException {
        log.trace("sql={}", sql);
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException e) {
            throw new MigrationException(sql, e);
        }
    }
}
