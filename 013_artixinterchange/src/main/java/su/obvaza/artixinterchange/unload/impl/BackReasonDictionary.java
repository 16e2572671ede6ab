/*
 * Tells the base dictionary how to unload the reasons for returned cash receipts, keyed by an
 * Integer code. A full load reads backreasonTemp, an incremental load reads backreason rows with
 * changed=1, and deletions select the code of rows with changed=2. A row mapper and factories for
 * clear, add and delete commands complete the set.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddBackReason;
import su.obvaza.artixinterchange.commands.CommandClearBackReason;
import su.obvaza.artixinterchange.commands.CommandDelBackReason;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.BackReason;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник причин отзывов кассовых чеков
 */
public class BackReasonDictionary extends AbstractDatabaseDictionary<BackReason, Integer> {
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.backreasonTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.backreason  WHERE  changed =1";

    private static final String DELETED_QUERY =
            "SELECT code FROM `${clusterId}${dbname}${storeId}`.backreason  WHERE   changed =2";

    private static final String[] tableNames = {"backreason"};

    public BackReasonDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<BackReason> getAddCommandRowMapper() {
        // This mapper is built without the fully-populated check, so BackReason properties that
        // have no matching column keep their default values instead of causing an error.
        return new BeanPropertyRowMapper<BackReason>(BackReason.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearBackReason();
    }


    @Override
    protected InterchangeCommand getAddCommand(BackReason unloadObject) {
        return new CommandAddBackReason(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelBackReason(id);
    }
}
