/*
 * Copies rows from a source table to a target table over JDBC across MySQL, MSSQL and PostgreSQL,
 * and deletes target rows matching source rows flagged for deletion. copyData finds the columns
 * both tables share, builds a select on the source and a named-parameter INSERT or REPLACE on the
 * target, then streams source rows into batched writes. deleteData builds a keyed DELETE from the
 * source table's primary keys and replays the flagged rows through it. Table, schema and database
 * names are built from the cluster and store ids given to the constructor. Neither method commits,
 * so the caller owns the transaction, and protected hooks let subclasses find and delete existing
 * target rows before inserting.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.transfer.TypeConnection;

public class DBManager {

    /**
     * The only table whose columns are all copied, update_time included.
     */
    private static final String LAST_COPY_TABLE = "last_copy";
    private static final String AND = " AND ";
    private static final String WHERE = " where ";
    private static final Logger log = LoggerFactory.getLogger(DBManager.class);

    private final String sourceTable;
    private final String targetTable;
    private final TypeConnection sourceType;
    private final TypeConnection targetType;
    /**
     * Raw SQL condition appended after WHERE. Null means no filter in copyData and 1=1 in
     * deleteData.
     */
    private final String sourceFilter;
    private final String clusterId;
    private final String storeId;
    /**
     * When false, the client table drops createdate instead of update_time from the copied
     * columns.
     */
    private boolean modern;
    private TypeOfData typeOfData;
    private TypeRequestMysqlCopy typeRequestMysqlCopy;

    public DBManager(String sourceTable, String targetTable, TypeConnection sourceType,
                     TypeConnection targetType, String sourceFilter,
                     boolean modern, String clusterId, String storeId, TypeOfData typeOfData, TypeRequestMysqlCopy typeRequestMysqlCopy) {
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.sourceFilter = sourceFilter;
        this.clusterId = clusterId;
        this.storeId = storeId;
        this.modern = modern;
        this.typeOfData = typeOfData;
        this.typeRequestMysqlCopy = typeRequestMysqlCopy;
    }

    /**
     * Copies every matching source row into the target and returns the number of rows read.
     * Columns are those present on both sides after isValidColumn filtering, compared ignoring
     * case, so columns found on only one side are left out.
     */
    public long copyData(Connection source, Connection target) throws SQLException {
        String schemaName = null;
        // A PostgreSQL source table lives in a schema named from the cluster id plus documentsAll;
        // a null cluster id gives just documentsAll.
        if (sourceType == TypeConnection.POSTGRESQL) {
            schemaName = StringUtils.defaultString(clusterId) + "documentsAll";
        }
        List<String> fields = retainAllWithoutRegister(getColumnNames(source, sourceTable, schemaName),
                getColumnNames(target, targetTable));
        // Placeholders use the source spelling of each column, and setInsertParams binds by the
        // same spelling, so the names match.
        String[] namedFields = new String[fields.size()];
        for (int i = 0; i < fields.size(); i++) {
            namedFields[i] = ":" + fields.get(i);
        }

        //escaping columns names
        List<String> targetEscFields = new ArrayList<>();
        List<String> sourceEscFields = new ArrayList<>();
        for (String field : fields) {
            targetEscFields.add(escapeField(field, targetType));
            sourceEscFields.add(escapeField(field, sourceType));
        }
        // For a MySQL target with fields id and name, the statement is INSERT into t(`id`, `name`)
        // values(:id, :name). REPLACE swaps the verb, and the on-duplicate mode appends
        // `id`=:id,`name`=:name.
        String mainWord = "INSERT";
        String dbprefix = "";
        if (targetType == TypeConnection.MYSQL) {
            if (typeRequestMysqlCopy == TypeRequestMysqlCopy.REPLACE) {
                mainWord = "REPLACE";
            }
            // Dictionary data goes to a database named from a template whose ${clusterId} and
            // ${storeId} placeholders are filled in by replaceDBName.
            if (typeOfData == TypeOfData.DICTIONARY) {
                dbprefix = "${clusterId}artixcs${storeId}.";
            }
        }
        StringBuilder targetSqlBuilder = new StringBuilder(mainWord + " into " + dbprefix
                + targetTable + "(" + StringUtils.join(targetEscFields, ", ") + ") values(" +
                StringUtils.join(namedFields, ", ") + ") ");
        if (targetType == TypeConnection.MYSQL &&
                typeRequestMysqlCopy == TypeRequestMysqlCopy.INSERT_ON_DUPLICATE_KEY_UPDATE) {
            targetSqlBuilder.append(" ON DUPLICATE KEY UPDATE  ");
            for (int i = 0; i < fields.size(); i++) {
                targetSqlBuilder.append(targetEscFields.get(i) + "=" + namedFields[i]);
                if (i != fields.size() - 1) {
                    targetSqlBuilder.append(",");
                }
            }

        }

        String targetSql = replaceDBName(targetSqlBuilder.toString(), storeId, clusterId);
        log.debug("targetSql={}", targetSql);
        String sourceSql = "select " + StringUtils.join(sourceEscFields, ", ") + " from " + escapeTable(sourceTable, sourceType);
        if (sourceFilter != null) {
            sourceSql += WHERE + sourceFilter;
            // An MSSQL source with a filter copies only rows marked transferAction='ADD', except
            // from the table that ignoreTransferAction names.
            if (sourceType == TypeConnection.MSSQL) {
                if (!ignoreTransferAction(sourceTable)) {
                    sourceSql += AND + "transferAction='ADD'";
                }
            }
        }
        // Identity handling is switched on for an MSSQL target before copying and switched off in
        // the finally block, even when copying fails.
        if (targetType == TypeConnection.MSSQL) {
            SQLUtils.setIdentityOn(target, targetTable);
        }
        long index = 0;
        long deleted = 0;
        NamedParameterStatement targetStatement = null;
        try (PreparedStatement sourceStatement = source.prepareStatement(sourceSql)) {
            targetStatement = new NamedParameterStatement(target, targetSql);
            log.debug("sourceSql={}", sourceSql);
            // With the MySQL driver, a fetch size of Integer.MIN_VALUE streams rows one at a time
            // instead of loading the whole result into memory.
            if (sourceType == TypeConnection.MYSQL) {
                sourceStatement.setFetchSize(Integer.MIN_VALUE);
            }
            ResultSet sourceResult = sourceStatement.executeQuery();
            long beginTime = new Date().getTime();
            List<String> pks = null;
            String testQueryPk = null;
            String delQueryPk = null;
            // Key lookups are prepared only when a subclass enables the check. Otherwise pks and
            // both queries stay null, and the default isPresentRow never reports a row.
            if (isNeedCheck()) {
                pks = MetaDataUtils.getPrimaryKeysNames(target, targetTable);
                testQueryPk = SQLUtils.createTestSql(pks, targetTable);
                delQueryPk = SQLUtils.createDelSql(pks, targetTable);
            }

            while (sourceResult.next()) {
                // The default isPresentRow returns false, so deleted stays 0 unless a subclass
                // overrides it.
                if (isPresentRow(testQueryPk, pks, sourceResult, targetTable, target)) {
                    deletePresentRow(delQueryPk, pks, sourceResult, targetTable, target);
                    deleted++;
                }

                setInsertParams(targetStatement, sourceResult, fields);

                targetStatement.addBatch();
                // index is checked before it is incremented, so the first batch holds only the
                // first row. After that a batch is sent every 1024 rows (rows 2 to 1025, and so
                // on), and the call after the loop sends the remainder.
                if (index % 1024 == 0) {
                    targetStatement.executeBatch();
                }
                // Progress is logged every 1000 rows at trace level, or every 10000 rows at debug
                // level when trace is off.
                if (index % 1000 == 0 && log.isTraceEnabled()) {
                    log.trace("table:{},index={},deleted={}", targetTable, index, deleted);
                }
                if (index % 10000 == 0 && !log.isTraceEnabled()) {
                    log.debug("table:{},index={},deleted={}", targetTable, index, deleted);
                }
                index++;
            }
            log.debug("before execute batch");
            targetStatement.executeBatch();
            log.debug("after execute batch");
            long delta = new Date().getTime() - beginTime;
            log.debug("delta insert={}ms", delta);
            log.info("table:{},count={},deleted={}", targetTable, index, deleted);
            sourceResult.close();
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            throw e;
        } finally {
            if (targetStatement != null)
                targetStatement.close();
            if (targetType == TypeConnection.MSSQL) {
                SQLUtils.setIdentityOff(target, targetTable);
            }
        }

        // Counts rows read from the source, not rows changed on the target; a row that replaces or
        // updates an existing one still counts once.
        return index;
    }

    protected boolean isNeedCheck() {
        return false;
    }

    /**
     * Deletes target rows matching source rows flagged for deletion and returns how many source
     * rows were read. Key columns come from the source table's metadata, and storeId is left out
     * of the WHERE clause; with keys storeId and id on a MySQL target this gives DELETE FROM `t`
     * where `id`=:id.
     */
    public long deleteData(Connection source, Connection target) throws SQLException {
        List<String> pks = MetaDataUtils.getPrimaryKeysNames(source, sourceTable);
        List<String> named = new ArrayList<>();
        for (String pk : pks) {
            if (!"storeId".equals(pk)) {
                named.add(escapeField(pk, targetType) + "=:" + pk);
            }
        }
        String dbprefix = "";
        if (targetType == TypeConnection.MYSQL && typeOfData == TypeOfData.DICTIONARY) {
            dbprefix = "${clusterId}artixcs${storeId}.";
        }

        String deleteQuery = "DELETE FROM " + dbprefix + escapeTable(targetTable, targetType)
                + WHERE + StringUtils.join(named, AND);
        deleteQuery = replaceDBName(deleteQuery, storeId, clusterId);
        NamedParameterStatement targetStatement = new NamedParameterStatement(target, deleteQuery);

        // Unlike copyData, the DELETE flag is added for every source type and even without a
        // filter, unless the table is the one ignoreTransferAction names.
        String sourceSql = "select * from " + escapeTable(sourceTable, sourceType) + " WHERE "
                + (sourceFilter != null ? sourceFilter : "1=1");
        if (!ignoreTransferAction(sourceTable)) {
            sourceSql += AND + "transferAction='DELETE' ";
        }
        log.debug("sourceSql={}", sourceSql);
        log.debug("deleteSql={}", deleteQuery);
        long index = 0;
        try (PreparedStatement sourceStatement = source.prepareStatement(sourceSql)) {
            if (sourceType == TypeConnection.MYSQL) {
                sourceStatement.setFetchSize(Integer.MIN_VALUE);
            }
            ResultSet sourceResult = sourceStatement.executeQuery();

            long beginTime = new Date().getTime();
            while (sourceResult.next()) {
                setDeleteParams(targetStatement, sourceResult, pks);
                targetStatement.addBatch();
                // Same batching as copyData: the first row alone, then every 1024 rows, then the
                // remainder after the loop.
                if (index % 1024 == 0) {
                    targetStatement.executeBatch();
                }
                if (index % 1000 == 0 && log.isTraceEnabled()) {
                    log.trace("table:{},index={},", targetTable, index);
                }
                if (index % 10000 == 0 && !log.isTraceEnabled()) {
                    log.debug("table:{},index={},", targetTable, index);
                }
                index++;
            }
            targetStatement.executeBatch();
            long delta = new Date().getTime() - beginTime;
            log.debug("delta delete={}ms", delta);
            log.info("table:{},delete count={}", targetTable, index);
            sourceResult.close();
        } finally {
            targetStatement.close();
        }
        return index;
    }

    /**
     * Only changeAccountBalanceTemp, in any letter case, skips the transferAction condition in
     * both the copy and the delete queries.
     */
    private static boolean ignoreTransferAction(String table) {
        boolean result = false;
        if ("changeAccountBalanceTemp".equalsIgnoreCase(table)) {
            result = true;
        }
        return result;
    }

    /**
     * Binds each key column except storeId by name from the current source row, matching the
     * placeholders built in deleteData.
     */
    private static void setDeleteParams(NamedParameterStatement targetStatement, ResultSet sourceResultSet,
                                        List<String> pks)
            throws SQLException {
        for (String pk : pks) {
            if (!"storeId".equals(pk)) {
                targetStatement.setObject(pk, sourceResultSet.getObject(pk));
            }
        }
    }

    /**
     * Hook for subclasses that enable isNeedCheck; by default it does nothing.
     */
    protected void deletePresentRow(String pkQuery, List<String> columnsPk, ResultSet sourceResult,
                                    String targetTable, Connection target)
            throws SQLException {
    }

    protected boolean isPresentRow(String pkQuery, List<String> columnsPk, ResultSet sourceResult,
                                   String targetTable, Connection target)
            throws SQLException {
        return false;
    }

    /**
     * Binds every shared column by name from the current source row; subclasses can override it to
     * convert values per column.
     */
    protected void setInsertParams(NamedParameterStatement targetStatement, ResultSet sourceResultSet, List<String> fieldNames) throws SQLException {
        for (String field : fieldNames) {
            targetStatement.setObject(field, sourceResultSet.getObject(field));
        }
    }

    private List<String> getColumnNames(Connection connection, String tableName) {
        return getColumnNames(connection, tableName, null);
    }

    /**
     * Returns the table's column names minus those isValidColumn rejects, sorted. On SQLException
     * the error is only logged and an empty list comes back, which leaves no shared columns to
     * copy.
     */
    private List<String> getColumnNames(Connection connection, String tableName, String schemaName) {
        List<String> columnNames;
        List<String> resultColumns = new ArrayList<>();
        try {
            columnNames = MetaDataUtils.getColumnNames(connection, tableName, schemaName);
            for (String column : columnNames) {
                if (isValidColumn(tableName, column)) {
                    resultColumns.add(column);
                }
            }
            Collections.sort(resultColumns);
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
        }

        return resultColumns;
    }

    /**
     * Decides which columns are copied: all of them for last_copy, all but createdate for client
     * when modern is false, and all but update_time otherwise. Table and column names are compared
     * ignoring case.
     */
    private boolean isValidColumn(String table, String column) {
        boolean result;
        if (LAST_COPY_TABLE.equalsIgnoreCase(table)) {
            result = true;
        } else if (!modern && "client".equalsIgnoreCase(table)) {
            result = !"createdate".equalsIgnoreCase(column);
        } else {
            result = !"update_time".equalsIgnoreCase(column);
        }
        return result;
    }

    /**
     * Backticks for MySQL, double quotes for MSSQL and PostgreSQL, and the name unchanged for any
     * other type.
     */
    private static String escapeField(String column, TypeConnection type) {
        String result = column;
        if (type == TypeConnection.MYSQL) {
            result = "`" + column + "`";
        }
        if (type == TypeConnection.MSSQL || type == TypeConnection.POSTGRESQL) {
            result = "\"" + column + "\"";
        }
        return result;
    }

    /**
     * For PostgreSQL the table is qualified by the quoted cluster schema, with the table name
     * itself left unquoted; cluster c1 and table doc give "c1documentsAll".doc.
     */
    private String escapeTable(String table, TypeConnection type) {
        String result = table;
        if (type == TypeConnection.POSTGRESQL) {
            result = "\"" + StringUtils.defaultString(clusterId) + "documentsAll\"." + table;
        }
        if (type == TypeConnection.MYSQL) {
            result = "`" + table + "`";
        }
        if (type == TypeConnection.MSSQL) {
            result = "\"" + table + "\"";
        }
        return result;
    }

    /**
     * Fills the database-name placeholders. A null cluster id becomes an empty string, while a
     * null storeId makes StringUtils.replaceEach leave ${storeId} unreplaced.
     */
    private static String replaceDBName(String sql, String storeId, String clusterId) {
        String notNullClusterId = StringUtils.defaultString(clusterId);
        return StringUtils.replaceEach(sql,
                new String[]{"${storeId}", "${clusterId}"},
                new String[]{storeId, notNullClusterId});
    }

    /**
     * Keeps source columns that also appear in target, ignoring case, in source order and source
     * spelling. The target list is sorted in place so binarySearch can be used; source [ID, Name]
     * and target [id, price] give [ID].
     */
    private static List<String> retainAllWithoutRegister(List<String> source, List<String> target) {
        List<String> resultCase = new ArrayList<>();
        target.sort(Comparator.comparing(String::toLowerCase));
        for (String s : source) {
            int index = Collections.binarySearch(target, s, String.CASE_INSENSITIVE_ORDER);
            if (index >= 0) {
                resultCase.add(s);
            }
        }
        return resultCase;
    }

}
