/*
 * Reads and writes the last-copy point for each store, table and type in the last_copy table, and
 * builds SQL date literals. The row key joins the cluster id (null becomes empty) with the store
 * id. So getZeroPoint and setZeroPoint must get the same clusterId and storeId to reach the same
 * row.
 */
package su.obvaza.meldevex.transfer;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public class ZeroPointUtils {

    private ZeroPointUtils() {
    }

    public static Date getZeroPoint(DataSource meldevex, String storeId, String table, String clusterId, String type) {
        // Example: clusterId null with storeId "12" gives "12"; clusterId "c1" gives "c112".
        String id = StringUtils.defaultString(clusterId) + storeId;

        Date zeroPoint;
        try {
            // queryForObject throws EmptyResultDataAccessException when no row matches, which the
            // catch below handles.
            zeroPoint = new JdbcTemplate(meldevex).queryForObject("select last from last_copy WHERE storeId=? and `table`=? and `type`=?", Timestamp.class, id, table, type);
        } catch (EmptyResultDataAccessException e) {
            // no stored point yet: start ten years back
            zeroPoint = DateUtils.addYears(new Date(), -10);
        }

        return zeroPoint;
    }

    public static void setZeroPoint(DataSource meldevex, Date zeroPoint, String storeId, String table, String clusterId, String type) {
        String id = StringUtils.defaultString(clusterId) + storeId;

        // REPLACE and backquoted names are MySQL syntax, so the meldevex database must be MySQL.
        new JdbcTemplate(meldevex).update("replace into  last_copy(update_time,last,storeId,`table`,`type`) values(CURRENT_TIMESTAMP,?,?,?,?)", zeroPoint, id, table, type);
    }

    public static String formatDate(Date date, TypeConnection type) {
        // Any type other than MYSQL, including null, gets the compact yyyyMMdd form.
        String format = type == TypeConnection.MYSQL ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyyMMdd HH:mm:ss.SSS";
        // The result is wrapped in single quotes so it can be placed straight into SQL text.
        return "'" + new SimpleDateFormat(format).format(date) + "'";
    }

    public static Date comparePointDate(Date firstDate, Date secondDate) {
        Date result = null;
        if (firstDate != null && secondDate != null) {
            // Returns the later date; on a tie, secondDate.
            result = secondDate.getTime() >= firstDate.getTime() ? secondDate : firstDate;
        } else {
            throw new IllegalArgumentException(String.format("Error while compare pointDates. One of two dates (firstDate: %s and secondDate: %s) is null.", firstDate, secondDate));
        }
        return result;
    }

}
