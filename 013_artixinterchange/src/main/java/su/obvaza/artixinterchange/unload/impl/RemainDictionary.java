/*
 * Serves two roles. As a dictionary, it supplies remain-table SQL, mappers and add, delete and
 * clear commands like the other dictionaries. As a Spring component implementing RemainInformer,
 * it answers stock queries for one barcode against remainTemp, through a JdbcTemplate built over
 * the injected connection manager's data source. getEffectivedate finds the latest past date with
 * changetype 0 for a barcode, and getRemains sums movements from that date up to now; a null date
 * from the first call makes the second return 0.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.commands.CommandAddRemain;
import su.obvaza.artixinterchange.commands.CommandClearRemain;
import su.obvaza.artixinterchange.commands.CommandDelRemain;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Remain;
import su.obvaza.artixinterchange.info.RemainInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.meldevex.connection.InnerConnectionManager;

@Component
public class RemainDictionary extends AbstractDatabaseDictionary<Remain, Object[]> implements RemainInformer {
    /**
     * Picks the newest effectivedate not after NOW() among changetype 0 rows, so a future-dated
     * row never becomes the starting point.
     */
    private static final String GET_EFFECTIVEDATE_QUERY = "SELECT effectivedate FROM `${clusterId}${dbname}${storeId}`.remainTemp WHERE effectivedate<=NOW() AND changetype=0 AND barcode=? ORDER BY effectivedate DESC LIMIT 1";
    /**
     * Both subqueries cover the same window and barcode: changetype 0 and 1 add, changetype 2
     * subtracts, and COALESCE turns an empty sum into 0. Example: counts of 10 (type 0), 5 (type
     * 1) and 3 (type 2) give 12.
     */
    private static final String GET_REMAINS_QUERY = "SELECT COALESCE((SELECT SUM(count) FROM `${clusterId}${dbname}${storeId}`.remainTemp WHERE effectivedate>=? AND effectivedate<=NOW() AND changetype IN (0, 1) AND barcode=?), 0) - COALESCE((SELECT SUM(COUNT) FROM `${clusterId}${dbname}${storeId}`.remainTemp WHERE effectivedate>=? AND effectivedate<=NOW() AND changetype=2 AND barcode=?), 0)";
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remainTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remain  WHERE  changed =1";
    private static final String DELETED_QUERY = "SELECT documentid, barcode, changetype FROM `${clusterId}${dbname}${storeId}`.remain  WHERE   changed =2";
    private static final String[] tableNames = new String[]{"remain"};

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    /**
     * Used when Spring creates the component; target, unload info and table list are passed as
     * null, and only the connection manager is injected.
     */
    public RemainDictionary() {
        super(null, null, null);
    }

    public RemainDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected JdbcTemplate getJdbcTemplate() {
        // A new JdbcTemplate is built on every call, over whatever data source the injected
        // manager returns at that moment.
        return new JdbcTemplate(connectionManager.getDataSource());
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    @Override
    protected RowMapper<Remain> getAddCommandRowMapper() {
        return new BeanPropertyDictRowMapper<>(Remain.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearRemain();
    }

    @Override
    protected InterchangeCommand getAddCommand(Remain unloadObject) {
        return new CommandAddRemain(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {
        if (compoundKey == null || compoundKey.length != 3) {
            return null;
        }
        String documentid = (String) compoundKey[0];
        String barcode = (String) compoundKey[1];
        Integer changetype = (Integer) compoundKey[2];
        return new CommandDelRemain(documentid, barcode, changetype);
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }

    @Override
    public Date getEffectivedate(String barcode, String shopId, String clusterId) {
        try {
            // queryForObject throws EmptyResultDataAccessException when no row matches, and that
            // is translated to null, meaning no starting date.
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(GET_EFFECTIVEDATE_QUERY, clusterId, shopId), Date.class, new Object[]{barcode});
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    @Override
    public int getRemains(Date effectivedate, String barcode, String shopId, String clusterId) {
        if (effectivedate != null) {
            try {
                // Parameters follow the placeholder order of the two subqueries: date and barcode
                // for the additions, then date and barcode again for the subtraction.
                return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(GET_REMAINS_QUERY, clusterId, shopId), Integer.class,
                        new Object[]{effectivedate, barcode, effectivedate, barcode});
            } catch (EmptyResultDataAccessException e) {
                return 0;
            }
        }
        return 0;
    }
}
