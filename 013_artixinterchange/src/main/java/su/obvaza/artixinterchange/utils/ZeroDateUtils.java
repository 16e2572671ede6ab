/*
 * Reads date and timestamp columns by name and never lets a read fail. Any SQLException is logged
 * and replaced with midnight on 1970-01-01. The row mapper in this package calls `isDateType` to
 * decide whether a bean property goes through `changeZeroDate` instead of the default column read.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZeroDateUtils {

    private static final Logger log = LoggerFactory.getLogger(ZeroDateUtils.class);

    private ZeroDateUtils() {}

    /**
     * A java.sql.Date type is read with getDate, and a Timestamp or exactly java.util.Date with
     * getTimestamp. Any other type, such as java.sql.Time, gives null without reading the column.
     */
    public static Object changeZeroDate(ResultSet rs, String columnName, Class<?> columnType) {
        Object value = null;
        if (Date.class.isAssignableFrom(columnType)) {
            value = getDate(rs, columnName);
        }
        if (Timestamp.class.isAssignableFrom(columnType) || java.util.Date.class.equals(columnType)) {
            value = getTimestamp(rs, columnName);
        }
        return value;
    }

    public static Date getDate(ResultSet rs, String columnName) {
        try {
            // Any SQLException is caught here, including one for a column name that is absent. An
            // SQL NULL still returns null.
            return rs.getDate(columnName);
        } catch (SQLException e) {
            log.warn(String.format("Incorrect date in column \"%s\": %s. Default date was generated: \"1970-01-01\"", columnName, e.getMessage()));
            return Date.valueOf(LocalDate.of(1970, 1, 1));
        }
    }

    public static Timestamp getTimestamp(ResultSet rs, String columnName) {
        try {
            // Same fallback as getDate, but at timestamp precision: a failed read gives 1970-01-01
            // 00:00.
            return rs.getTimestamp(columnName);
        } catch (SQLException e) {
            log.warn(String.format("Incorrect datetime in column \"%s\": %s. Default datetime was generated: \"1970-01-01 00:00\"", columnName, e.getMessage()));
            return Timestamp.valueOf(LocalDateTime.of(1970, 1, 1, 0, 0));
        }
    }

    /**
     * Matches exactly the types changeZeroDate reads: java.sql.Date and Timestamp with their
     * subclasses, and java.util.Date itself. Time is excluded.
     */
    public static boolean isDateType(Class<?> columnType) {
        return Date.class.isAssignableFrom(columnType)
                || Timestamp.class.isAssignableFrom(columnType)
                || java.util.Date.class.equals(columnType);
    }
}
