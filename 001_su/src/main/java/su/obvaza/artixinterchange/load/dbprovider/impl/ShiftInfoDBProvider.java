package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.domain.CashierStat;
import su.obvaza.artixinterchange.load.domain.SecurityLog;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;

/**
 * Shifts of the sales database: table workshift with its users, cashierstats and crights (security log).
 */
@Component("shiftInfoDBProvider")
public class ShiftInfoDBProvider extends AbstractSalesDBProvider {

    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    private static final String FIND_SQL = "select workshiftid, time_end from " + DB + "workshift where `storeId`=:storeId and cashcode=:cashcode and shiftnum=:shiftnum order by workshiftid desc";
    private static final String COLUMNS = "`storeId`, shopcode, cashcode, cashid, shiftnum, scode, time_beg, time_end, checknum1, checknum2, sumsale, sumgain, shifttype, sumdrawer, version, postype, revision, arcpath, dateincrement, vb, vn, ve, mode1, mode2, firstchecktime, sumsalecash, sumsalenoncash, sumsaleother, sumgaincash, sumgainnoncash, sumrefund, sumrefundcash, sumrefundnoncash, countsale, countrefund, update_time";
    private static final String VALUES = ":storeId, :shopcode, :cashCode, :cashId, :shift, :userCode, :timeBeg, :timeEnd, :checkNum1, :checkNum2, :sumSale, :sumGain, :type, :sumDrawer, :version, :postype, :revision, :arcpath, :dateincrement, :vb, :vn, :ve, :mode1, :mode2, :firstchecktime, :sumsalecash, :sumsalenoncash, :sumsaleother, :sumgaincash, :sumgainnoncash, :sumrefund, :sumrefundcash, :sumrefundnoncash, :countsale, :countrefund, CURRENT_TIMESTAMP";
    private static final String INSERT_SQL = "insert into " + DB + "workshift (" + COLUMNS + ") values (" + VALUES + ")";
    private static final String UPDATE_SQL = "update " + DB + "workshift set time_end=:timeEnd, checknum2=:checkNum2, sumsale=:sumSale, sumgain=:sumGain, sumdrawer=:sumDrawer, sumsalecash=:sumsalecash, sumsalenoncash=:sumsalenoncash, sumsaleother=:sumsaleother, sumgaincash=:sumgaincash, sumgainnoncash=:sumgainnoncash, sumrefund=:sumrefund, sumrefundcash=:sumrefundcash, sumrefundnoncash=:sumrefundnoncash, countsale=:countsale, countrefund=:countrefund, update_time=CURRENT_TIMESTAMP where workshiftid=:workshiftid";
    private static final String INSERT_USER_SQL = "insert into " + DB + "users (workshiftid, `storeId`, cashcode, usercode, username, `rank`) values (:workshiftid, :storeId, :cashcode, :usercode, :username, :rank)";
    private static final String INSERT_STAT_SQL = "insert into " + DB + "cashierstats (workshiftid, scode, cashcode, date_beg, shopcode, sumsale, sumgain, sumsalecash, sumsalenoncash, sumsaleother, sumrefund, sumrefundcash, sumrefundnoncash, countsale, countrefund, countstorno, countdisc, sumstorno, timeaddposition, countposition) values (:workshiftid, :sCode, :cashCode, :dateBeg, :shopCode, :sumSale, :sumGain, :sumSaleCash, :sumSaleNonCash, :sumSaleOther, :sumRefund, :sumRefundCash, :sumRefundNonCash, :countSale, :countRefund, :countStorno, :countDisc, :sumStorno, :timeAddPosition, :countPosition)";
    private static final String EXISTS_LOG_SQL = "select count(*) from " + DB + "crights where workshiftid=:workshiftid and optime=:optime and opcode=:opcode";
    private static final String INSERT_LOG_SQL = "insert into " + DB + "crights (workshiftid, cashcode, shiftnum, shifttype, cashiercard, cashiername, actorcard, actorname, op, isgoodsitem, optime, opcode, commandname, identifier) values (:workshiftid, :cashcode, :shiftnum, :shifttype, :cashiercard, :cashiername, :actorcard, :actorname, :op, :isgoodsitem, :optime, :opcode, :commandname, :identifier)";
    private static final String STORE_ID_SQL = "select `storeId` from " + DB + "workshift where workshiftid=:workshiftid";

    /**
     * Id of the last stored shift with this number on the cash, or null.
     */
    public Long findWorkshiftId(String cashCode, Integer shiftnum, String clusterId, String storeId, LoadMode mode) {
        List<Long> ids = jdbc(mode).queryForList(sql(FIND_SQL, clusterId, storeId, mode),
                map("storeId", storeId, "cashcode", cashCode, "shiftnum", shiftnum), Long.class);
        return ids.isEmpty() ? null : ids.get(0);
    }

    /**
     * Stores a new shift with its users and cashier stats, or closes a stored open shift. Sets the
     * shift's workshiftid. Returns false if the shift was stored already in this state.
     */
    public boolean save(ShiftInfo shift, String clusterId, String storeId, LoadMode mode) {
        shift.setStoreId(storeId);
        List<Map<String, Object>> found = jdbc(mode).queryForList(sql(FIND_SQL, clusterId, storeId, mode),
                map("storeId", storeId, "cashcode", shift.getCashCode(), "shiftnum", shift.getShift()));
        if (found.isEmpty()) {
            shift.setWorkshiftid(insert(mode, sql(INSERT_SQL, clusterId, storeId, mode), params(shift, new HashMap<>()), "workshiftid"));
        } else {
            shift.setWorkshiftid(((Number) found.get(0).get("workshiftid")).longValue());
            if (found.get(0).get("time_end") != null || shift.getTimeEnd() == null) {
                return false;
            }
            jdbc(mode).update(sql(UPDATE_SQL, clusterId, storeId, mode), params(shift, new HashMap<>()));
        }
        Map<String, Object> ids = map("workshiftid", shift.getWorkshiftid(), "storeId", storeId, "cashcode", shift.getCashCode());
        if (shift.getUsers() != null && found.isEmpty()) {
            for (ShiftInfo.User user : shift.getUsers()) {
                jdbc(mode).update(sql(INSERT_USER_SQL, clusterId, storeId, mode), params(user, ids));
            }
        }
        if (shift.getCashierStats() != null) {
            for (CashierStat stat : shift.getCashierStats()) {
                jdbc(mode).update(sql(INSERT_STAT_SQL, clusterId, storeId, mode), params(stat, ids));
            }
        }
        return true;
    }

    /**
     * Stores one security log record of the shift unless it is stored already.
     */
    public boolean save(SecurityLog securityLog, Long workshiftid, String clusterId, String storeId, LoadMode mode) {
        Map<String, Object> ids = map("workshiftid", workshiftid);
        Integer count = jdbc(mode).queryForObject(sql(EXISTS_LOG_SQL, clusterId, storeId, mode), params(securityLog, ids), Integer.class);
        if (count > 0) {
            return false;
        }
        jdbc(mode).update(sql(INSERT_LOG_SQL, clusterId, storeId, mode), params(securityLog, ids));
        return true;
    }

    public String getStoreIdByWorkshiftId(Long workshiftid) {
        return jdbc(LoadMode.GLOBAL_MYSQL).queryForObject(sql(STORE_ID_SQL, "", "All", LoadMode.GLOBAL_MYSQL),
                new MapSqlParameterSource("workshiftid", workshiftid), String.class);
    }
}
