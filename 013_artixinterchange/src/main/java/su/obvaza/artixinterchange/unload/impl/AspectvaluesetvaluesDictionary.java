/*
 * Tells the base dictionary how to unload aspect value set values, whose rows have no single key
 * column, so the bean type also serves as the id type. A full load reads aspectvaluesetvaluesTemp,
 * an incremental load reads rows with changed=1, and deletions read whole rows with changed=2.
 * Because the key is a bean, getDelCommandRowMapper is overridden. Each deleted row is mapped into
 * an Aspectvaluesetvalues, which getDelCommand wraps in a delete command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAspectvaluesetvalues;
import su.obvaza.artixinterchange.commands.CommandClearAspectvaluesetvalues;
import su.obvaza.artixinterchange.commands.CommandDelAspectvaluesetvalues;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Aspectvaluesetvalues;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник значений аспектных наборов
 */
public class AspectvaluesetvaluesDictionary extends AbstractDatabaseDictionary<Aspectvaluesetvalues, Aspectvaluesetvalues> {
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvaluesetvaluesTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvaluesetvalues  WHERE  changed =1";

    /**
     * Every column is selected, not just a key, because the delete row mapper rebuilds each
     * deleted row as a whole bean.
     */
    private static final String DELETED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvaluesetvalues  WHERE   changed =2";

    private static final String[] tableNames = {"aspectvaluesetvalues"};

    public AspectvaluesetvaluesDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Aspectvaluesetvalues> getAddCommandRowMapper() {
        // The true flag makes Spring's mapper fail when any bean property has no matching column.
        // A schema that loses a column therefore breaks the mapping instead of silently leaving a
        // field unset.
        return new BeanPropertyRowMapper<Aspectvaluesetvalues>(Aspectvaluesetvalues.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAspectvaluesetvalues();
    }

    @Override
    protected InterchangeCommand getAddCommand(Aspectvaluesetvalues unloadObject) {
        return new CommandAddAspectvaluesetvalues(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Aspectvaluesetvalues id) {
        return new CommandDelAspectvaluesetvalues(id);
    }

    @Override
    protected RowMapper<Aspectvaluesetvalues> getDelCommandRowMapper() {
        // This is the same strict mapper as for adds, and it can only succeed because
        // DELETED_QUERY selects all columns.
        return new BeanPropertyRowMapper<Aspectvaluesetvalues>(Aspectvaluesetvalues.class, true);
    }
}
