/*
 * Serves shift records from one cluster's database in three views: by start time, by last update,
 * and by overlap with a period. Each view has a paged list method and a matching count method.
 * Every method binds the same four optional filters, rewrites the table prefix for the current
 * load mode, then fills the ${status} placeholder from the requested ShiftStatus. List methods
 * check paging before any query, load the page, and for each shift run five further queries to
 * attach its KKMs, users, failed inputs, reports and cashier stats.
 */
package su.obvaza.meldevex.sales.ws.dao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.xmlbeans.impl.soap.SOAPException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.sales.ws.beans.CashierStat;
import su.obvaza.meldevex.sales.ws.beans.Failedinput;
import su.obvaza.meldevex.sales.ws.beans.Kkm;
import su.obvaza.meldevex.sales.ws.beans.Report;
import su.obvaza.meldevex.sales.ws.beans.ShiftInfo;
import su.obvaza.meldevex.sales.ws.beans.ShiftStatus;
import su.obvaza.meldevex.sales.ws.beans.User;

@Service
public class ShiftDataProvider extends DataProvider {

    private static final String WORKSHIFTID = "workshiftid";
    private static final String BEGIN_DATE = "beginDate";
    private static final String END_DATE = "endDate";
    private static final String SHOPCODE = "shopcode";
    private static final String FIRST_ELEMENT = "firstElement";
    private static final String COUNT_OF_ELEMENTS = "countOfElements";
    /**
     * Shared tail of the paged selects: the optional shop filter, then the status placeholder
     * filled by appendStatus, then a LIMIT with the offset and row count from
     * checkAndSetCountForElements; ordering by workshiftid gives pages a fixed order.
     */
    private static final String SHOPCODE_AND_LIMIT_AND_STATUS_FILTER = " and (shopcode=:shopcode or :shopcode::VARCHAR is null) ${status} ORDER BY workshiftid LIMIT :firstElement, :countOfElements";

    /**
     * Filters on time_beg; the aliases copy shiftnum, shifttype and scode into columns named
     * shift, type and userCode, so the bean mapper can fill properties of those names alongside
     * the originals from *.
     */
    private static String selectSQL = "select *,shiftnum as shift,shifttype as type,scode as userCode from `${clusterId}${dbname}${storeId}`.workshift " +
            "where (workshiftid=:workshiftid or :workshiftid::INT is null) and ( time_beg>=:beginDate or :beginDate::DATE is Null) and ( time_beg<=:endDate or :endDate::DATE is Null)"
        + SHOPCODE_AND_LIMIT_AND_STATUS_FILTER;

    /**
     * Same shape as selectSQL, but both bounds apply to update_time, so it returns shifts modified
     * in the period regardless of when they began.
     */
    private static String changedSQL = "select *,`shiftnum` as shift,`shifttype` as type,`scode` as userCode from `${clusterId}${dbname}${storeId}`.workshift " +
            "where (`workshiftid`=:workshiftid or :workshiftid::INT is null) and ( `update_time`>=:beginDate or :beginDate::DATE is Null) and ( `update_time`<=:endDate or :endDate::DATE is Null)"
        + SHOPCODE_AND_LIMIT_AND_STATUS_FILTER;
        /**
         * Matches shifts touching the period through three alternatives: started inside it, ended
         * inside it, or still running across beginDate. COALESCE turns an open shift's missing end
         * into beginDate, so a shift begun at 08:00 with no end matches beginDate 10:00, since
         * 10:00 lies between 08:00 and 10:00. AND binds tighter than OR, so the start pair and the
         * end pair each form one alternative.
         */
        static private String routineSQL = "select *,`shiftnum` as shift,`shifttype` as type,`scode` as userCode from `${clusterId}${dbname}${storeId}`.workshift " +
            "where (`workshiftid`=:workshiftid or :workshiftid::INT is null) and " +
            " ( ( `time_beg`>=:beginDate or :beginDate::DATE is Null) and ( `time_beg`<=:endDate or :endDate::DATE is Null) or" +
            " (( `time_end`>=:beginDate or :beginDate::DATE is Null) and ( `time_end`<=:endDate or :endDate::DATE is Null)" +
            "  or (:beginDate BETWEEN time_beg and COALESCE(time_end,:beginDate)))) and (shopcode=:shopcode or :shopcode::VARCHAR is null)" +
            " ${status}" +
                " ORDER BY workshiftid LIMIT :firstElement, :countOfElements";

    /**
     * Counts the same rows as selectSQL without ORDER BY or LIMIT, giving the total a client needs
     * to page through the list.
     */
    private static String countSQL = "select count(*) from `${clusterId}${dbname}${storeId}`.workshift " +
            "where (`workshiftid`=:workshiftid or :workshiftid::INT is null) and ( `time_beg`>=:beginDate or :beginDate::DATE is Null) and ( `time_beg`<=:endDate or :endDate::DATE is Null)" +
        " and (`shopcode`=:shopcode or :shopcode::VARCHAR is null) ${status}";

    /**
     * Count twin of changedSQL, filtered on update_time.
     */
    private static String countChangedSQL = "select count(*) from `${clusterId}${dbname}${storeId}`.`workshift` " +
            "where (`workshiftid`=:workshiftid or :workshiftid::VARCHAR is null) " +
            "and ( `update_time`>=:beginDate or :beginDate::DATE is Null) and ( `update_time`<=:endDate or :endDate::DATE is Null)" +
        " and (`shopcode`=:shopcode or :shopcode::VARCHAR is null) ${status}";


    /**
     * Count twin of routineSQL, with the same three overlap alternatives and no paging.
     */
    private static String countRoutineSQL = "select count(*) from `${clusterId}${dbname}${storeId}`.`workshift` " +
            "where (`workshiftid`=:workshiftid or :workshiftid::VARCHAR is null) and " +
            " ( ( `time_beg`>=:beginDate or :beginDate::DATE is Null) and ( `time_beg`<=:endDate or :endDate::DATE is Null) or" +
            " (( `time_end`>=:beginDate or :beginDate::DATE is Null) and ( `time_end`<=:endDate or :endDate::DATE is Null)" +
            "  or (:beginDate BETWEEN time_beg and COALESCE(time_end,:beginDate)))) and (`shopcode`=:shopcode or :shopcode::VARCHAR is null)" +
        " ${status}";



    /**
     * Paging is checked before any SQL runs, so bad page values fail with SOAPException without
     * touching the database. A page of n shifts costs n*5+1 queries on the sales database, because
     * fillShiftInfo runs once per row.
     */
    public List<ShiftInfo> getListFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end,
                                          ShiftStatus status, Integer pageNumber, Integer pageSize) throws SOAPException {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        checkAndSetCountForElements(namedParameters, pageNumber, pageSize);
        String sql = replaceDbPrefix(selectSQL, clusterId);
        sql = appendStatus(status, sql);
        List<ShiftInfo> list = getJdbcTemplate().query(sql, namedParameters, new BeanPropertyRowMapper<>(ShiftInfo.class));
        for (ShiftInfo document : list) {
            fillShiftInfo(document, clusterId);
        }
        return list;
    }

    /**
     * All four keys are put even when null, since each SQL tests the parameter for null and
     * NamedParameterJdbcTemplate rejects a named parameter that has no value in the map.
     */
    private static Map<String, Object> fillBaseParameters(Long workshiftid, String shopCode, Date begin, Date end) {
        Map<String, Object> namedParameters = new HashMap<>();
        namedParameters.put(BEGIN_DATE, begin);
        namedParameters.put(END_DATE, end);
        namedParameters.put(SHOPCODE, shopCode);
        namedParameters.put(WORKSHIFTID, workshiftid);
        return namedParameters;
    }

    /**
     * Same flow as getListFromDB over changedSQL, so shifts are chosen by update_time.
     */
    public List<ShiftInfo> getChangedFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end,
                                             ShiftStatus status, Integer pageNumber, Integer pageSize) throws SOAPException {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        checkAndSetCountForElements(namedParameters, pageNumber, pageSize);
        String sql = replaceDbPrefix(changedSQL, clusterId);
        sql = appendStatus(status, sql);
        List<ShiftInfo> list = getJdbcTemplate().query(sql, namedParameters, new BeanPropertyRowMapper<>(ShiftInfo.class));
        for (ShiftInfo document : list) {
            fillShiftInfo(document, clusterId);
        }
        return list;
    }

    /**
     * Same flow over routineSQL, returning shifts that overlap the period.
     */
    public List<ShiftInfo> getRoutineFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end,
                                             ShiftStatus status, Integer pageNumber, Integer pageSize) throws SOAPException {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        checkAndSetCountForElements(namedParameters, pageNumber, pageSize);
        String sql = replaceDbPrefix(routineSQL, clusterId);
        sql = appendStatus(status, sql);
        List<ShiftInfo> list = getJdbcTemplate().query(sql, namedParameters, new BeanPropertyRowMapper<>(ShiftInfo.class));
        for (ShiftInfo document : list) {
            fillShiftInfo(document, clusterId);
        }
        return list;
    }

    /**
     * Takes no paging values because countSQL has no LIMIT; queryForObject gives one Integer,
     * which is unboxed to int on return.
     */
    public int getCountFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end, ShiftStatus status) {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        String sql = replaceDbPrefix(countSQL, clusterId);
        sql = appendStatus(status, sql);
        return getJdbcTemplate().queryForObject(sql, namedParameters, Integer.class);
    }

    /**
     * Total for getChangedFromDB under the same filters.
     */
    public int getCountChangedFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end, ShiftStatus status) {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        String sql = replaceDbPrefix(countChangedSQL, clusterId);
        sql = appendStatus(status, sql);
        return getJdbcTemplate().queryForObject(sql, namedParameters, Integer.class);
    }

    /**
     * Total for getRoutineFromDB under the same filters.
     */
    public int getCountRoutineFromDB(Long workshiftid, String shopCode, String clusterId, Date begin, Date end, ShiftStatus status) {
        Map<String, Object> namedParameters = fillBaseParameters(workshiftid, shopCode, begin, end);
        String sql = replaceDbPrefix(countRoutineSQL, clusterId);
        sql = appendStatus(status, sql);
        return getJdbcTemplate().queryForObject(sql, namedParameters, Integer.class);
    }

    /**
     * OPEN adds a time_end IS NULL test and CLOSED a NOT NULL test; null or any other status
     * replaces the placeholder with nothing, so no status filter applies. E.g. CLOSED turns
     * "${status} ORDER BY" into " AND time_end IS NOT NULL ORDER BY".
     */
    private static String appendStatus(ShiftStatus status, String sql) {
        String appendSql = "";
        if (status != null) {
            switch (status) {
                case OPEN:
                    appendSql += " AND time_end IS NULL";
                    break;
                case CLOSED:
                    appendSql += " AND time_end IS NOT NULL";
                    break;
                default:
                    break;
            }
        }
        return StringUtils.replaceEach(sql, new String[]{"${status}"}, new String[]{appendSql});
    }

    /**
     * Runs five queries keyed by this shift's workshiftid and appends their results to the shift's
     * lists. The report and cashier-stat queries name their columns, so only those properties get
     * filled. Each getJdbcTemplate and replaceDbPrefix call here re-reads the load mode.
     */
    private void fillShiftInfo(ShiftInfo shiftInfo, String clusterId) {
        SqlParameterSource workshiftIdParam = new MapSqlParameterSource(WORKSHIFTID, shiftInfo.getWorkshiftid());
        shiftInfo.getKkms().addAll(getJdbcTemplate().query(replaceDbPrefix("select * from `${clusterId}${dbname}${storeId}`.`kkm` where workshiftid=:workshiftid", clusterId), workshiftIdParam, new BeanPropertyRowMapper<>(Kkm.class)));
        shiftInfo.getUsers().addAll(getJdbcTemplate().query(replaceDbPrefix("select * from `${clusterId}${dbname}${storeId}`.`users` where workshiftid=:workshiftid", clusterId), workshiftIdParam, new BeanPropertyRowMapper<>(User.class)));
        shiftInfo.getFailedinput().addAll(getJdbcTemplate().query(replaceDbPrefix("select * from `${clusterId}${dbname}${storeId}`.`failedinput` where workshiftid=:workshiftid", clusterId), workshiftIdParam, new BeanPropertyRowMapper<>(Failedinput.class)));
        shiftInfo.getReports().addAll(getJdbcTemplate().query(replaceDbPrefix("select name, reportdatetime, rawdata, reporttext from `${clusterId}${dbname}${storeId}`.`report` where workshiftid=:workshiftid", clusterId), workshiftIdParam, new BeanPropertyRowMapper<>(Report.class)));
        shiftInfo.getCashierStats().addAll(getJdbcTemplate().query(replaceDbPrefix("select scode, cashcode, date_beg, shopcode, sumsale, sumgain, sumsalecash, sumsalenoncash, sumsaleother, sumrefund, sumrefundcash, sumrefundnoncash, countsale, countrefund, countstorno, countdisc, sumstorno, timeaddposition, countposition from `${clusterId}${dbname}${storeId}`.`cashierstats` where workshiftid=:workshiftid", clusterId), workshiftIdParam, new BeanPropertyRowMapper<>(CashierStat.class)));
    }


    /**
     * pageNumber is zero-based: page 2 with size 50 gives firstElement 100 and countOfElements 50,
     * i.e. rows 101 to 150. A negative page, or a size of zero or less, throws SOAPException. A
     * null Integer from the public methods throws NullPointerException when it is unboxed at the
     * call. The offset is an int product, so values past Integer.MAX_VALUE wrap.
     */
    private static Map<String, Object> checkAndSetCountForElements(Map<String, Object> namedParameters,
                                                     int pageNumber, int pageSize) throws SOAPException {
        if (pageNumber >= 0 && pageSize > 0) {
            namedParameters.put(FIRST_ELEMENT, pageNumber * pageSize);
            namedParameters.put(COUNT_OF_ELEMENTS, pageSize);
            return namedParameters;
        }
        throw new SOAPException("incorrect value of pageNumber and pageSize");
    }

}
