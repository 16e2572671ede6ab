/*
 * Unloads countries into interchange commands for the base dictionary. A full unload reads
 * countryTemp, and an incremental unload reads country rows flagged changed=1 for adds and
 * changed=2 for deletes. Deletes are keyed by the Integer code. Add objects are built by a bean
 * row mapper without a full-population check.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCountry;
import su.obvaza.artixinterchange.commands.CommandClearCountry;
import su.obvaza.artixinterchange.commands.CommandDelCountry;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Country;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CountryDictionary extends AbstractDatabaseDictionary<Country, Integer> {

    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.countryTemp";
    /**
     * Rows flagged 0 are treated as unchanged and appear in neither this query nor DELETED_QUERY.
     */
    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.country  WHERE  changed =1";
    private static final String DELETED_QUERY =
            "SELECT code FROM `${clusterId}${dbname}${storeId}`.country  WHERE   changed =2";

    private static final String[] tableNames = new String[]{"country"};


    public CountryDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Country> getAddCommandRowMapper() {
        // Columns fill Country properties by matching names. Properties with no column stay unset
        // rather than raising an error.
        return new BeanPropertyRowMapper<Country>(Country.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCountry();
    }

    @Override
    protected InterchangeCommand getAddCommand(Country unloadObject) {
        return new CommandAddCountry(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id comes from the code column selected by DELETED_QUERY.
        return new CommandDelCountry(id);
    }

}
