/*
 * Unloads command definitions into interchange commands for the base dictionary. A full unload
 * reads commandTemp, and an incremental unload reads rows of command flagged changed=1 for adds
 * and changed=2 for deletes. Deletes are keyed by the Integer commandcode. Each CommandOperation
 * add object is built by a bean row mapper from all selected columns.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCommand;
import su.obvaza.artixinterchange.commands.CommandClearCommand;
import su.obvaza.artixinterchange.commands.CommandDelCommand;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CommandOperation;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CommandDictionary extends AbstractDatabaseDictionary<CommandOperation, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.commandTemp";
    /**
     * Only rows flagged 1 are sent as adds. Rows flagged 2 go to DELETED_QUERY, and rows flagged 0
     * are treated as unchanged and skipped.
     */
    private static final String CHANGED_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.command where  changed =1";

    private static final String DELETED_QUERY =
            "select commandcode from `${clusterId}${dbname}${storeId}`.command where  changed =2";

    private static final String[] tableNames = new String[]{"command"};

    public CommandDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<CommandOperation> getAddCommandRowMapper() {
        // The true flag turns on full population. Every CommandOperation property must match a
        // selected column, otherwise Spring throws instead of leaving the property unset.
        return new BeanPropertyRowMapper<CommandOperation>(CommandOperation.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCommand();
    }

    @Override
    protected InterchangeCommand getAddCommand(CommandOperation unloadObject) {
        return new CommandAddCommand(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id comes from the commandcode column of DELETED_QUERY.
        return new CommandDelCommand(id);
    }

}
