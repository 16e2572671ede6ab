/*
 * Provides the aspect-specific queries, mapper and command factories to the shared
 * database-dictionary base. Rows from the full or changed query become Aspect beans for add
 * commands. Deleted aspects are identified by the aspectcode string alone, matching the String key
 * type. A clear command covers the whole dictionary.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAspect;
import su.obvaza.artixinterchange.commands.CommandClearAspect;
import su.obvaza.artixinterchange.commands.CommandDelAspect;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Aspect;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AspectDictionary extends AbstractDatabaseDictionary<Aspect, String> {

    /**
     * A full load reads aspectTemp. Changed rows (flag 1) and deleted rows (flag 2) come from
     * aspect.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspect  WHERE  changed =1";
    /**
     * Only aspectcode is selected, so the delete path never builds an Aspect bean.
     */
    private static final String DELETED_QUERY = "SELECT aspectcode FROM `${clusterId}${dbname}${storeId}`.aspect  WHERE   changed =2";

    private static final String[] tableNames = {"aspect"};

    public AspectDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Aspect> getAddCommandRowMapper() {
        // Strict mapping: mapping fails if an Aspect property has no matching column, instead of
        // silently leaving it empty.
        return new BeanPropertyRowMapper<Aspect>(Aspect.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAspect();
    }

    @Override
    protected InterchangeCommand getAddCommand(Aspect object) {
        return new CommandAddAspect(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelAspect(id);
    }
}
