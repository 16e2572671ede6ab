/*
 * Runs a dictionary transfer: it copies rows between the source and target copies of a table
 * carrying a suffix, after deleting matching target rows. doWork builds a DBManager whose filter
 * joins a display-code condition with the inherited date filter, then deletes and copies and sums
 * both counts. The lock and unlock calls go through the injected LockExchangeService, so
 * setLockExchange must be called before either is used.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import su.obvaza.meldevex.lock.LockExchangeService;

/**
 * DataTransfer implementation for trasnfer dictionaries
 */
public class DictionariesDataTransfer extends AbstractDataTransfer {


    /**
     * Appended to the table name for both the source and the target table, so "client" with the
     * default becomes "clientTemp" on each side.
     */
    private String targetSuffix = "Temp";

    // This is control layer of lock execution
    private LockExchangeService lockExchange;

    /**
     * When false, the "client" table tracks changes by "createdate" rather than the inherited
     * delta field; it is also passed to DBManager.
     */
    private boolean modern = false;

    public DictionariesDataTransfer() {
        this.setTypeOfData(TypeOfData.DICTIONARY);
    }

    @Override
    protected long doWork(Connection sourceConnection, Connection targetConnection, String table, String storeId, String displayCode, String clusterId, Date currentPoint, String timeTransaction) throws SQLException {
        // The source filter is the display-code condition, " and ", then the date filter; for
        // example a null displayCode gives " 1=1  and " followed by the date filter.
        DBManager dbManager = new DBManager(table + targetSuffix, table + targetSuffix,
                sourceConnectionType, targetConnectionType,
                getMainFilter(displayCode) + " and " + getDateFilter(table, displayCode, clusterId),
                modern, clusterId, storeId, TypeOfData.DICTIONARY, typeRequestMysqlCopy);
        long total = 0;
        // The delete runs before the copy so rows that were changed are removed first and then
        // copied again; the result counts both deleted and copied rows.
        total += dbManager.deleteData(sourceConnection, targetConnection);
        total += dbManager.copyData(sourceConnection, targetConnection);

        return total;
    }

    /**
     * The value passed in is the display code; null matches every row via " 1=1 ", otherwise it is
     * run through escapeSql and quoted as " storeId= 'A1' " for "A1".
     */
    private String getMainFilter(String storeId) {
        String result = " 1=1 ";
        if (storeId != null) result = " storeId= '" + escapeSql(storeId) + "' ";
        return result;
    }

    @Override
    protected String getFieldDelta(String table) {

        String result = super.getFieldDelta(table);

        // The table check ignores case, so "Client" and "CLIENT" also switch to "createdate" when
        // not modern.
        if (!modern && "client".equalsIgnoreCase(table))
            result = "createdate";



        return result;
    }

    public String getTargetSuffix() {
        return targetSuffix;
    }

    public void setTargetSuffix(String targetSuffix) {
        this.targetSuffix = targetSuffix;
    }

    public LockExchangeService getLockExchange() {
        return lockExchange;
    }

    public void setLockExchange(LockExchangeService lockExchange) {
        this.lockExchange = lockExchange;
    }

    @Override
    public boolean lock(String[] lockStores) {
        // Throws NullPointerException if no LockExchangeService was injected.
        return lockExchange.lock(lockStores);
    }

    @Override
    public void unlock(String[] lockStores) {
        lockExchange.unlock(lockStores);
    }

    public boolean isModern() {
        return modern;
    }

    public void setModern(boolean modern) {
        this.modern = modern;
    }
}
