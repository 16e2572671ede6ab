/*
 * Supplies the tmcsupplier table's queries, mappers and command factories to
 * AbstractDatabaseDictionary. A full load reads tmcsupplierTemp, rows with changed=1 become add
 * commands, and rows with changed=2 become delete commands. Unlike the dictionaries keyed by a
 * single column, this one uses a whole TmcSupplier bean as the delete key, so the add and delete
 * paths share the same bean mapping.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcSupplier;
import su.obvaza.artixinterchange.commands.CommandClearTmcSupplier;
import su.obvaza.artixinterchange.commands.CommandDelTmcSupplier;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcSupplier;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcSupplierDictionary extends AbstractDatabaseDictionary<TmcSupplier, TmcSupplier> {
    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcsupplierTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcsupplier  WHERE  changed =1";
    /**
     * Selects every column rather than one key column, because the delete key is the full
     * TmcSupplier built by getDelCommandRowMapper.
     */
    private final static String DELETED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcsupplier  WHERE   changed =2";

    private final static String[] tableNames = new String[]{
        "tmcsupplier"
    };

    public TmcSupplierDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<TmcSupplier> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(TmcSupplier.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcSupplier();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcSupplier unloadObject) {
        return new CommandAddTmcSupplier(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(TmcSupplier id) {
        // The argument is the complete bean mapped from a changed=2 row, passed on to the delete
        // command as is.
        return new CommandDelTmcSupplier(id);
    }

    @Override
    protected RowMapper<TmcSupplier> getDelCommandRowMapper() {
        // Uses the same property-name mapping as the add path: columns with no matching property
        // are ignored, and properties with no column keep their defaults.
        return new BeanPropertyRowMapper<>(TmcSupplier.class);
    }
}
