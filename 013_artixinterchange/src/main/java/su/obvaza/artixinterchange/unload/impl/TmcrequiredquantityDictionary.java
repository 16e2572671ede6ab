/*
 * Supplies the tmcrequiredquantity table's queries, mapper and command factories to
 * AbstractDatabaseDictionary. A full load reads tmcrequiredquantityTemp, and an incremental run
 * turns rows with changed=1 into add commands carrying Tmcrequiredquantity beans. The tmccode of
 * each changed=2 row is turned into a delete command. The add mapper is strict, so any bean
 * property left unmatched by a column fails the load instead of passing silently.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcrequiredquantity;
import su.obvaza.artixinterchange.commands.CommandClearTmcrequiredquantity;
import su.obvaza.artixinterchange.commands.CommandDelTmcrequiredquantity;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Tmcrequiredquantity;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcrequiredquantityDictionary extends AbstractDatabaseDictionary<Tmcrequiredquantity, String> {
    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcrequiredquantityTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcrequiredquantity  WHERE  changed =1";
    /**
     * Only tmccode is read for deleted rows, and it becomes the String key passed to
     * getDelCommand.
     */
    private final static String DELETED_QUERY = "SELECT tmccode FROM `${clusterId}${dbname}${storeId}`.tmcrequiredquantity  WHERE   changed =2";

    private final static String[] tableNames = new String[] {
        "tmcrequiredquantity"
    };

    public TmcrequiredquantityDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Tmcrequiredquantity> getAddCommandRowMapper() {
        // The true flag makes BeanPropertyRowMapper require that every Tmcrequiredquantity
        // property is filled from a column. If a result lacks a matching column, it throws instead
        // of leaving that property at its default.
        return new BeanPropertyRowMapper<>(Tmcrequiredquantity.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcrequiredquantity();
    }

    @Override
    protected InterchangeCommand getAddCommand(Tmcrequiredquantity unloadObject) {
        return new CommandAddTmcrequiredquantity(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is the tmccode value of a changed=2 row.
        return new CommandDelTmcrequiredquantity(id);
    }
}
