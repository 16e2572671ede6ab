/*
 * Creates and removes MySQL accounts through the data source supplied by the injected connection
 * manager, and runs each method's statements inside one TransactionTemplate callback.
 * createBaseUser builds CREATE USER and three GRANT statements by replacing placeholders in SQL
 * templates with escaped values, using quoteLiteral inside single quotes and quoteIdentifier
 * inside backticks, and then flushes privileges. removeBaseUser refuses the protected login, looks
 * up the account in mysql.user, and only if it exists revokes its privileges, drops it and
 * flushes. Both methods either return a result or wrap any exception, including a
 * NullPointerException from a null argument, in DataBaseManipulationException.
 */
package su.obvaza.meldevex.service.sql;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.BaseUserCreator;
import su.obvaza.meldevex.core.DataBaseManipulationException;

/**
 * @see su.obvaza.meldevex.core.BaseUserCreator
 * */
@Component("baseUserCreator")
public class BaseUserCreatorImpl implements BaseUserCreator {
    private static final Logger log = LoggerFactory.getLogger(BaseUserCreatorImpl.class);

    /**
     * Placeholders replaced in the SQL templates. The cluster value is put in front of each schema
     * pattern, so each grant targets schemas whose names begin with the cluster id.
     */
    private static final String CLUSTER_HOLDER = "%clusterId%";
    private static final String LOGIN_HOLDER = "%login%";
    /**
     * Login that removeBaseUser refuses to drop. The comparison is case-sensitive.
     */
    private static final String BASE_USER_LOGIN = "netroot";
    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    /**
     * A new JdbcTemplate is made on each call. JdbcTemplate gets its connections through Spring's
     * DataSourceUtils, so statements run inside the TransactionTemplate use the connection bound
     * by the DataSourceTransactionManager built on the same DataSource.
     */
    private static JdbcTemplate getJdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    /** Escapes a value placed inside a single-quoted SQL string literal. */
    private static String quoteLiteral(String value) {
        // Doubles backslashes and single quotes. For example, O'Brien becomes O''Brien and a\b
        // becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /** Escapes a value placed inside a backtick-quoted SQL identifier. */
    private static String quoteIdentifier(String value) {
        // Doubles each backtick, so a`b becomes a``b.
        return value.replace("`", "``");
    }

    @Override
    public boolean createBaseUser(final String login, final String password, final String clusterId) throws DataBaseManipulationException {
        // A failure throws instead of leaving this false, so the method either returns true or
        // throws.
        boolean success = false;
        try {
            DataSource dataSource = connectionManager.getDataSource();

            final DataSourceTransactionManager dataSourceTransactionManager = new DataSourceTransactionManager(dataSource);
            // A null cluster id becomes empty, so the patterns become `artixcs%`, `documents%` and
            // `dictionaries%` with no prefix.
            final String clusterIdNotEmpty = clusterId == null ? "" : clusterId;
            final JdbcTemplate jdbcTemplate = getJdbcTemplate(dataSource);

            TransactionTemplate transactionTemplate = new TransactionTemplate(dataSourceTransactionManager);
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    // Host '%' lets the account connect from any host. Login and password sit
                    // inside single-quoted literals, which is why quoteLiteral is used here.
                    String sql = "CREATE USER '"+LOGIN_HOLDER+"'@'%' IDENTIFIED BY '%password%';";
                    sql = sql.replace(LOGIN_HOLDER, quoteLiteral(login)).replace("%password%", quoteLiteral(password));
                    jdbcTemplate.execute(sql);
                    // In a MySQL grant, a % in the database name is a wildcard. With login bob and
                    // cluster c1, this runs GRANT ALL PRIVILEGES ON `c1artixcs%`.* TO `bob`@`%`.
                    sql = "GRANT ALL PRIVILEGES ON `"+CLUSTER_HOLDER+"artixcs%`.* TO `"+LOGIN_HOLDER+"`@`%`;";
                    sql = sql.replace(LOGIN_HOLDER, quoteIdentifier(login)).replace(CLUSTER_HOLDER, quoteIdentifier(clusterIdNotEmpty));
                    jdbcTemplate.execute(sql);
                    sql = "GRANT ALL PRIVILEGES ON `"+CLUSTER_HOLDER+"documents%`.* TO `"+LOGIN_HOLDER+"`@`%`;";
                    sql = sql.replace(LOGIN_HOLDER, quoteIdentifier(login)).replace(CLUSTER_HOLDER, quoteIdentifier(clusterIdNotEmpty));
                    jdbcTemplate.execute(sql);
                    sql = "GRANT ALL PRIVILEGES ON `"+CLUSTER_HOLDER+"dictionaries%`.* TO `"+LOGIN_HOLDER+"`@`%`;";
                    sql = sql.replace(LOGIN_HOLDER, quoteIdentifier(login)).replace(CLUSTER_HOLDER, quoteIdentifier(clusterIdNotEmpty));
                    jdbcTemplate.execute(sql);
                    // Reloads the grant tables after the account and its three grants are written.
                    jdbcTemplate.execute("FLUSH PRIVILEGES;");
                }
            });
            success = true;
        } catch (Exception e) {
            // Exceptions from the data source lookup, the callback or a null argument all end up
            // here and are wrapped.
            throw new DataBaseManipulationException(e);
        }
        return success;
    }

    public boolean removeBaseUser(final String login) throws DataBaseManipulationException {
        boolean success = false;
        try {
            // A null login throws a NullPointerException here, which the catch below wraps.
            if (login.equals(BASE_USER_LOGIN)) {
                log.info("Impossible to delete database user with login \"" + BASE_USER_LOGIN + "\". It's base database user");
                return false;
            }
            DataSource dataSource = connectionManager.getDataSource();
            final DataSourceTransactionManager dataSourceTransactionManager = new DataSourceTransactionManager(dataSource);
            final JdbcTemplate jdbcTemplate = getJdbcTemplate(dataSource);
            TransactionTemplate transactionTemplate = new TransactionTemplate(dataSourceTransactionManager);

            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    // Counts only the account with host '%', which is the one createBaseUser
                    // creates. The same login under other hosts is left alone.
                    String sql = "SELECT COUNT(*) FROM mysql.user WHERE `User`='" + LOGIN_HOLDER + "' AND `Host`='%'";
                    sql = sql.replace(LOGIN_HOLDER, quoteLiteral(login));
                    Integer count;
                    count = jdbcTemplate.queryForObject(sql, Integer.class);
                    // If the account is absent, no statement runs and the method still returns
                    // true.
                    if(count != null && count > 0) {
                        // Privileges are revoked before the account is dropped, and the grant
                        // tables are reloaded afterwards.
                        sql = "REVOKE ALL PRIVILEGES, GRANT OPTION FROM `" + LOGIN_HOLDER + "`@`%`;";
                        sql = sql.replace(LOGIN_HOLDER, quoteIdentifier(login));
                        jdbcTemplate.execute(sql);
                        sql = "DROP USER `" + LOGIN_HOLDER + "`@`%`";
                        sql = sql.replace(LOGIN_HOLDER, quoteIdentifier(login));
                        jdbcTemplate.execute(sql);
                        jdbcTemplate.execute("FLUSH PRIVILEGES;");
                    }
                }
            });
            success = true;
        } catch (Exception e) {
            throw new DataBaseManipulationException(e);
        }
        return success;
    }
}
