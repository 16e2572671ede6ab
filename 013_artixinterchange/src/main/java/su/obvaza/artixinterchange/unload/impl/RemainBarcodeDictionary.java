/*
 * Callbacks for the remainbarcode dictionary: SQL over remainbarcodeTemp and remainbarcode,
 * mapping of changed rows onto RemainBarcode through BeanPropertyDictRowMapper, and creation of
 * add, delete and clear commands for that entity. Deleted rows are keyed by barcode alone, so the
 * key type is String and no delete row mapper is overridden.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddRemainBarcode;
import su.obvaza.artixinterchange.commands.CommandClearRemainBarcode;
import su.obvaza.artixinterchange.commands.CommandDelRemainBarcode;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.RemainBarcode;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class RemainBarcodeDictionary extends AbstractDatabaseDictionary<RemainBarcode, String> {
    /**
     * ALL_QUERY reads the Temp staging copy, while the other two queries filter the main
     * remainbarcode table by its changed flag.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remainbarcodeTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remainbarcode  WHERE  changed =1";
    /**
     * Rows with changed=2 contribute only their barcode, which getDelCommand receives as id and
     * passes unchanged to CommandDelRemainBarcode.
     */
    private static final String DELETED_QUERY = "SELECT barcode FROM `${clusterId}${dbname}${storeId}`.remainbarcode  WHERE   changed =2";
    private static final String[] tableNames = new String[]{"remainbarcode"};

    public RemainBarcodeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<RemainBarcode> getAddCommandRowMapper() {
        // Uses the single-argument BeanPropertyDictRowMapper constructor, unlike PriceDictionary,
        // which passes an extra true flag.
        return new BeanPropertyDictRowMapper<>(RemainBarcode.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearRemainBarcode();
    }

    @Override
    protected InterchangeCommand getAddCommand(RemainBarcode unloadObject) {
        return new CommandAddRemainBarcode(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelRemainBarcode(id);
    }
}
