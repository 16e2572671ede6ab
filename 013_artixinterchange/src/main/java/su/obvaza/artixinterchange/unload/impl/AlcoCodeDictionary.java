/*
 * Plugs the alcohol-code tables into the shared database-dictionary base. Whole rows from the full
 * or changed query become AlcoCode beans for add commands. The delete query yields bare alcocode
 * strings, which become delete commands. A clear command covers the whole dictionary.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAlcoCode;
import su.obvaza.artixinterchange.commands.CommandClearAlcoCode;
import su.obvaza.artixinterchange.commands.CommandDelAlcoCode;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.AlcoCode;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AlcoCodeDictionary extends AbstractDatabaseDictionary<AlcoCode, String> {

    /**
     * A full load reads alcocodeTemp. Changed rows (flag 1) and deleted rows (flag 2) come from
     * alcocode.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.alcocodeTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.alcocode  WHERE  changed =1";
    /**
     * Returns one column, so each deleted entry reduces to the alcocode string that matches the
     * String key type.
     */
    private static final String DELETED_QUERY = "SELECT alcocode FROM `${clusterId}${dbname}${storeId}`.alcocode  WHERE   changed =2";

    private static final String[] tableNames = {"alcocode"};

    public AlcoCodeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<AlcoCode> getAddCommandRowMapper() {
        // Unlike several sibling dictionaries, this mapper is not strict: AlcoCode properties
        // without a same-named column are left at their defaults and raise no error.
        return new BeanPropertyRowMapper<AlcoCode>(AlcoCode.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAlcoCode();
    }

    @Override
    protected InterchangeCommand getAddCommand(AlcoCode object) {
        return new CommandAddAlcoCode(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelAlcoCode(id);
    }
}
