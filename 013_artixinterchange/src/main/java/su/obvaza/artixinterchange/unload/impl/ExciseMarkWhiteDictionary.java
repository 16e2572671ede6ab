/*
 * Unloads the excise-mark whitelist and answers lookups against it. The class supplies queries
 * that pick changed, deleted or all rows from the excisemarkwhite tables. It also supplies the row
 * mapper and command factories that turn those rows into add, delete and clear commands. The
 * lookup methods search excisemarkwhiteTemp by mark id and type, optionally narrowed by barcode
 * and shop code, in the schema built from the cluster id and the literal All. Each lookup returns
 * null, or an empty list, when nothing matches. The no-argument constructor passes null target,
 * unload info and tables, while the two-argument one registers excisemarkwhite as the only local
 * table.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.commands.CommandAddExciseMarkWhite;
import su.obvaza.artixinterchange.commands.CommandClearExciseMarkWhite;
import su.obvaza.artixinterchange.commands.CommandDelExciseMarkWhite;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ExciseMarkWhite;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.info.ExciseMarkWhiteInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.excisemarkswhite.ExciseMarkWhiteRowMapper;
import su.obvaza.meldevex.connection.InnerConnectionManager;

@Component
public class ExciseMarkWhiteDictionary extends AbstractDatabaseDictionary<ExciseMarkWhite, Object[]> implements ExciseMarkWhiteInformer {

    /**
     * No LIMIT, so one mark id and type can return several records that differ by barcode or shop
     * code.
     */
    private static final String FIND_ALL_BY_PART_ID_QUERY = "SELECT * FROM " + "`${clusterId}${dbname}${storeId}`" + ".excisemarkwhiteTemp " + "WHERE excisemarkid=? AND excisetype=?";

    /**
     * LIMIT 1 keeps queryForObject from failing when several rows share the key. With no ORDER BY,
     * the database chooses which matching row comes back.
     */
    private static final String FIND_BY_ID_QUERY = "SELECT * FROM " + "`${clusterId}${dbname}${storeId}`" + ".excisemarkwhiteTemp " + "WHERE excisemarkid=? AND excisetype=? LIMIT 1";

    private static final String FIND_BY_ID_AND_BARCODE_QUERY = "SELECT * FROM " + "`${clusterId}${dbname}${storeId}`" + ".excisemarkwhiteTemp " + "WHERE excisemarkid=? AND excisetype=? AND barcode=? LIMIT 1";

    /**
     * There is no LIMIT here, so with queryForObject more than one matching row raises
     * IncorrectResultSizeDataAccessException instead of returning a row.
     */
    private static final String FIND_BY_ID_AND_SHOP_CODE_QUERY = "SELECT * FROM " + "`${clusterId}${dbname}${storeId}`" + ".excisemarkwhiteTemp " + "WHERE excisemarkid=? AND excisetype=? AND shopcode=?";

    private static final String FIND_BY_ID_BARCODE_AND_SHOP_CODE_QUERY = "SELECT * FROM " + "`${clusterId}${dbname}${storeId}`" + ".excisemarkwhiteTemp " + "WHERE excisemarkid=? AND excisetype=? AND shopcode=? AND barcode=?";

    private static final String ALL_QUERY = "SELECT * FROM "
            + "`${clusterId}${dbname}${storeId}`"
            + ".excisemarkwhiteTemp";

    /**
     * Selects only rows flagged 1. Rows flagged 2 are picked by DELETED_QUERY, so the two result
     * sets never overlap.
     */
    private static final String CHANGED_QUERY = "SELECT * FROM "
            + "`${clusterId}${dbname}${storeId}`"
            + ".excisemarkwhite "
            + " WHERE  changed =1";

    /**
     * Selects exactly two columns, in the order getDelCommand reads them: element 0 is the mark id
     * and element 1 is the type text.
     */
    private static final String DELETED_QUERY = "SELECT excisemarkid, excisetype FROM "
            + "`${clusterId}${dbname}${storeId}`"
            + ".excisemarkwhite "
            + " WHERE   changed =2";

    /**
     * Passed to createLocalUnloadTables by the two-argument constructor.
     */
    private static final String [] tableNames = {"excisemarkwhite"};

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    public ExciseMarkWhiteDictionary() {
        super(null, null, null);
    }

    public ExciseMarkWhiteDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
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
    protected RowMapper<ExciseMarkWhite> getAddCommandRowMapper() {
        return new ExciseMarkWhiteRowMapper();
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearExciseMarkWhite();
    }

    @Override
    protected InterchangeCommand getAddCommand(ExciseMarkWhite unloadObject) {
        return new CommandAddExciseMarkWhite(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] exciseMarkWhite) {
        // Any array that does not hold exactly two elements yields null instead of a command.
        if (exciseMarkWhite == null || exciseMarkWhite.length != 2) {
            return null;
        }

        String exciseMarkId = (String) exciseMarkWhite[0];
        // The type column is parsed from text here, while the lookups below bind
        // ExciseType.name(). A stored row therefore matches a lookup only when its text equals the
        // enum constant name.
        ExciseType exciseType = ExciseType.fromString((String) exciseMarkWhite[1]);
        return new CommandDelExciseMarkWhite(exciseMarkId, exciseType);
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }

    @Override
    public ExciseMarkWhite findById(String clusterId, String storeId, ExciseMarkWhite id) {
        try {
            // The schema placeholders are filled from clusterId and the literal All, so the same
            // schema is searched whatever storeId is given.
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, "All"),
                    getAddCommandRowMapper(),
                        id.getExcisemarkid(),
                        id.getExciseType().name());
        } catch (EmptyResultDataAccessException e) {
            // queryForObject signals zero rows with EmptyResultDataAccessException, and that case
            // is turned into null for callers.
            return null;
        }
    }

    public List<ExciseMarkWhite> findAllById(String clusterId, ExciseMarkWhite id) {
        try {
            // Binds only mark id and type name, so every barcode and shop variant of the mark is
            // returned.
            return getJdbcTemplate().query(PrefixUtils.replaceDbPrefix(FIND_ALL_BY_PART_ID_QUERY, clusterId, "All"),
                    getAddCommandRowMapper(),
                        id.getExcisemarkid(),
                        id.getExciseType().name()
                    );
        } catch (EmptyResultDataAccessException e) {
            return Collections.emptyList();
        }
    }

    public ExciseMarkWhite findByExciseMarkIdAndShopCode(String clusterId, String storeId, ExciseMarkWhite id, String shopCode) {
        try {
            // The shop-code query has no LIMIT, so two rows for the same mark, type and shop make
            // queryForObject throw rather than return one of them.
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_AND_SHOP_CODE_QUERY, clusterId, "All"),
                    getAddCommandRowMapper(),
                        id.getExcisemarkid(),
                        id.getExciseType().name(),
                        shopCode
                    );
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    public ExciseMarkWhite findByExciseMarkIdBarcodeAndShopCode(String clusterId, String storeId, ExciseMarkWhite id, String shopCode, String barcode) {
        try {
            // All four key columns are bound in the order of the placeholders: mark id, type name,
            // shop code, barcode.
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_BARCODE_AND_SHOP_CODE_QUERY, clusterId, "All"),
                    getAddCommandRowMapper(),
                        id.getExcisemarkid(),
                        id.getExciseType().name(),
                        shopCode,
                        barcode
                    );
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }


    public ExciseMarkWhite findByExciseMarkIdAndBarcode(String clusterId, String storeId, ExciseMarkWhite id, String barcode) {
        try {
            // Barcode is the third bound value, matching its position in
            // FIND_BY_ID_AND_BARCODE_QUERY.
            return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_AND_BARCODE_QUERY, clusterId, "All"),
                    getAddCommandRowMapper(),
                        id.getExcisemarkid(),
                        id.getExciseType().name(),
                        barcode
                    );
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }
}
