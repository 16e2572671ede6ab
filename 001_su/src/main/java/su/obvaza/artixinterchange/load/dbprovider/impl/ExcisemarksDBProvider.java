/*
 * Reads, appends and deletes excise-mark status rows, and totals how far reserves shifted a good's
 * remains. Every statement runs in fixed MySQL mode, and the database placeholders get the cluster
 * id with no store. getById batches its look-ups into one query per excise type. save stamps each
 * mark with the current time and the store before inserting it. The bulk list and clear operations
 * throw UnsupportedOperationException.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.dbprovider.RemainExcisemarkExtractor;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;

/**
 * Status history of excise marks in table excisemarks of the cluster's sales database
 * `${clusterId}documentsAll`: every status change is a new row. Callers pass the cluster id in the
 * cash code slot.
 */
@Component("excisemarksDBProvider")
public class ExcisemarksDBProvider extends AbstractSalesDBProvider implements SalesDBProvider<List<ExciseMark>, Collection<ExciseMark>>, RemainExcisemarkExtractor {

    /**
     * Fixed to MySQL; the load modes are not consulted here.
     */
    private static final LoadMode MODE = LoadMode.GLOBAL_MYSQL;
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    /**
     * Newest status first; id breaks ties between rows with the same status date.
     */
    private static final String FIND_SQL = "SELECT * FROM " + DB + "excisemarks WHERE (excisemarkid) IN (:excisemarkid) AND excisetype=:excisetype ORDER BY status_date DESC, id DESC";
    private static final String INSERT_SQL = "insert into " + DB + "excisemarks (excisemarkid, excisetype, status, status_date, reserveid, identifier, tmccode, barcode, storeid, cquant) "
            + "values (:exciseMarkId, :excisetype, :status, :statusDate, :reserveId, :identifier, :tmccode, :barcode, :storeid, :cquant)";
    // Reserving for sale takes a mark off the remains and removing that reserve puts it back; reserving for return puts it back.
    private static final String REMAINS_SQL = "select coalesce(sum(case status when " + ExciseMark.RESERVE_FOR_SALE + " then -1 when " + ExciseMark.REMOVE_FROM_RESERVE_FOR_SALE
            + " then 1 when " + ExciseMark.RESERVE_FOR_RETURN + " then 1 when " + ExciseMark.REMOVE_FROM_RESERVE_FOR_RETURN + " then -1 else 0 end), 0) from " + DB
            + "excisemarks where storeid=:storeId and status_date>:dateend and ";
    /**
     * Removes only reserve rows with that reserveId; rows with other statuses stay in the history.
     */
    private static final String DELETE_RESERVE_SQL = "delete from " + DB + "excisemarks where excisemarkid=:exciseMarkId and excisetype=:excisetype and reserveid=:reserveId and status in ("
            + ExciseMark.RESERVE_FOR_SALE + ", " + ExciseMark.RESERVE_FOR_RETURN + ")";

    @Override
    public List<ExciseMark> getById(Collection<ExciseMark> marks, String storeId, String clusterId) {
        return getById(marks, storeId, clusterId, FIND_SQL);
    }

    /**
     * The last status of each mark, read with the given SQL (the wsId slot), ordered latest first.
     */
    @Override
    public List<ExciseMark> getById(Collection<ExciseMark> marks, String storeId, String clusterId, String query) {
        // The LinkedHashSet drops rows that are equal under ExciseMark.equals and keeps the order
        // of first arrival, so within one type rows stay newest first.
        Set<ExciseMark> statuses = new LinkedHashSet<>();
        // One query per excise type; groupingBy throws NullPointerException for a mark without a
        // type. With no marks there are no queries and the result is an empty list.
        Map<ExciseType, List<String>> ids = marks.stream().collect(Collectors.groupingBy(ExciseMark::getExciseType,
                Collectors.mapping(ExciseMark::getExciseMarkId, Collectors.toList())));
        for (Map.Entry<ExciseType, List<String>> entry : ids.entrySet()) {
            // The id list expands into the IN list; the type binds by enum name, as save writes
            // it.
            statuses.addAll(jdbc(MODE).query(sql(query, clusterId, null, MODE), map("excisemarkid", entry.getValue(), "excisetype", entry.getKey().name()),
                    new BeanPropertyRowMapper<>(ExciseMark.class)));
        }
        return new ArrayList<>(statuses);
    }

    @Override
    public List<ExciseMark> save(List<ExciseMark> marks, String storeId, String clusterId) {
        for (ExciseMark mark : marks) {
            // The time and store are written back to the caller's objects, which are returned as
            // they are.
            mark.setStatusDate(new Date());
            mark.setStoreid(storeId);
            // A failing insert stops the loop, and marks inserted before it stay stored.
            jdbc(MODE).update(sql(INSERT_SQL, clusterId, null, MODE), params(mark, map("excisetype", mark.getExciseType().name())));
        }
        return marks;
    }

    @Override
    public int getRemainsByTmccode(String tmccode, Date dateend, String storeId, String clusterId) {
        return remains("tmccode=:code", tmccode, dateend, storeId, clusterId);
    }

    @Override
    public int getRemainsByBarcode(String barcode, Date dateend, String storeId, String clusterId) {
        return remains("barcode=:code", barcode, dateend, storeId, clusterId);
    }

    /**
     * The change of the remains by the reserves made after dateend.
     */
    private int remains(String condition, String code, Date dateend, String storeId, String clusterId) {
        // coalesce gives 0 when no row matches. Example: after dateend, two reserves for sale (-1,
        // -1) and the removal of one of them (+1) give -1. Only rows strictly later than dateend
        // count.
        return jdbc(MODE).queryForObject(sql(REMAINS_SQL + condition, clusterId, null, MODE),
                map("code", code, "dateend", dateend, "storeId", storeId), Integer.class);
    }

    /**
     * Removes the reserve of the mark made under its reserveId; returns the number of removed rows.
     */
    @Override
    public int deleteReserve(ExciseMark mark, String storeId, String clusterId) {
        // A result of 0 means no reserve row matched that mark, type and reserveId.
        return jdbc(MODE).update(sql(DELETE_RESERVE_SQL, clusterId, null, MODE), params(mark, map("excisetype", mark.getExciseType().name())));
    }

    @Override
    public Collection<List<ExciseMark>> getListFromDB(LoadMode mode, String storeId, String cashCode) {
        // Unsupported here, as is clear below.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear(LoadMode mode, String storeId, String cashCode) {
        throw new UnsupportedOperationException();
    }
}
