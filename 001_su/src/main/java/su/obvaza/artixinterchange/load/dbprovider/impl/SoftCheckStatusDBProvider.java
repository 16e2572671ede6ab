/*
 * Keeps one status row per soft check in the global MySQL sales database: save updates the row by
 * softcheckid and inserts it only when the update changed no row. getById reads that row back, and
 * loadData stores through save. The other getById, getListFromDB and clear throw
 * UnsupportedOperationException.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.Collection;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.ObjectLoader;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.artixinterchange.load.domain.SoftCheckStatus;

/**
 * Statuses of soft checks in table softcheckstatus of the cluster's sales database
 * `${clusterId}documentsAll`: one row a check, holding the status last sent by a cash. Callers pass
 * the cluster id in the cash code slot (the file id slot of loadData).
 */
@Component("softCheckStatusDBProvider")
public class SoftCheckStatusDBProvider extends AbstractSalesDBProvider implements SalesDBProvider<SoftCheckStatus, String>, ObjectLoader<SoftCheckStatus> {

    /**
     * Fixed mode, so the store id passed by callers never reaches the SQL; only the cluster id
     * does.
     */
    private static final LoadMode MODE = LoadMode.GLOBAL_MYSQL;
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    /**
     * softcheckid is the only key; other columns map to SoftCheckStatus by property name.
     */
    private static final String FIND_SQL = "select * from " + DB + "softcheckstatus where softcheckid=:softcheckid";
    /**
     * Replaces status and date with the latest values sent.
     */
    private static final String UPDATE_SQL = "update " + DB + "softcheckstatus set status=:status, status_date=:statusDate where softcheckid=:softcheckid";
    private static final String INSERT_SQL = "insert into " + DB + "softcheckstatus (softcheckid, status, status_date) values (:softcheckid, :status, :statusDate)";

    @Override
    public SoftCheckStatus getById(String softcheckid, String storeId, String clusterId) {
        // Null store id because MODE is global; no row gives null.
        List<SoftCheckStatus> statuses = jdbc(MODE).query(sql(FIND_SQL, clusterId, null, MODE), map("softcheckid", softcheckid),
                new BeanPropertyRowMapper<>(SoftCheckStatus.class));
        return statuses.isEmpty() ? null : statuses.get(0);
    }

    @Override
    public SoftCheckStatus save(SoftCheckStatus status, String storeId, String clusterId) {
        // Update first, insert only when zero rows were counted, so a check that already has a row
        // is not inserted twice.
        if (jdbc(MODE).update(sql(UPDATE_SQL, clusterId, null, MODE), params(status, map())) == 0) {
            jdbc(MODE).update(sql(INSERT_SQL, clusterId, null, MODE), params(status, map()));
        }
        // Returns the same object it was given.
        return status;
    }

    @Override
    public void loadData(String storeId, String clusterId, SoftCheckStatus status) {
        // The store id is forwarded but not used by save.
        save(status, storeId, clusterId);
    }

    @Override
    public SoftCheckStatus getById(String id, String storeId, String cashCode, String wsId) {
        // Only the three-argument getById is supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<SoftCheckStatus> getListFromDB(LoadMode mode, String storeId, String cashCode) {
        // Listing is unsupported and always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear(LoadMode mode, String storeId, String cashCode) {
        // Clearing is unsupported and always throws.
        throw new UnsupportedOperationException();
    }
}
