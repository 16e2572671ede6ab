/*
 * Runs a structure transfer by emptying the target table and then copying every source row into
 * it. doWork builds a DBManager with no source filter and calls clearTarget first, so the target
 * holds only the freshly copied rows. Both steps use the same table name on each side.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StructDataTransfer extends AbstractDataTransfer {

    private static final Logger log = LoggerFactory.getLogger(StructDataTransfer.class);

    public StructDataTransfer()
    {
        setTypeOfData(TypeOfData.STRUCT);
    }

    @Override
    protected long doWork(Connection sourceConnection, Connection targetConnection, String table, String storeId, String displayCode, String clusterId, Date currentPoint, String timeTransaction) throws SQLException {
        // A null filter is passed, so no date or store condition limits which rows are copied.
        DBManager dbManager = new DBManager(table, table,
                sourceConnectionType, targetConnectionType,
                null,false,clusterId, storeId, TypeOfData.STRUCT, typeRequestMysqlCopy);

        // The delete runs before the copy; if it throws, nothing is copied.
        clearTarget(table,targetConnection);

        long total = 0;
        // The total counts only copied rows, since the number of rows that clearTarget deleted is
        // discarded.
        total += dbManager.copyData(sourceConnection, targetConnection);

        return total;
    }

    private void clearTarget(String table, Connection targetConnection) throws SQLException {
        String targetTable=table;
        log.trace("clear data table {}", targetTable);
        // The table name is escaped for the target connection type before it goes into the DELETE.
        String sql = "DELETE FROM " + getEscapedTableName(targetTable,targetConnectionType);
        log.trace("sql={}", sql);
        try (Statement statement = targetConnection.createStatement()) {
            statement.executeUpdate(sql);
        }
    }
}
