/*
 * Provides kit SQL, row mapper and commands for AbstractDatabaseDictionary, keyed by a String. The
 * full load reads tmckitTemp, and changed kits are tmckit rows with changed = 1. Deleted kits are
 * identified only by the barcode of rows with changed = 2, which CommandDelTmcKit receives.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcKit;
import su.obvaza.artixinterchange.commands.CommandClearTmcKit;
import su.obvaza.artixinterchange.commands.CommandDelTmcKit;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcKit;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcKitDictionary extends AbstractDatabaseDictionary<TmcKit, String> {

    /**
     * This is the full-load source: it reads the Temp table, unlike the changed and deleted
     * queries.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmckitTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmckit" +
            " " + " WHERE " + " changed =1";

    /**
     * Only barcode is selected because delete commands carry nothing but that String key.
     */
    private static final String DELETED_QUERY = "SELECT barcode FROM `${clusterId}${dbname}${storeId}`.tmckit" +
            " " + " WHERE " + "  changed =2";

    /**
     * The constructor converts these names into local unload tables for the base class.
     */
    private static final String[] tableNames = {"tmckit"};

    public TmcKitDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<TmcKit> getAddCommandRowMapper() {
        // Columns map onto TmcKit properties by name; unmatched columns are ignored, and unmapped
        // properties are not an error.
        return new BeanPropertyRowMapper<>(TmcKit.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcKit();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcKit unloadObject) {
        return new CommandAddTmcKit(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelTmcKit(id);
    }

}
