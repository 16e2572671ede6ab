/*
 * Runs a sales transfer: it copies rows whose delta field is earlier than the transaction time
 * through a SalesDBManager. The constructor marks the data as SALE and turns on the transaction
 * flag. That manager's deleteData returns 0 without deleting, so the total is in effect the copy
 * count.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

/**
 * DataTransfer implementation for trasnfer sale data
 */
public class SaleDataTransfer extends AbstractDataTransfer {

    public SaleDataTransfer() {
        setTypeOfData(TypeOfData.SALE);
        setFlagTransaction(true);
    }

    @Override
    protected long doWork(Connection sourceConnection, Connection targetConnection, String table, String storeId, String displayCode, String clusterId, Date currentPoint, String timeTransaction) throws SQLException {
        // The filter is the date filter, " AND ", the delta field, "< ", then timeTransaction
        // appended as given with no quoting; the source and target tables share one name.
        SalesDBManager dbManage = new SalesDBManager(table, table,
                sourceConnectionType, targetConnectionType,
                getDateFilter(table, displayCode, clusterId) + " AND " + getFieldDelta(table) + "< " + timeTransaction, clusterId, storeId, typeRequestMysqlCopy);

        long total = 0;
        total += dbManage.deleteData(sourceConnection, targetConnection);
        total += dbManage.copyData(sourceConnection, targetConnection);

        return total;
    }


}
