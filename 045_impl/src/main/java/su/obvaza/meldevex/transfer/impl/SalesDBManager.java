/*
 * Manages sales table copies: it checks for and deletes target rows that match a source row before
 * they are written. Rows are matched by primary key first; only for the "kkm" table, the unique
 * indexes read through MetaDataUtils are also used. The bulk deleteData step returns 0, so only
 * these row-level deletes remove anything. Each check or delete opens a NamedParameterStatement,
 * binds values from the current source row by column name and closes it in a finally block.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import su.obvaza.meldevex.transfer.TypeConnection;

public class SalesDBManager extends DBManager {

    private final static String SPECIFIC_TABLE = "kkm";

    /**
     * The modern flag is always false and the data type always SALE for this manager.
     */
    public SalesDBManager(String sourceTable, String targetTable, TypeConnection sourceType, TypeConnection targetType, String sourceFilter, String clusterId, String storeId, TypeRequestMysqlCopy typeRequestMysqlCopy) {
        super(sourceTable, targetTable, sourceType, targetType, sourceFilter, false, clusterId, storeId, TypeOfData.SALE, typeRequestMysqlCopy);
    }

    @Override
    protected boolean isPresentRow(String pkQuery, List<String> columnsPk, ResultSet sourceResult, String table, Connection target) throws SQLException {
        boolean result = generatePresentByPrimaryKey(pkQuery, columnsPk, sourceResult, target);
        // The unique index fallback is only tried when the primary key found nothing, and only for
        // "kkm"; it stops at the first index that matches a row.
        if (!result && SPECIFIC_TABLE.equals(table)) {
            // Index metadata is read again on every call, once per source row checked.
            Map<String, Set<String>> res = MetaDataUtils.getUniqueIndexes(target, table);
            for (Map.Entry<String, Set<String>> entry : res.entrySet()) {
                result = generatePresent(SQLUtils.createTestSql(entry.getValue(), table), entry.getValue(), sourceResult, target);
                if (result) {
                    break;
                }
            }
        }

        return result;
    }

    private static boolean generatePresentByPrimaryKey(String testQuery, Iterable<String> columns, ResultSet sourceResult, Connection connection) throws SQLException {
        return generatePresent(testQuery, columns, sourceResult, connection);
    }

    /**
     * Each column is bound from the source row's column of the same name, so the source ResultSet
     * must contain every column in the query; the row counts as present if the query returns at
     * least one row.
     */
    private static boolean generatePresent(String testQuery, Iterable<String> columns, ResultSet sourceResult, Connection connection) throws SQLException {
        NamedParameterStatement testStatement = new NamedParameterStatement(connection, testQuery);
        boolean docPresent;
        try {
            for (String pk : columns) {
                testStatement.setObject(pk, sourceResult.getObject(pk));
            }
            ResultSet rs = testStatement.executeQuery();
            try {
                docPresent = rs.next();
            } finally {
                rs.close();
            }
        } finally {
            testStatement.close();
        }
        return docPresent;
    }

    private static void generateDeleteByPrimaryKey(String delQuery, Iterable<String> columns, ResultSet sourceResult, Connection connection) throws SQLException {
        generateDelete(delQuery, columns, sourceResult, connection);
    }

    /**
     * Removes every target row matching the bound values; the updated row count is not returned.
     */
    private static void generateDelete(String delQuery, Iterable<String> columns, ResultSet sourceResult, Connection connection) throws SQLException {
        NamedParameterStatement statement = new NamedParameterStatement(connection, delQuery);
        try {
            for (String pk : columns) {
                statement.setObject(pk, sourceResult.getObject(pk));
            }
            statement.executeUpdate();
        } finally {
            statement.close();
        }
    }

    @Override
    protected void deletePresentRow(String pkQuery, List<String> columnsPk, ResultSet sourceResult, String table,
                                    Connection target) throws SQLException {
        // The primary key delete always runs; for "kkm" each unique index delete then runs as
        // well, so a target row that clashes on a unique key under another primary key is also
        // removed before the copy.
        generateDeleteByPrimaryKey(pkQuery, columnsPk, sourceResult, target);

        if (SPECIFIC_TABLE.equals(table)) {
            Map<String, Set<String>> res = MetaDataUtils.getUniqueIndexes(target, table);
            for (Map.Entry<String, Set<String>> entry : res.entrySet()) {
                generateDelete(SQLUtils.createDelSql(entry.getValue(), table), entry.getValue(), sourceResult, target);
            }
        }
    }

    @Override
    protected boolean isNeedCheck() {
        return true;
    }

    @Override
    public long deleteData(Connection source, Connection target) throws SQLException
    {
        // Skips the bulk delete step and reports zero rows, so sales rows are only replaced one at
        // a time through deletePresentRow.
        return 0;
    }
}
