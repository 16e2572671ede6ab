/*
 * Supplies the additional-price part of a database dictionary: three SQL queries over the tprices
 * tables, one alias-aware row mapper, and factories for clear, add and delete commands. Both
 * generic types are AdditionalPrice, so a deleted row is identified by a whole bean rather than by
 * one key column. The same mapper therefore reads both added or changed rows and deleted rows.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAdditionalPrice;
import su.obvaza.artixinterchange.commands.CommandClearAdditionalPrice;
import su.obvaza.artixinterchange.commands.CommandDelAdditionalPrice;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.AdditionalPrice;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AdditionalPriceDictionary extends AbstractDatabaseDictionary<AdditionalPrice, AdditionalPrice> {

    /**
     * A full load reads the tpricesTemp table. Changed and deleted rows both come from tprices and
     * are told apart by the changed flag: 1 marks a changed row, 2 a deleted one. The three ${...}
     * placeholders together form the backquoted schema name.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tpricesTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tprices  WHERE  changed =1";
    private static final String DELETED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tprices  WHERE   changed =2";

    /**
     * Passed to UnloadTable.createLocalUnloadTables in the constructor; lists only the base table,
     * not tpricesTemp.
     */
    private static final String[] tableNames = {"tprices"};

    public AdditionalPriceDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    /**
     * Builds a fresh mapper on each call. The aliases line up the index and bcode columns with
     * bean properties whose names differ, which plain name matching would miss.
     */
    private static RowMapper<AdditionalPrice> getCommandRowMapper() {
        // name aliases between the table's columns and the bean's properties
        Map<String, String> aliases = new HashMap<>();
        aliases.put("index", "pricecode");
        aliases.put("bcode", "barcode");
        return new OptionalBeanPropertyRowMapper<>(AdditionalPrice.class, aliases);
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
    protected RowMapper<AdditionalPrice> getAddCommandRowMapper() {
        return getCommandRowMapper();
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAdditionalPrice();
    }

    @Override
    protected InterchangeCommand getAddCommand(AdditionalPrice object) {
        return new CommandAddAdditionalPrice(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(AdditionalPrice id) {
        return new CommandDelAdditionalPrice(id);
    }

    /**
     * Overridden because the key type is the whole bean. The delete query selects every column, so
     * the aliased mapper used for additions fits here too.
     */
    @Override
    protected RowMapper<AdditionalPrice> getDelCommandRowMapper() {
        return getCommandRowMapper();
    }
}
