/*
 * Tells the base dictionary how to unload aspect value sets, keyed by an Integer code. It supplies
 * three SQL templates, a row mapper, and factories for clear, add and delete commands. A full load
 * reads every row of aspectvaluesetTemp. An incremental load reads aspectvalueset rows flagged
 * changed=1, and deletions read only the aspectvaluesetcode of rows flagged changed=2. The
 * backquoted schema name is built from the ${clusterId}, ${dbname} and ${storeId} placeholders,
 * which must be substituted before a query can run.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAspectvalueset;
import su.obvaza.artixinterchange.commands.CommandClearAspectvalueset;
import su.obvaza.artixinterchange.commands.CommandDelAspectvalueset;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Aspectvalueset;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

/**
 * Справочник аспектных наборов
 */
public class AspectvaluesetDictionary extends AbstractDatabaseDictionary<Aspectvalueset, Integer> {
    /**
     * The full snapshot comes from the Temp table and has no filter on changed, so every row of it
     * is returned.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvaluesetTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectvalueset  WHERE  changed =1";

    /**
     * Only the key column is selected, matching the Integer id that getDelCommand receives.
     */
    private static final String DELETED_QUERY =
            "SELECT aspectvaluesetcode FROM `${clusterId}${dbname}${storeId}`.aspectvalueset  WHERE   changed =2";

    private static final String[] tableNames = {"aspectvalueset"};

    public AspectvaluesetDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Aspectvalueset> getAddCommandRowMapper() {
        return new BeanPropertyDictRowMapper<Aspectvalueset>(Aspectvalueset.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAspectvalueset();
    }

    @Override
    protected InterchangeCommand getAddCommand(Aspectvalueset unloadObject) {
        return new CommandAddAspectvalueset(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelAspectvalueset(id);
    }
}
