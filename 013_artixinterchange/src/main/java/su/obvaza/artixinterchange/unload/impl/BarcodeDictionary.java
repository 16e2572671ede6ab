/*
 * Tells the base dictionary how to unload barcodes, keyed by the barcode string itself. A full
 * load reads barcodesTemp, an incremental load reads barcodes rows with changed=1, and deletions
 * read the barcode value of rows with changed=2. The schema name is assembled from the cluster,
 * database and store placeholders, which must be replaced before execution.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddBarcode;
import su.obvaza.artixinterchange.commands.CommandClearBarcode;
import su.obvaza.artixinterchange.commands.CommandDelBarcode;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Barcode;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник штрих-кодов
 */
public class BarcodeDictionary extends AbstractDatabaseDictionary<Barcode, String> {
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.barcodesTemp";

    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.barcodes  where changed =1";

    private static final String DELETED_QUERY =
            "select barcode from `${clusterId}${dbname}${storeId}`.barcodes  where  changed =2";

    private static final String[] tableNames = {"barcodes"};

    public BarcodeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Barcode> getAddCommandRowMapper() {
        // Mapping is strict: every Barcode property must have a column in the queried table, or
        // mapping the row throws.
        return new BeanPropertyRowMapper<Barcode>(Barcode.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearBarcode();
    }

    @Override
    protected InterchangeCommand getAddCommand(Barcode unloadObject) {
        return new CommandAddBarcode(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelBarcode(id);
    }
}
