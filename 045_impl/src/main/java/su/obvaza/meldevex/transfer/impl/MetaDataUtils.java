/*
 * Reads table structure through JDBC DatabaseMetaData: column names, primary key columns and
 * unique indexes grouped by name. Each lookup uses the connection's current catalog and closes its
 * metadata ResultSet before returning. SalesDBManager uses the unique index map to find target
 * rows that clash with a source row on a key other than the primary key.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    private static final String COLUMN_NAME="COLUMN_NAME";


    public static List<String> getColumnNames(Connection conn,String tableName) throws SQLException {
        return getColumnNames(conn,tableName,null);
    }

    /**
     * Names come back in the driver's metadata order; a null schemaName means the schema does not
     * narrow the search, and "%" matches every column.
     */
    public static List<String> getColumnNames(Connection conn,String tableName,String schemaName) throws SQLException {
        List<String> names=new ArrayList<>();
        DatabaseMetaData dbmd = conn.getMetaData();

        try (ResultSet rsc = dbmd.getColumns(conn.getCatalog(), schemaName,tableName, "%")) {
            while (rsc.next()) {
                names.add(rsc.getString(COLUMN_NAME));

            }
        }
        return names;
    }

    public static List<String> getPrimaryKeysNames(Connection conn,String tableName) throws SQLException {
        List<String> names=new ArrayList<>();
        DatabaseMetaData dbmd = conn.getMetaData();

        // Returns an empty list when the table has no primary key or is not found; the schema is
        // not used to narrow the search.
        try (ResultSet rsc = dbmd.getPrimaryKeys(conn.getCatalog(), null, tableName)) {
            while (rsc.next()) {
                names.add(rsc.getString(COLUMN_NAME));

            }
        }
        return names;
    }

    // Map<index name, Set<column names>>
    public static Map<String, Set<String>> getUniqueIndexes(Connection conn, String tableName) throws SQLException {
        Map<String, Set<String>> result = new HashMap<>();

        DatabaseMetaData dbmd = conn.getMetaData();

        boolean listUniqueIndex = true;

        // The fourth argument asks only for unique indexes and the fifth allows approximate
        // statistics from the driver.
        try (ResultSet rs = dbmd.getIndexInfo(conn.getCatalog(), null, tableName, listUniqueIndex, true)) {

            while (rs.next()) {
                String indexName = rs.getString("INDEX_NAME");
                String columnName = rs.getString("COLUMN_NAME");

                // Rows with a null INDEX_NAME are table statistics rows rather than index columns,
                // and "PRIMARY" is skipped so the primary key is not counted twice. Because the
                // columns go into a HashSet, their order within the index is lost.
                if (indexName != null && !"PRIMARY".equals(indexName)) {
                    result.computeIfAbsent(indexName, k -> new HashSet<>()).add(columnName);
                }
            }
        }

        return result;
    }
}
