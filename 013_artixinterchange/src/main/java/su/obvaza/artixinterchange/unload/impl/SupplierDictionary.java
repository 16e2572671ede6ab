/*
 * Supplies the supplier SQL, row mapper and interchange commands that AbstractDatabaseDictionary
 * works with, keyed by a String code. A full load reads supplierTemp. Changed rows are those in
 * supplier with changed = 1 and deleted rows those with changed = 2. Rows are turned into add
 * commands and deleted codes into delete commands, and a clear command is also provided.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddSupplier;
import su.obvaza.artixinterchange.commands.CommandClearSupplier;
import su.obvaza.artixinterchange.commands.CommandDelSupplier;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Supplier;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class SupplierDictionary extends AbstractDatabaseDictionary<Supplier, String> {

    /**
     * This is the full-load source: it reads the Temp table, while the changed and deleted queries
     * read supplier itself.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.supplierTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.supplier" +
            " " + " WHERE " + " changed =1";

    /**
     * Selects only the code column, matching the String key taken by getDelCommand.
     */
    private static final String DELETED_QUERY = "SELECT code FROM `${clusterId}${dbname}${storeId}`.supplier" +
            " " + " WHERE " + "  changed =2";

    /**
     * The constructor turns these names into the local unload tables handed to the base class.
     */
    private static final String[] tableNames = {"supplier"};

    public SupplierDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Supplier> getAddCommandRowMapper() {
        // Columns are matched to Supplier properties by name.
        return new BeanPropertyRowMapper<>(Supplier.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearSupplier();
    }

    @Override
    protected InterchangeCommand getAddCommand(Supplier unloadObject) {
        return new CommandAddSupplier(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelSupplier(id);
    }


}
