/*
 * Supplies aspect-value queries, a strict bean mapper and command factories to the shared
 * database-dictionary base. Full and changed rows become Aspectvalue beans wrapped in add
 * commands. Deleted entries are reduced to their aspectvaluecode string and wrapped in delete
 * commands. A clear command covers the whole dictionary.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAspectvalue;
import su.obvaza.artixinterchange.commands.CommandClearAspectvalue;
import su.obvaza.artixinterchange.commands.CommandDelAspectvalue;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Aspectvalue;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AspectvalueDictionary extends AbstractDatabaseDictionary<Aspectvalue, String> {

    /**
     * A full load reads aspectvalueTemp. Changed rows (flag 1) and deleted rows (flag 2) come from
     * aspectvalue.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvalueTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvalue  WHERE  changed =1";
    /**
     * Returns only aspectvaluecode, matching the String key type of this dictionary.
     */
    private static final String DELETED_QUERY = "SELECT aspectvaluecode FROM `${clusterId}${dbname}${storeId}`.aspectvalue  WHERE   changed =2";

    private static final String[] tableNames = {"aspectvalue"};

    public AspectvalueDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Aspectvalue> getAddCommandRowMapper() {
        // Strict mapping: a missing column for any Aspectvalue property causes an exception rather
        // than a partly filled bean.
        return new BeanPropertyRowMapper<Aspectvalue>(Aspectvalue.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAspectvalue();
    }

    @Override
    protected InterchangeCommand getAddCommand(Aspectvalue object) {
        return new CommandAddAspectvalue(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelAspectvalue(id);
    }
}
