/*
 * Tracks partial-sale requests on a mark. reserve writes or rewrites one row, keyed by mark, type,
 * cash, document and position. commit and cancel move a still-reserved row to its final state, and
 * getReservedQuant sums the signed quantities over rows not cancelled. Every statement runs in
 * MySQL mode against the cluster's database, with mark types and confirm states bound by enum
 * name.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.dbprovider.PartialMarkExtractor;
import su.obvaza.artixinterchange.load.domain.ConfirmType;
import su.obvaza.artixinterchange.load.domain.PartialMark;

/**
 * Requests on partially sold marks in table partialmarks of the cluster's sales database
 * `${clusterId}documentsAll`: one row a request (mark, cash, document, position), with its quantity
 * signed by operation and its confirm state. Callers pass the cluster id in the last slot.
 */
@Component("partialMarksDBProvider")
public class PartialMarksDBProvider extends AbstractSalesDBProvider implements PartialMarkExtractor {

    private static final LoadMode MODE = LoadMode.GLOBAL_MYSQL;
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    private static final String MARK = "markid=:markid and excisetype=:excisetype";
    private static final String REQUEST = MARK + " and cashid=:cashid and docid=:docid and posnum=:posnum";
    /**
     * Aliases map excisetype and statis_date onto the bean's markType and statusDate properties
     * for the row mapper.
     */
    private static final String FIND_SQL = "select markid, excisetype as marktype, cashid, docid, posnum, reserveid, operation, confirm, tmccode, barcode, cquant, "
            + "statis_date as statusdate from " + DB + "partialmarks where " + REQUEST;
    /**
     * operation carries the sign: requests (1, 0.5) and (-1, 0.2) sum to 0.3, and a cancelled
     * request of any size is left out.
     */
    private static final String RESERVED_SQL = "select sum(operation*cquant) from " + DB + "partialmarks where " + MARK + " and confirm<>:cancel";
    /**
     * Matched on the full request key, so a repeated request overwrites the reserveid, quantity
     * and confirm state of the earlier row.
     */
    private static final String UPDATE_SQL = "update " + DB + "partialmarks set reserveid=:reserveid, operation=:operation, confirm=:confirm, tmccode=:tmccode, "
            + "barcode=:barcode, cquant=:cquant, storeid=:storeid, statis_date=:statis_date where " + REQUEST;
    private static final String INSERT_SQL = "insert into " + DB + "partialmarks (markid, excisetype, cashid, docid, posnum, reserveid, operation, confirm, tmccode, barcode, cquant, storeid, statis_date) "
            + "values (:markid, :excisetype, :cashid, :docid, :posnum, :reserveid, :operation, :confirm, :tmccode, :barcode, :cquant, :storeid, :statis_date)";
    /**
     * Only a row still in RESERVE with the same reserveid changes, so a second commit or cancel
     * changes none.
     */
    private static final String CONFIRM_SQL = "update " + DB + "partialmarks set confirm=:confirm, statis_date=:statis_date where " + REQUEST
            + " and reserveid=:reserveid and confirm=:reserve";

    @Override
    public PartialMark find(PartialMark mark, String clusterId) {
        List<PartialMark> found = jdbc(MODE).query(sql(FIND_SQL, clusterId, null, MODE), params(mark, map("excisetype", mark.getMarkType().name())),
                new BeanPropertyRowMapper<>(PartialMark.class));
        // null when no row matches the request key.
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The quantity of the mark sold less returned over all requests not cancelled; null when the mark has none.
     */
    @Override
    public BigDecimal getReservedQuant(PartialMark mark, String clusterId) {
        // cancel binds by name, since confirm is stored as the enum name.
        return jdbc(MODE).queryForObject(sql(RESERVED_SQL, clusterId, null, MODE),
                map("markid", mark.getMarkId(), "excisetype", mark.getMarkType().name(), "cancel", ConfirmType.CANCEL.name()), BigDecimal.class);
    }

    /**
     * Stores the request, or updates it when the same request was made before.
     */
    @Override
    public void reserve(PartialMark mark, String storeId, String clusterId) {
        // The date is stamped on the caller's mark.
        mark.setStatusDate(new Date());
        // A mark without a confirm state starts as RESERVE; the extra confirm wins over the bean's
        // own property.
        ConfirmType confirm = mark.getConfirm() == null ? ConfirmType.RESERVE : mark.getConfirm();
        Map<String, Object> extra = map("excisetype", mark.getMarkType().name(), "confirm", confirm.name(), "storeid", storeId);
        // Update first, and insert only when the update reports 0 rows.
        if (jdbc(MODE).update(sql(UPDATE_SQL, clusterId, null, MODE), params(mark, extra)) == 0) {
            jdbc(MODE).update(sql(INSERT_SQL, clusterId, null, MODE), params(mark, extra));
        }
    }

    @Override
    public int commit(PartialMark mark, String storeId, String clusterId) {
        // storeId plays no part in commit or cancel.
        return confirm(mark, ConfirmType.COMMIT, clusterId);
    }

    @Override
    public int cancel(PartialMark mark, String storeId, String clusterId) {
        return confirm(mark, ConfirmType.CANCEL, clusterId);
    }

    /**
     * Confirms the reserved request made under the mark's reserveId; returns the number of changed rows.
     */
    private int confirm(PartialMark mark, ConfirmType confirm, String clusterId) {
        // statis_date takes the time of the confirmation; reserve binds the state the row must
        // still be in.
        return jdbc(MODE).update(sql(CONFIRM_SQL, clusterId, null, MODE), params(mark, map("excisetype", mark.getMarkType().name(),
                "confirm", confirm.name(), "reserve", ConfirmType.RESERVE.name(), "statis_date", new Date())));
    }

    @Override
    public boolean reserveIsExist(PartialMark mark, String storeId) {
        // Unsupported by this provider.
        throw new UnsupportedOperationException();
    }
}
