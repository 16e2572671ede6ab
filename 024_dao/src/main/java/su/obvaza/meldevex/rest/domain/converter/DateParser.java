/*
 * Converts between Date and a fixed second-precision text pattern, and picks the later of two
 * dates while treating null as absent.
 */
package su.obvaza.meldevex.rest.domain.converter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as they travel in REST parameters.
 */
public final class DateParser {

    /**
     * The pattern has no zone, so parsing and formatting both use the JVM's default time zone; for
     * example, "2020-01-02 03:04:05" is read as local time.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private DateParser() {
    }

    public static Date stringToDate(String date) throws ParseException {
        // Builds a new SimpleDateFormat on every call because that class keeps mutable state and
        // is not thread safe. Text that does not match the pattern throws ParseException.
        return new SimpleDateFormat(FORMAT).parse(date);
    }

    public static String dateToString(Date date) {
        return date == null ? null : new SimpleDateFormat(FORMAT).format(date);
    }

    /**
     * A null argument means no date. For example, max(null, d) returns d, max(d, null) returns d,
     * and with equal dates after() is false, so second is returned.
     */
    public static Date max(Date first, Date second) {
        if (first == null) {
            return second;
        }
        return second == null || first.after(second) ? first : second;
    }
}
