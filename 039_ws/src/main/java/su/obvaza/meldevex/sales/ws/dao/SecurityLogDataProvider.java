/*
 * Reads security-log rows from the crights table of the database chosen by cluster and load mode,
 * optionally filtered by shift and by operation time.
 */
package su.obvaza.meldevex.sales.ws.dao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.sales.ws.beans.SecurityLog;

@Service
public class SecurityLogDataProvider extends DataProvider {







    /**
     * Each filter is skipped when its parameter is null, e.g. giving only begin returns every row
     * with optime at or after it; both bounds are inclusive.
     */
    private static String selectSQL = "select * from `${clusterId}${dbname}${storeId}`.crights " +
            "where " +
            "(workshiftid=:workshiftid or :workshiftid::INT is null) " +
            "and ( optime>=:beginDate or :beginDate::DATE is Null) " +
            "and ( optime<=:endDate or :endDate::DATE is Null)";

    public List<SecurityLog> getListFromDB(Long workshiftid, String clusterId, Date begin, Date end) {
        Map<String, Object> namedParameters = new HashMap<>();
        namedParameters.put("workshiftid", workshiftid);
        namedParameters.put("beginDate", begin);
        namedParameters.put("endDate", end);
        return getJdbcTemplate().query(replaceDbPrefix(selectSQL, clusterId), namedParameters, new BeanPropertyRowMapper<>(SecurityLog.class));
    }
}
