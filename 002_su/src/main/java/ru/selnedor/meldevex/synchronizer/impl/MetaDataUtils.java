/*
 * Reads the column names and primary-key column names of a table from JDBC database metadata, and
 * can drop bookkeeping names from the result. Each public method passes a callback to Spring's
 * JdbcUtils.extractDatabaseMetaData, which opens a connection, gives its metadata to the private
 * overload of the same name, and then releases the connection. The private overload walks the
 * result set and applies the filter that validate selects.
 */
package ru.selnedor.meldevex.synchronizer.impl;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.support.DatabaseMetaDataCallback;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.jdbc.support.MetaDataAccessException;

public class MetaDataUtils {
    /**
     * When true, the results leave out names that validateColumn or validatePrimaryKey reject;
     * when false, every reported name is kept.
     */
    private final boolean validate;

    public MetaDataUtils(boolean validate) {
        this.validate = validate;
    }

    private List<String> getColumnNames(String database, String tableName, DatabaseMetaData dbmd) throws SQLException {
        List<String> names = new ArrayList<>();
        // The database argument is passed as the catalog and the schema pattern is null, so
        // schemas do not narrow the search; "%" asks for every column.
        ResultSet rsc = dbmd.getColumns(database, null, tableName, "%");
        try {
            while (rsc.next()) {
                String cn = rsc.getString("COLUMN_NAME");
                if (!validate || validateColumn(cn)) {
                    names.add(cn);
                }
            }
        } finally {
            // Closed in finally, so the result set is released even if reading a row throws.
            rsc.close();
        }
        return names;
    }

    public List<String> getColumnNames(final DataSource dataSource, final String database, final String tableName) throws MetaDataAccessException {
        return (List<String>) JdbcUtils.extractDatabaseMetaData(dataSource, new DatabaseMetaDataCallback() {
            public Object processMetaData(DatabaseMetaData dbmd) throws SQLException, MetaDataAccessException {
                return getColumnNames(database, tableName, dbmd);
            }
        });
    }

    public List<String> getPrimaryKeysNames(final DataSource dataSource, final String database, final String tableName)
            throws MetaDataAccessException {
        return (List<String>) JdbcUtils.extractDatabaseMetaData(dataSource, new DatabaseMetaDataCallback() {
            public Object processMetaData(DatabaseMetaData dbmd) throws SQLException, MetaDataAccessException {
                return getPrimaryKeysNames(database, tableName, dbmd);
            }
        });
    }

    private List<String> getPrimaryKeysNames(String database, String tableName, DatabaseMetaData dbmd) throws SQLException {
        List<String> names = new ArrayList<>();
        ResultSet rsc = dbmd.getPrimaryKeys(database, null, tableName);
        try {
            while (rsc.next()) {
                String cn = rsc.getString("COLUMN_NAME");
                if (!validate || validatePrimaryKey(cn)) {
                    names.add(cn);
                }
            }
        } finally {
            rsc.close();
        }
        return names;
    }

    /**
     * Rejects only storeId, compared case-insensitively, so "STOREID" is excluded as well.
     */
    private static boolean validatePrimaryKey(String cn) {
        boolean result = true;
        if ("storeId".equalsIgnoreCase(cn)) {
            result = false;
        }
        return result;
    }

    /**
     * Rejects five service column names case-insensitively; for example, with validate on, a table
     * with columns id, Changed and name yields [id, name].
     */
    private static boolean validateColumn(String cn) {
        boolean result = true;
        if ("changed".equalsIgnoreCase(cn) || "ownerStoreId".equalsIgnoreCase(cn) || "gen_changed".equalsIgnoreCase(cn) || "gen_version".equalsIgnoreCase(cn) || "update_time".equalsIgnoreCase(cn)) {
            result = false;
        }
        return result;
    }
}
