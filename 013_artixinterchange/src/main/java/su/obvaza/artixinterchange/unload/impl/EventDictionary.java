/*
 * Unloads cm events: it supplies queries for the full, changed and deleted sets, maps rows to
 * Event by bean properties, and wraps the results in add, delete or clear commands. Events are
 * keyed by their name string.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddEvent;
import su.obvaza.artixinterchange.commands.CommandClearEvent;
import su.obvaza.artixinterchange.commands.CommandDelEvent;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Event;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Column's names:
 * eventname - id
 */
public class EventDictionary
        extends AbstractDatabaseDictionary<Event, String> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cmeventTemp";
    /**
     * Only rows with changed=1 count as changed here; other nonzero flags besides 2 are not picked
     * up.
     */
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cmevent  WHERE  changed =1";
    /**
     * Returns only eventname, the String key that getDelCommand expects.
     */
    private static final String DELETED_QUERY = "SELECT eventname FROM `${clusterId}${dbname}${storeId}`.cmevent  WHERE   changed =2";
    private static final String[] tableNames = {"cmevent"};

    public EventDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Event> getAddCommandRowMapper() {
        // Columns are matched to Event properties by name, so a renamed column or property
        // silently stops being filled.
        return new BeanPropertyRowMapper<Event>(Event.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearEvent();
    }

    @Override
    protected InterchangeCommand getAddCommand(Event unloadObject) {
        return new CommandAddEvent(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelEvent(id);
    }
}
