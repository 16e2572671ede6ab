/*
 * Supplies the tmcscaleprice table's queries, mapper and command factories to
 * AbstractDatabaseDictionary. A full load reads tmcscalepriceTemp. An incremental run treats rows
 * with changed=1 as additions and takes the code column of rows with changed=2 as String delete
 * keys. Added rows become TmcScalePrice beans through property-name mapping and are wrapped in add
 * commands, and each deleted code is wrapped in a delete command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcScalePrice;
import su.obvaza.artixinterchange.commands.CommandClearTmcScalePrice;
import su.obvaza.artixinterchange.commands.CommandDelTmcScalePrice;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcScalePrice;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcScalePriceDictionary extends AbstractDatabaseDictionary<TmcScalePrice, String> {
    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscalepriceTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscaleprice  WHERE  changed =1";
    /**
     * Only code is selected, and no delete row mapper is overridden here, so turning that single
     * column into the String key is left to the base class.
     */
    private final static String DELETED_QUERY = "SELECT code FROM `${clusterId}${dbname}${storeId}`.tmcscaleprice  WHERE   changed =2";

    private final static String[] tableNames = new String[]{
        "tmcscaleprice"
    };

    public TmcScalePriceDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        // The one name tmcscaleprice is the whole table list handed to the base class.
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
    protected RowMapper<TmcScalePrice> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(TmcScalePrice.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcScalePrice();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcScalePrice unloadObject) {
        return new CommandAddTmcScalePrice(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is the code value read by DELETED_QUERY.
        return new CommandDelTmcScalePrice(id);
    }
}
