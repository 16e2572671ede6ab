/*
 * Builds SQL text that other transfer code uses. createTestSql and createDelSql produce a SELECT 1
 * or a DELETE whose WHERE clause has one named parameter per column, and the named parameters are
 * bound later by NamedParameterStatement. setIdentityOn and setIdentityOff toggle SQL Server
 * IDENTITY_INSERT on a target table so that explicit identity values can be written.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQLUtils {

    private static final Logger log = LoggerFactory.getLogger(SQLUtils.class);
    private static final String AND = " AND ";
    private static final String WHERE = " where ";
    private static final String LAST_COPY_TABLE = "last_copy";

    private SQLUtils() {
    }

    public static String createTestSql(Iterable<String> columns, String table) {
        String query = createSql("SELECT 1 FROM ", columns, table);
        log.debug("test sql={}", query);
        return query;
    }

    public static String createDelSql(Iterable<String> columns, String table) {
        String query = createSql("DELETE FROM ", columns, table);
        log.debug("del after test sql={}", query);
        return query;
    }

    /**
     * Each column becomes "col=:col" and they are joined with AND; columns [id, storeId] on table
     * doc with the SELECT prefix give "SELECT 1 FROM doc where id=:id AND storeId=:storeId".
     */
    private static String createSql(String ex, Iterable<String> columns, String table) {
        List<String> named = new ArrayList<>();
        for (String pk : columns) {
            named.add(pk + "=:" + pk);
        }
        StringBuilder testQuery = new StringBuilder();
        testQuery.append(ex).append(table).append(WHERE)
                .append(StringUtils.join(named, AND));
        return testQuery.toString();
    }

    public static void setIdentityOff(Connection target, String targetTable) {
        setIdentity(target, "OFF", targetTable);
    }

    public static void setIdentityOn(Connection target, String targetTable) {
        setIdentity(target, "ON", targetTable);
    }

    private static void setIdentity(Connection target, String value, String targetTable) {
        // These two table names are never sent the IDENTITY_INSERT statement; the match is exact
        // and case-sensitive.
        if ("softcheckstatus".equals(targetTable) || "last_copy".equals(targetTable)) {
            log.trace("ignore table {} for SET IDENTITY_INSERT ", targetTable);
        } else {
            try (Statement statement = target.createStatement()) {
                // The IF EXISTS check against SYS.IDENTITY_COLUMNS makes the statement a no-op for
                // tables with no identity column, and the table name is written into the SQL as
                // given.
                statement.execute(String.format("IF EXISTS (SELECT NAME FROM SYS.IDENTITY_COLUMNS WHERE OBJECT_NAME(OBJECT_ID) = '%s') begin SET IDENTITY_INSERT %s %s; end;", targetTable, targetTable, value));
                log.trace("set IDENTITY_INSERT {} for {}", value, targetTable);
            } catch (SQLException ex) {
                // Any SQLException is logged as a warning and swallowed, so the caller carries on
                // whether or not the setting took effect.
                log.warn("Couldn't set IDENTITY_INSERT {}. It's maybe fine", value);
            }
        }
    }
}
