/*
 * Unloads consultants into interchange commands for the base dictionary. A full unload reads
 * consultantTemp, and an incremental unload reads consultant rows flagged changed=1 as adds and
 * changed=2 as deletes. Deletes are keyed by the String code column. Adds are built by a bean row
 * mapper with a full-population check.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddConsultant;
import su.obvaza.artixinterchange.commands.CommandClearConsultant;
import su.obvaza.artixinterchange.commands.CommandDelConsultant;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Consultant;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class ConsultantDictionary extends AbstractDatabaseDictionary<Consultant, String> {
    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.consultantTemp";
    /**
     * Rows with a changed value other than 1 or 2, such as 0, appear in neither the add nor the
     * delete query.
     */
    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.consultant  WHERE  changed =1";
    private static final String DELETED_QUERY =
            "SELECT code FROM `${clusterId}${dbname}${storeId}`.consultant  WHERE   changed =2";

    private static final String[] tableNames = new String[]{"consultant"};

    public ConsultantDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Consultant> getAddCommandRowMapper() {
        // With the true flag, every Consultant property must have a matching column, otherwise
        // mapping throws.
        return new BeanPropertyRowMapper<Consultant>(Consultant.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearConsultant();
    }

    @Override
    protected InterchangeCommand getAddCommand(Consultant unloadObject) {
        return new CommandAddConsultant(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is the code column selected by DELETED_QUERY.
        return new CommandDelConsultant(id);
    }
}
