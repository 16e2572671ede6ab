/*
 * Turns each result-set row into an array of its column values, in column order, without mapping
 * to a bean type. Each value is read through an overridable hook.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

public class ArrayRowMapper<R> implements RowMapper<R[]> {

    @Override
    public R[] mapRow(ResultSet rs, int rowNum) throws SQLException {
        // The column count is read per row from the metadata, so the array always matches the
        // query's width; a query with no columns gives an empty array.
        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();

        // the array is an Object[] at runtime, R being erased
        R[] result = (R[]) new Object[columnCount];

        // JDBC columns are numbered from 1, so column i is stored at array index i-1.
        for (int i = 1; i <= columnCount; i++) {
            R obj = (R) getColumnValue(rs, i);
            result[i - 1] = obj;
        }
        return result;
    }

    /**
     * Subclasses can override this hook to change how a value is read. By default, Spring's
     * JdbcUtils returns the driver's object with its standard type adjustments.
     */
    protected Object getColumnValue(ResultSet rs, int index) throws SQLException {
        return JdbcUtils.getResultSetValue(rs, index);
    }
}
