/*
 * Draft-beer remain dictionary callbacks: SQL over remaindraftbeerTemp and remaindraftbeer, a
 * plain Spring BeanPropertyRowMapper that fills RemainDraftBeer from matching columns, and
 * factories for the add, delete and clear commands. Deleted rows are identified by marking code
 * alone, so the key type is String.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddRemainDraftBeer;
import su.obvaza.artixinterchange.commands.CommandClearRemainDraftBeer;
import su.obvaza.artixinterchange.commands.CommandDelRemainDraftBeer;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.RemainDraftBeer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class RemainDraftBeerDictionary extends AbstractDatabaseDictionary<RemainDraftBeer, String> {
    /**
     * Only ALL_QUERY reads the Temp table; the changed and deleted queries read remaindraftbeer
     * filtered on changed=1 and changed=2 respectively.
     */
    private static final String ALL_QUERY =  "SELECT * FROM `${clusterId}${dbname}${storeId}`.remaindraftbeerTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remaindraftbeer  WHERE  changed =1";
    /**
     * The single markingcode column becomes the String handed to getDelCommand as id.
     */
    private static final String DELETED_QUERY = "SELECT markingcode FROM `${clusterId}${dbname}${storeId}`.remaindraftbeer  WHERE   changed =2";
    private static final String[] tableNames = new String[]{"remaindraftbeer"};

    public RemainDraftBeerDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<RemainDraftBeer> getAddCommandRowMapper() {
        // BeanPropertyRowMapper matches result columns to RemainDraftBeer properties by name, and
        // ignores columns with no matching property.
        return new BeanPropertyRowMapper<>(RemainDraftBeer.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearRemainDraftBeer();
    }

    @Override
    protected InterchangeCommand getAddCommand(RemainDraftBeer unloadObject) {
        return new CommandAddRemainDraftBeer(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelRemainDraftBeer(id);
    }

}
