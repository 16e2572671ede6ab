/*
 * Reads numeric and boolean columns so that SQL NULL becomes a Java null rather than 0 or false.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class NullableResultSetUtils {

    private NullableResultSetUtils() {}

    public static Integer getInteger(ResultSet rs, String name) throws SQLException {
        // getInt returns 0 for SQL NULL, so wasNull tells a stored 0 (returns 0) from NULL
        // (returns null). The same check is used for long and boolean.
        Integer value = rs.getInt(name);
        if (rs.wasNull()) {
            value = null;
        }
        return value;
    }

    public static Long getLong(ResultSet rs, String name) throws SQLException {
        Long value = rs.getLong(name);
        if (rs.wasNull()) {
            value = null;
        }
        return value;
    }

    public static Boolean getBoolean(ResultSet rs, String name) throws SQLException {
        Boolean value = rs.getBoolean(name);
        if (rs.wasNull()) {
            value = null;
        }
        return value;
    }
}
