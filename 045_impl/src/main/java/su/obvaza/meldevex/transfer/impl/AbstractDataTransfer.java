/*
 * Runs an incremental copy of a list of tables from a source database to a target database for one
 * store and cluster, and reports for each table how many records were processed, how long it took
 * and whether it failed. transfer opens one source and one target connection and turns off target
 * auto-commit. For each working table it takes a time point, calls the subclass's doWork, commits,
 * then saves the point through ZeroPointUtils in the settings data source, where getDateFilter
 * reads it back on a later run. A failure in one table rolls back only that table's uncommitted
 * work and the loop goes on; a failure opening the connections surfaces as TransferException.
 * Connection managers, tables, database types and flags are set through setters before transfer is
 * called.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.transfer.DataTransfer;
import su.obvaza.meldevex.transfer.TransferException;
import su.obvaza.meldevex.transfer.TransferResult;
import su.obvaza.meldevex.transfer.TypeConnection;
import su.obvaza.meldevex.transfer.ZeroPointUtils;

public abstract class AbstractDataTransfer implements DataTransfer {

    /**
     * Minutes added to the stored zero point when the date filter is built. The value is negative,
     * so each run reaches 3 minutes back past the point saved earlier and rows near that boundary
     * are read again.
     */
    private final static int OVERLAP_AMOUNT = -3;
    private static final Logger log = LoggerFactory.getLogger(AbstractDataTransfer.class);
    private InnerConnectionManager sourceConnectionManager;
    private InnerConnectionManager targetConnectionManager;
    /**
     * Injected settings-database manager. It holds the saved zero points and is queried for the
     * oldest open transaction, unlike the source and target managers, which are chosen per
     * cluster.
     */
    @Autowired
    @Qualifier("settingsConnectionManager")
    private InnerConnectionManager innerConnectionManager;
    /**
     * Tables are handled in this order by innerTransfer. Entries may carry surrounding blanks,
     * which are trimmed for the work but kept in the reported result.
     */
    protected String[] workingTables;
    protected TypeConnection sourceConnectionType;
    protected TypeConnection targetConnectionType;
    /**
     * When true, every table in a run shares one point taken from the oldest open transaction,
     * instead of a point read per table.
     */
    private boolean flagTransaction = false;
    /**
     * Its getPref value goes with every zero-point read and write. setTypeOfData must be called
     * before transfer or getDateFilter, because both dereference this field.
     */
    private TypeOfData typeOfData;

    protected TypeRequestMysqlCopy typeRequestMysqlCopy;

    /**
     * Public entry point. It only adds begin and end trace lines around innerTransfer, and the end
     * line is written even when the transfer throws.
     */
    public List<TransferResult> transfer(String storeId, String displayCode, String clusterId) throws TransferException {
        try {
            log.trace("      transfer storeId:{} displayCode:{} clusterId:{} begin", storeId, displayCode, clusterId);
            return innerTransfer(storeId, displayCode, clusterId);
        } finally {
            log.trace("      transfer storeId:{} displayCode:{} clusterId:{} end", storeId, displayCode, clusterId);
        }

    }

    /**
     * Builds a condition such as update_time>= <date> for a subclass's source query. It reads the
     * saved zero point for this store, table and cluster, moves it back by OVERLAP_AMOUNT and
     * formats it for the source database; a saved point of 10:00 gives a lower bound of 09:57.
     */
    protected String getDateFilter(String table, String storeId, String clusterId) {
        return getFieldDelta(table) + ">= " +
                ZeroPointUtils.formatDate(DateUtils.addMinutes(ZeroPointUtils.getZeroPoint(
                        innerConnectionManager.getDataSource(), storeId, table, clusterId, typeOfData.getPref()), OVERLAP_AMOUNT), sourceConnectionType);
    }

    /**
     * Column compared against the zero point; subclasses can override it per table.
     */
    protected String getFieldDelta(String table) {
        return "update_time";
    }

    protected Connection getSourceConnection(String clusterId) throws SQLException {
        return sourceConnectionManager.getDataSource(clusterId).getConnection();
    }

    protected Connection getTargetConnection(String clusterId) throws SQLException {
        return targetConnectionManager.getDataSource(clusterId).getConnection();
    }

    /**
     * Doubles single quotes and backslashes for use inside a quoted SQL literal, so it's becomes
     * it''s. Neither replacement adds the other's character, so the order of the two calls does
     * not matter.
     */
    protected String escapeSql(String s) {
        return StringUtils.replace(StringUtils.replace(s, "'", "''"), "\\", "\\\\");
    }

    public String[] getWorkingTables() {
        return workingTables;
    }

    public void setWorkingTables(String[] workingTables) {
        this.workingTables = workingTables;
    }

    /**
     * Backticks for MySQL, double quotes for MSSQL, and the name unchanged for any other type.
     */
    protected String getEscapedTableName(String table, TypeConnection typeConnection) {
        if (typeConnection == TypeConnection.MYSQL) {
            return "`" + table + "`";
        }
        if (typeConnection == TypeConnection.MSSQL) {
            return "\"" + table + "\"";
        }
        return table;
    }

    public TypeConnection getTargetConnectionType() {
        return targetConnectionType;
    }

    public void setTargetConnectionType(TypeConnection targetConnectionType) {
        this.targetConnectionType = targetConnectionType;
    }

    public TypeConnection getSourceConnectionType() {
        return sourceConnectionType;
    }

    public void setSourceConnectionType(TypeConnection sourceConnectionType) {
        this.sourceConnectionType = sourceConnectionType;
    }

    public InnerConnectionManager getSourceConnectionManager() {
        return sourceConnectionManager;
    }

    public void setSourceConnectionManager(InnerConnectionManager sourceConnectionManager) {
        this.sourceConnectionManager = sourceConnectionManager;
    }

    public InnerConnectionManager getTargetConnectionManager() {
        return targetConnectionManager;
    }

    public void setTargetConnectionManager(InnerConnectionManager targetConnectionManager) {
        this.targetConnectionManager = targetConnectionManager;
    }

    public InnerConnectionManager getInnerConnectionManager() {
        return innerConnectionManager;
    }

    /**
     * Both connections are opened once for the whole run. Target auto-commit is off, so each
     * table's doWork output is committed or rolled back as one unit before the next table starts.
     */
    protected List<TransferResult> innerTransfer(String storeId, String displayCode, String clusterId) throws TransferException {
        List<TransferResult> result = new ArrayList<>();
        Date timeTransaction = null;
        String timeTransactionString = null;
        long beginTotal = System.currentTimeMillis();
        try (Connection sourceConnection = getSourceConnection(clusterId);
             Connection targetConnection = getTargetConnection(clusterId)) {

            targetConnection.setAutoCommit(false);

            // The transaction start time is read once, before the loop. Its formatted form is
            // passed to every doWork call and stays null when flagTransaction is off.
            if (flagTransaction) {
                timeTransaction = getTimeStartOfTransaction();
                timeTransactionString = ZeroPointUtils.formatDate(timeTransaction, sourceConnectionType);
            }
            for (String table : workingTables) {
                TransferResult tableResult = new TransferResult();
                // The result records the table name as configured, before trimming.
                tableResult.setTable(table);
                try {
                    table = table.trim();
                    log.trace("work with table={}", table);
                    // The point is taken before doWork runs, so rows changed during the copy still
                    // fall at or after the point saved for the next run.
                    Date point = getCurrentPoint(clusterId);
                    if (flagTransaction) {
                        point = timeTransaction;
                    }
                    long beginTableTotal = System.currentTimeMillis();
                    long totalCount = doWork(sourceConnection, targetConnection, table, storeId,
                            displayCode, clusterId, point, timeTransactionString);
                    // The commit comes before the zero point is saved. If the commit fails, the
                    // point is not advanced and the same rows are picked up again next time.
                    targetConnection.commit();
                    ZeroPointUtils.setZeroPoint(innerConnectionManager.getDataSource(), point, displayCode, table, clusterId, typeOfData.getPref());
                    long delta = System.currentTimeMillis() - beginTableTotal;
                    log.trace("delta totalTable:{}: {}ms", table, delta);
                    tableResult.setRecordProcessed(totalCount);
                    tableResult.setDeltaTime(delta);
                } catch (Exception tableException) {
                    tableResult.setError(true);
                    try {
                        targetConnection.rollback();
                    } catch (SQLException rollbackException) {
                        log.error(rollbackException.getMessage(), rollbackException);
                    }
                    log.error(tableException.getMessage(), tableException);
                }
                result.add(tableResult);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new TransferException(e.getMessage(), e);
        } finally {
            log.trace("in finnaly");
            timeTransaction = null;
            log.trace("delta total: {}ms", System.currentTimeMillis() - beginTotal);
        }
        return result;
    }

    /**
     * Defaults to this machine's clock. For an MSSQL source the time is read from the source
     * server with getdate(), so the saved point comes from the source server's clock.
     */
    private Date getCurrentPoint(String clusterId) {
        Date point = new Date();
        if (sourceConnectionType == TypeConnection.MSSQL) {
            JdbcTemplate jdbcTemplate = new JdbcTemplate(sourceConnectionManager.getDataSource(clusterId));
            point = jdbcTemplate.queryForObject("select getdate()", Timestamp.class);
            log.trace("calculate point from MSSQL server:{} current server:{}", point, new Date());
        }
        return point;
    }

    /**
     * Implemented by subclasses to copy one table and return the number of records processed. It
     * receives the point and the formatted transaction time, which is null unless flagTransaction
     * is set, and its changes are committed or rolled back by innerTransfer.
     */
    protected abstract long doWork(Connection sourceConnection, Connection targetConnection,
                                   String table, String storeId, String displayCode,
                                   String clusterId, Date point, String timeString) throws SQLException;

    /**
     * Default locking accepts every request and does nothing; unlock below likewise does nothing.
     */
    public boolean lock(String[] lockStores) {
        return true;
    }

    public void unlock(String[] lockStores) {

    }

    /**
     * Returns the earliest start time among open InnoDB transactions on the settings database;
     * when none are open the query yields null and the current time is used. Used as the shared
     * point, it keeps the next filter from starting after rows that still-open transactions may
     * commit.
     */
    private Date getTimeStartOfTransaction() {
        String query = "SELECT min(trx_started) FROM information_schema.innodb_trx";
        JdbcTemplate jdbcTemplate = new JdbcTemplate(innerConnectionManager.getDataSource());
        Date date = jdbcTemplate.queryForObject(query, Date.class);
        if (date == null) {
            date = new Date();
        }
        return date;

    }

    public void setFlagTransaction(boolean flagTransaction) {
        this.flagTransaction = flagTransaction;
    }

    public void setTypeOfData(TypeOfData typeOfData) {
        this.typeOfData = typeOfData;
    }

    public TypeRequestMysqlCopy getTypeRequestMysqlCopy() {
        return typeRequestMysqlCopy;
    }

    public void setTypeRequestMysqlCopy(TypeRequestMysqlCopy typeRequestMysqlCopy) {
        this.typeRequestMysqlCopy = typeRequestMysqlCopy;
    }
}
