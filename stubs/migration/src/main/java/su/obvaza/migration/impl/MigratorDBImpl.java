// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.changelog.ChangeLogHistoryServiceFactory;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.LiquibaseException;
import liquibase.lockservice.LockServiceFactory;
import liquibase.resource.ClassLoaderResourceAccessor;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.migration.MigrationDB;
import su.obvaza.migration.MigrationException;

/**
 * Applies one Liquibase changelog from the classpath to the database clusterId + prefix +
 * storeId. The parameters (dbname, storeId, clusterId, storeChanges) are changelog parameters.
 */
public class MigratorDBImpl implements MigrationDB {

    private static final Logger log = LoggerFactory.getLogger(MigratorDBImpl.class);

    /**
     * Liquibase keeps the change history and lock of a database per connection, and a pooled
     * connection serves several databases in turn: runs are serialized and start without that
     * state.
     */
    private static final Object LIQUIBASE_LOCK = new Object();

    private final String changeLogPath;
    private final String contexts;

    @Getter
    @Setter
    private String dbNamePrefix;

    public MigratorDBImpl(String changeLogPath, String contexts) {
        this.changeLogPath = changeLogPath;
        this.contexts = contexts;
    }

    @Override
    public boolean migrate(DataSource dataSource, Map<String, String> parameters) throws MigrationException {
        String dbName = StringUtils.defaultString(parameters.get("clusterId")) + dbNamePrefix + parameters.get("storeId");
        log.trace("migrate {} with {}", dbName, changeLogPath);
        try (Connection connection = dataSource.getConnection()) {
            boolean mysql = connection.getMetaData().getDatabaseProductName().matches("(?i).*(mysql|mariadb).*");
            String previous = mysql ? connection.getCatalog() : schema(connection, "select current_schema()", null);
            use(connection, mysql, dbName);
            try {
                synchronized (LIQUIBASE_LOCK) {
                    ChangeLogHistoryServiceFactory.getInstance().resetAll();
                    LockServiceFactory.getInstance().resetAll();
                    Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection));
                    Liquibase liquibase = new Liquibase(changeLogPath, new ClassLoaderResourceAccessor(getClass().getClassLoader()), database);
                    parameters.forEach(liquibase::setChangeLogParameter);
                    boolean due = !liquibase.listUnrunChangeSets(new Contexts(contexts), new LabelExpression()).isEmpty();
                    if (due) {
                        liquibase.update(new Contexts(contexts));
                    }
                    return due;
                }
            } finally {
                if (StringUtils.isNotEmpty(previous)) {
                    use(connection, mysql, previous);
                }
            }
        } catch (SQLException | LiquibaseException e) {
            throw new MigrationException("Can't migrate " + dbName + " with " + changeLogPath, e);
        }
    }

    private static void use(Connection connection, boolean mysql, String dbName) throws SQLException {
        if (mysql) {
            connection.setCatalog(dbName);
        } else {
            schema(connection, "select set_config('search_path', ?, false)", '"' + dbName.replace("\"", "\"\"") + '"');
        }
    }

    /**
     * PostgreSQL's schema by SQL: the pool's connections (commons-dbcp 1.4) lack getSchema and setSchema.
     */
    private static String schema(Connection connection, String sql, String value) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            if (value != null) {
                statement.setString(1, value);
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                resultSet.next();
                return resultSet.getString(1);
            }
        }
    }
}
