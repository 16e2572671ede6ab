/*
 * Supplies the picklist-specific pieces of a database dictionary: SQL text, a row mapper and
 * command factories that AbstractDatabaseDictionary calls back. Rows from the changed query are
 * mapped bean-style onto Picklist and wrapped in CommandAddPicklist. Codes from the delete query
 * become CommandDelPicklist, and CommandClearPicklist is the clear command. The constructor
 * registers the single local table name picklist with UnloadTable.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddPicklist;
import su.obvaza.artixinterchange.commands.CommandClearPicklist;
import su.obvaza.artixinterchange.commands.CommandDelPicklist;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Picklist;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class PicklistDictionary extends AbstractDatabaseDictionary<Picklist, String> {
    /**
     * The schema name is a template that PrefixUtils.replaceDbPrefix fills in, so with cluster c1
     * and store 5 this query reads from `c1artixcs5`.picklistTemp.
     */
    private static final String ALL_QUERY =  "SELECT * FROM `${clusterId}${dbname}${storeId}`.picklistTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.picklist  WHERE  changed =1";
    /**
     * Selects only code, so each row flagged changed=2 yields the single String key passed to
     * getDelCommand.
     */
    private static final String DELETED_QUERY = "SELECT code FROM `${clusterId}${dbname}${storeId}`.picklist  WHERE   changed =2";
    private static final String[] tableNames = new String[]{"picklist"};

    public PicklistDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Picklist> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(Picklist.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearPicklist();
    }

    @Override
    protected InterchangeCommand getAddCommand(Picklist unloadObject) {
        return new CommandAddPicklist(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String code) {
        return new CommandDelPicklist(code);
    }

}
