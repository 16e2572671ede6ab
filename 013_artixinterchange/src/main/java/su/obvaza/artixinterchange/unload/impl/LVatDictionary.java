/*
 * Unloads VAT entries through AbstractDatabaseDictionary: a full read of vatTemp, plus the changed
 * rows (changed = 1) and deleted rows (changed = 2) of vat. Rows are mapped onto LVat by Spring's
 * property matching and turned into clear, add and delete commands. Deleted entries are keyed by
 * the integer code column.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddLVat;
import su.obvaza.artixinterchange.commands.CommandClearLVat;
import su.obvaza.artixinterchange.commands.CommandDelLVat;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.LVat;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class LVatDictionary extends AbstractDatabaseDictionary<LVat, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.vatTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.vat  where changed =1";
    private static final String DELETED_QUERY = "select code from `${clusterId}${dbname}${storeId}`.vat  where   changed =2";
    private static final String[] tableNames = new String[]{"vat"};


    public LVatDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<LVat> getAddCommandRowMapper() {
        // Columns are matched to LVat properties by name, ignoring case and underscores. The true
        // flag makes mapping fail if any LVat property has no matching column, so a property added
        // to LVat needs a column in both vat and vatTemp.
        return new BeanPropertyRowMapper<LVat>(LVat.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearLVat();
    }

    @Override
    protected InterchangeCommand getAddCommand(LVat unloadObject) {
        return new CommandAddLVat(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id is the code value selected by DELETED_QUERY.
        return new CommandDelLVat(id);
    }
}
