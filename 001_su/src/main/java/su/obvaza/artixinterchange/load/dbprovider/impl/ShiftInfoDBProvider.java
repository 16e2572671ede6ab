/*
 * Stores the shifts, shift users, cashier stats, device, report, failed-input and security-log
 * rows that a cash uploads, and answers report look-ups over stored shifts. save(ShiftInfo) finds
 * a shift by store, cash code and shift number. It inserts the shift the first time. Later it
 * updates the shift only when the stored row is still open and the incoming one is closed, and
 * then replaces the child rows. findWorkshiftsByStoreIdAndDate and
 * findWorkshiftsByStoreIdAndCashCodeAndDate put the shop's cluster in a thread-local. The document
 * and VAT look-ups by shift ids read that cluster, so on the same thread they must come after one
 * of those two calls.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.dbprovider.WorkshiftExtractor;
import su.obvaza.artixinterchange.load.domain.CashierStat;
import su.obvaza.artixinterchange.load.domain.SecurityLog;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDocuments;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationVats;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;

/**
 * Shifts of the sales database: table workshift with its users, cashierstats, kkm, report and
 * failedinput rows and crights (security log). Lookups read the shop cluster's database `${clusterId}documentsAll`.
 */
@Component("shiftInfoDBProvider")
public class ShiftInfoDBProvider extends AbstractSalesDBProvider implements WorkshiftExtractor {

    /**
     * Schema prefix with placeholders; every query passes through sql(...) together with the
     * cluster id, store id and mode before it runs.
     */
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    /**
     * Newest id first, so when a cash reuses a shift number the first row is the latest stored
     * shift with that number.
     */
    private static final String FIND_SQL = "select workshiftid, time_end from " + DB + "workshift where `storeId`=:storeId and cashcode=:cashcode and shiftnum=:shiftnum order by workshiftid desc";
    /**
     * Paired by position with VALUES: a column added here needs its parameter at the same place
     * there.
     */
    private static final String COLUMNS = "`storeId`, shopcode, cashcode, cashid, shiftnum, scode, time_beg, time_end, checknum1, checknum2, sumsale, sumgain, shifttype, sumdrawer, version, postype, revision, arcpath, dateincrement, vb, vn, ve, mode1, mode2, firstchecktime, sumsalecash, sumsalenoncash, sumsaleother, sumgaincash, sumgainnoncash, sumrefund, sumrefundcash, sumrefundnoncash, countsale, countrefund, update_time";
    /**
     * Named parameters come from the ShiftInfo properties through params(...); update_time is
     * always set by the database.
     */
    private static final String VALUES = ":storeId, :shopcode, :cashCode, :cashId, :shift, :userCode, :timeBeg, :timeEnd, :checkNum1, :checkNum2, :sumSale, :sumGain, :type, :sumDrawer, :version, :postype, :revision, :arcpath, :dateincrement, :vb, :vn, :ve, :mode1, :mode2, :firstchecktime, :sumsalecash, :sumsalenoncash, :sumsaleother, :sumgaincash, :sumgainnoncash, :sumrefund, :sumrefundcash, :sumrefundnoncash, :countsale, :countrefund, CURRENT_TIMESTAMP";
    private static final String INSERT_SQL = "insert into " + DB + "workshift (" + COLUMNS + ") values (" + VALUES + ")";
    /**
     * Touches only end time, last check number and totals; begin fields, shift type and users keep
     * their inserted values.
     */
    private static final String UPDATE_SQL = "update " + DB + "workshift set time_end=:timeEnd, checknum2=:checkNum2, sumsale=:sumSale, sumgain=:sumGain, sumdrawer=:sumDrawer, sumsalecash=:sumsalecash, sumsalenoncash=:sumsalenoncash, sumsaleother=:sumsaleother, sumgaincash=:sumgaincash, sumgainnoncash=:sumgainnoncash, sumrefund=:sumrefund, sumrefundcash=:sumrefundcash, sumrefundnoncash=:sumrefundnoncash, countsale=:countsale, countrefund=:countrefund, update_time=CURRENT_TIMESTAMP where workshiftid=:workshiftid";
    private static final String INSERT_USER_SQL = "insert into " + DB + "users (workshiftid, `storeId`, cashcode, usercode, username, `rank`) values (:workshiftid, :storeId, :cashcode, :usercode, :username, :rank)";
    private static final String INSERT_STAT_SQL = "insert into " + DB + "cashierstats (workshiftid, scode, cashcode, date_beg, shopcode, sumsale, sumgain, sumsalecash, sumsalenoncash, sumsaleother, sumrefund, sumrefundcash, sumrefundnoncash, countsale, countrefund, countstorno, countdisc, sumstorno, timeaddposition, countposition) values (:workshiftid, :sCode, :cashCode, :dateBeg, :shopCode, :sumSale, :sumGain, :sumSaleCash, :sumSaleNonCash, :sumSaleOther, :sumRefund, :sumRefundCash, :sumRefundNonCash, :countSale, :countRefund, :countStorno, :countDisc, :sumStorno, :timeAddPosition, :countPosition)";
    /**
     * A log record counts as stored when a row with the same shift, operation time and operation
     * code exists.
     */
    private static final String EXISTS_LOG_SQL = "select count(*) from " + DB + "crights where workshiftid=:workshiftid and optime=:optime and opcode=:opcode";
    private static final String INSERT_LOG_SQL = "insert into " + DB + "crights (workshiftid, cashcode, shiftnum, shifttype, cashiercard, cashiername, actorcard, actorname, op, isgoodsitem, optime, opcode, commandname, identifier) values (:workshiftid, :cashcode, :shiftnum, :shifttype, :cashiercard, :cashiername, :actorcard, :actorname, :op, :isgoodsitem, :optime, :opcode, :commandname, :identifier)";
    /**
     * Parallel to SHIFT_TABLE_COLUMNS and to the rows array in save: index 0 is kkm, 1 report, 2
     * failedinput.
     */
    private static final String[] SHIFT_TABLES = {"kkm", "report", "failedinput"};
    private static final String[] SHIFT_TABLE_COLUMNS = {
            "workshiftid, cashcode, countback, countmoneyin, countmoneyout, countsale, crashed, kkmnum, modelname, modelnum, paymentname1, paymentname2, paymentname3, paymentname4, paymentname5, paymentname6, "
                    + "producercode, producername, serialnum, shift, shifttype, shiftnumkkm, sumback, sumbackbypayment1, sumbackbypayment2, sumbackbypayment3, sumbackbypayment4, sumbackbypayment5, sumbackbypayment6, "
                    + "sumbackeklz, sumcashbeg, sumcashend, sumgain, summoneyin, summoneyout, sumprotectedbeg, sumprotectedend, sumsale, sumsalebypayment1, sumsalebypayment2, sumsalebypayment3, sumsalebypayment4, "
                    + "sumsalebypayment5, sumsalebypayment6, sumsaleeklz, sumbackdept1, sumbackdept10, sumbackdept11, sumbackdept12, sumbackdept13, sumbackdept14, sumbackdept15, sumbackdept16, sumbackdept2, "
                    + "sumbackdept3, sumbackdept4, sumbackdept5, sumbackdept6, sumbackdept7, sumbackdept8, sumbackdept9, sumsaledept1, sumsaledept10, sumsaledept11, sumsaledept12, sumsaledept13, sumsaledept14, "
                    + "sumsaledept15, sumsaledept16, sumsaledept2, sumsaledept3, sumsaledept4, sumsaledept5, sumsaledept6, sumsaledept7, sumsaledept8, sumsaledept9, unsenddoccount, unsenddocdate, fnnumber, registrationnumber",
            "workshiftid, name, reportdatetime, rawdata, reporttext",
            "workshiftid, scode, data, rawdata, inputsource, dtime, success, message, datatype"};
    /** Look-ups read the global database that the load modes name (AbstractSalesDBProvider). */
    private static final LoadMode MODE = null;
    /**
     * The "time_end is null" test leaves already closed shifts untouched, so closing twice changes
     * no row the second time.
     */
    private static final String CLOSE_SQL = "update " + DB + "workshift set time_end=CURRENT_TIMESTAMP, update_time=CURRENT_TIMESTAMP where workshiftid=:workshiftid and time_end is null";
    /**
     * Ends with "and ", so every caller appends a condition; coalesce turns missing totals into 0
     * for the mapped Workshift.
     */
    private static final String WORKSHIFTS_SQL = "select workshiftid, shopcode, cashcode, cashid, scode, shiftnum, postype, time_beg, time_end, "
            + "coalesce(countsale, 0) as countsale, coalesce(countrefund, 0) as countrefund, coalesce(sumsale, 0) as sumsale, coalesce(sumsalecash, 0) as sumsalecash, "
            + "coalesce(sumsalenoncash, 0) as sumsalenoncash, coalesce(sumsaleother, 0) as sumsaleother, coalesce(sumrefund, 0) as sumrefund, coalesce(sumrefundcash, 0) as sumrefundcash, "
            + "coalesce(sumrefundnoncash, 0) as sumrefundnoncash, coalesce(sumgain, 0) as sumgain, coalesce(sumgaincash, 0) as sumgaincash, coalesce(sumgainnoncash, 0) as sumgainnoncash, "
            + "coalesce(sumdrawer, 0) as sumdrawer from " + DB + "workshift where `storeId`=:storeId and ";
    /**
     * paymentsum is the sum over the document's certificate rows, and it is null when a document
     * has none.
     */
    private static final String OPERATION_DOCUMENTS_SQL = "select d.doctype, coalesce(d.closed, 0) as closed, coalesce(d.closewithoutprint, 0) as closewithoutprint, coalesce(d.sumcash, 0) as sumcash, "
            + "(select sum(c.paymentsum) from " + DB + "certificate c where c.documentid=d.documentid) as paymentsum from " + DB + "document d where d.workshiftid in (:ids)";
    /**
     * Aliasing shiftnum as shift lets the bean mapper fill ShiftInfo.shift; workshiftid breaks
     * ties between equal begin times.
     */
    private static final String LAST_SQL = "select workshiftid, shiftnum as shift, checknum2, time_beg, time_end from " + DB + "workshift "
            + "where `storeId`=:storeId and cashcode=:cashcode order by time_beg desc, workshiftid desc limit 1";
    private static final String STORE_ID_SQL = "select `storeId` from " + DB + "workshift where workshiftid=:workshiftid";

    /**
     * The cluster of the shop whose shifts were last read on this thread: the look-ups by shift ids
     * follow those of the shop's shifts and read the same database.
     */
    private final ThreadLocal<String> shiftsCluster = ThreadLocal.withInitial(() -> "");

    /**
     * Id of the last stored shift with this number on the cash, or null.
     */
    public Long findWorkshiftId(String cashCode, Integer shiftnum, String clusterId, String storeId, LoadMode mode) {
        // Same query as in save, reading only the first column as Long.
        List<Long> ids = jdbc(mode).queryForList(sql(FIND_SQL, clusterId, storeId, mode),
                map("storeId", storeId, "cashcode", cashCode, "shiftnum", shiftnum), Long.class);
        // First row is the newest id because of the descending order in FIND_SQL.
        return ids.isEmpty() ? null : ids.get(0);
    }

    /**
     * Stores a new shift with its users and cashier stats, or closes a stored open shift. Sets the
     * shift's workshiftid. Returns false if the shift was stored already in this state.
     */
    public boolean save(ShiftInfo shift, String clusterId, String storeId, LoadMode mode) {
        // Set before params(...) reads the shift, so :storeId is bound from the caller's store and
        // not from the file.
        shift.setStoreId(storeId);
        // Keeps time_end as well as the id, so the next step can tell whether the stored shift is
        // closed.
        List<Map<String, Object>> found = jdbc(mode).queryForList(sql(FIND_SQL, clusterId, storeId, mode),
                map("storeId", storeId, "cashcode", shift.getCashCode(), "shiftnum", shift.getShift()));
        if (found.isEmpty()) {
            // New shift: the id returned for the workshiftid column goes back into the shift,
            // where documents and logs of the same file look it up.
            shift.setWorkshiftid(insert(mode, sql(INSERT_SQL, clusterId, storeId, mode), params(shift, new HashMap<>()), "workshiftid"));
        } else {
            // Cast through Number because the driver may return the id as any integral type.
            shift.setWorkshiftid(((Number) found.get(0).get("workshiftid")).longValue());
            // Stored closed, or incoming still open: nothing is written and the children stay as
            // they are. Example: stored open and incoming closed goes on to the update; stored
            // open and incoming open returns false.
            if (found.get(0).get("time_end") != null || shift.getTimeEnd() == null) {
                return false;
            }
            jdbc(mode).update(sql(UPDATE_SQL, clusterId, storeId, mode), params(shift, new HashMap<>()));
        }
        // Shared extra parameters for every child row, binding the shift id, store and cash.
        Map<String, Object> ids = map("workshiftid", shift.getWorkshiftid(), "storeId", storeId, "cashcode", shift.getCashCode());
        // Users are inserted only with a new shift; no delete precedes them, so inserting them on
        // the closing update would duplicate them.
        if (shift.getUsers() != null && found.isEmpty()) {
            for (ShiftInfo.User user : shift.getUsers()) {
                jdbc(mode).update(sql(INSERT_USER_SQL, clusterId, storeId, mode), params(user, ids));
            }
        }
        // A null list leaves the stored stats as they are, while an empty list deletes them and
        // inserts none.
        if (shift.getCashierStats() != null) {
            jdbc(mode).update(sql("delete from " + DB + "cashierstats where workshiftid=:workshiftid", clusterId, storeId, mode), ids);
            for (CashierStat stat : shift.getCashierStats()) {
                jdbc(mode).update(sql(INSERT_STAT_SQL, clusterId, storeId, mode), params(stat, ids));
            }
        }
        // Order must match SHIFT_TABLES and SHIFT_TABLE_COLUMNS.
        Object[][] rows = {shift.getKkms(), shift.getReports(), shift.getFailedinput()};
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] != null) {
                // Delete before insert replaces the shift's rows in that table, so loading the
                // same data again does not duplicate them.
                jdbc(mode).update(sql("delete from " + DB + SHIFT_TABLES[i] + " where workshiftid=:workshiftid", clusterId, storeId, mode), ids);
                insertRows(mode, clusterId, storeId, SHIFT_TABLES[i], SHIFT_TABLE_COLUMNS[i], rows[i], ids);
            }
        }
        return true;
    }

    /**
     * Stores one security log record of the shift unless it is stored already.
     */
    public boolean save(SecurityLog securityLog, Long workshiftid, String clusterId, String storeId, LoadMode mode) {
        // Only the shift id is added; the operation time and code for the duplicate check come
        // from the record itself.
        Map<String, Object> ids = map("workshiftid", workshiftid);
        Integer count = jdbc(mode).queryForObject(sql(EXISTS_LOG_SQL, clusterId, storeId, mode), params(securityLog, ids), Integer.class);
        // Already stored: returns false without writing.
        if (count > 0) {
            return false;
        }
        jdbc(mode).update(sql(INSERT_LOG_SQL, clusterId, storeId, mode), params(securityLog, ids));
        return true;
    }

    /**
     * Sets the end of an open shift, found by its workshift id in the cluster's global database.
     */
    @Override
    public boolean closeWorkshift(Integer workshiftid, String clusterId) {
        // True only when a still open shift with this id was closed; an unknown id or a closed
        // shift gives false.
        return jdbc(MODE).update(sql(CLOSE_SQL, clusterId, null, MODE), map("workshiftid", workshiftid)) > 0;
    }

    /**
     * Every shift of the store begun on the date; also records the cluster for later id look-ups.
     */
    @Override
    public List<Workshift> findWorkshiftsByStoreIdAndDate(String storeId, LocalDate reportdate) {
        return findWorkshifts("", storeId, reportdate);
    }

    /**
     * The condition starts with " and " because it is appended after the date range.
     */
    @Override
    public List<Workshift> findWorkshiftsByStoreIdAndCashCodeAndDate(String storeId, String cashcode, LocalDate reportdate) {
        return findWorkshifts(" and cashcode=:cashcode", storeId, reportdate, "cashcode", cashcode);
    }

    /**
     * Shifts begun on the report date.
     */
    private List<Workshift> findWorkshifts(String condition, String storeId, LocalDate reportdate, Object... params) {
        // Builds the map from the name/value pairs passed after reportdate.
        Map<String, Object> values = map(params);
        values.put("storeId", storeId);
        // Half-open day: from is the date at 00:00 and to is the next day at 00:00, so a shift
        // begun exactly at the next midnight belongs to the next day.
        values.put("from", java.sql.Timestamp.valueOf(reportdate.atStartOfDay()));
        values.put("to", java.sql.Timestamp.valueOf(reportdate.plusDays(1).atStartOfDay()));
        // Overwritten on every call on this thread; the document and VAT look-ups read this value.
        shiftsCluster.set(clusterId(storeId));
        // The caller's condition follows the date range, and shifts come out in begin order.
        return jdbc(MODE).query(sql(WORKSHIFTS_SQL + "time_beg>=:from and time_beg<:to" + condition + " order by time_beg", shiftsCluster.get(), null, MODE),
                values, new BeanPropertyRowMapper<>(Workshift.class));
    }

    /**
     * The shift with this number of the cash that was open at the given time (the last one begun before it).
     */
    @Override
    public Workshift findWorkshiftsByShiftnumIndex(String storeId, String cashCode, Integer shiftnum, Date reportdate) {
        // "time_beg<=:date order by time_beg desc limit 1" picks the latest such shift begun at or
        // before the date; queryForObject throws when none matches.
        return jdbc(MODE).queryForObject(sql(WORKSHIFTS_SQL + "cashcode=:cashcode and shiftnum=:shiftnum and time_beg<=:date order by time_beg desc limit 1", clusterId(storeId), null, MODE),
                map("storeId", storeId, "cashcode", cashCode, "shiftnum", shiftnum, "date", reportdate), new BeanPropertyRowMapper<>(Workshift.class));
    }

    @Override
    public List<OperationDocuments> findOperationDocumentsByWorkshiftId(List<String> workshiftid) {
        // Reads the cluster stored by the last date look-up on this thread; before any such call
        // it is the empty string.
        return jdbc(MODE).query(sql(OPERATION_DOCUMENTS_SQL, shiftsCluster.get(), null, MODE), map("ids", ids(workshiftid)), new BeanPropertyRowMapper<>(OperationDocuments.class));
    }

    /**
     * VAT totals of the closed documents per document type and rate, over the five VAT slots of the goods positions.
     */
    @Override
    public List<OperationVats> findOperationVatsByWorkshiftId(List<String> workshiftid) {
        // One select per VAT slot 1 to 5, joined by "union all", so one goods item with rates in
        // slots 1 and 2 yields two rows.
        StringBuilder slots = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            slots.append(i > 1 ? " union all " : "").append("select d.doctype, g.vatrate").append(i).append(" as vatrate, g.vatsum").append(i)
                    .append(" as vatsum from ").append(DB).append("document d join ").append(DB).append("goodsitem g on g.documentid=d.documentid")
                    .append(" where d.workshiftid in (:ids) and d.closed=1 and g.vatrate").append(i).append(" is not null");
        }
        // The outer query sums those rows per document type and rate.
        return jdbc(MODE).query(sql("select doctype, vatrate, sum(vatsum) as vatsum from (" + slots + ") v group by doctype, vatrate order by doctype, vatrate", shiftsCluster.get(), null, MODE),
                map("ids", ids(workshiftid)), new BeanPropertyRowMapper<>(OperationVats.class));
    }

    /**
     * Shift ids arrive as strings; a non-numeric id throws NumberFormatException before any query
     * runs.
     */
    private static List<Long> ids(List<String> workshiftid) {
        return workshiftid.stream().map(Long::valueOf).collect(Collectors.toList());
    }

    @Override
    public ShiftInfo findLastWorkshiftByStoreIdAndCashCode(String storeId, String cashcode) {
        // BeanPropertyRowMapper matches columns such as time_beg to properties such as timeBeg; no
        // row gives null.
        List<ShiftInfo> shifts = jdbc(MODE).query(sql(LAST_SQL, clusterId(storeId), null, MODE), map("storeId", storeId, "cashcode", cashcode), new BeanPropertyRowMapper<>(ShiftInfo.class));
        return shifts.isEmpty() ? null : shifts.get(0);
    }

    public String getStoreIdByWorkshiftId(Long workshiftid) {
        // Store id always comes from the "All" database, with an empty cluster id.
        return jdbc(MODE).queryForObject(sql(STORE_ID_SQL, "", "All", MODE),
                new MapSqlParameterSource("workshiftid", workshiftid), String.class);
    }
}
