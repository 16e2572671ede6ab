/*
 * Unloads correction reasons into interchange commands for the base dictionary. A full unload
 * reads correctionreasonTemp, and an incremental unload reads correctionreason rows flagged
 * changed=1 for adds and changed=2 for deletes. Deletes are keyed by the Integer code. Add objects
 * come from a bean row mapper without a full-population check, and every query uses the
 * placeholder schema name.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCorrectionReason;
import su.obvaza.artixinterchange.commands.CommandClearCorrectionReason;
import su.obvaza.artixinterchange.commands.CommandDelCorrectionReason;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CorrectionReason;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CorrectionReasonDictionary extends AbstractDatabaseDictionary<CorrectionReason, Integer> {
    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.correctionreasonTemp";
    /**
     * Only rows flagged 1 are sent as adds. Rows flagged 2 are handled by DELETED_QUERY, and all
     * other values are left out.
     */
    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.correctionreason  WHERE  changed =1";
    private static final String DELETED_QUERY =
            "SELECT code FROM `${clusterId}${dbname}${storeId}`.correctionreason  WHERE   changed =2";

    private static final String[] tableNames = new String[]{"correctionreason"};

    public CorrectionReasonDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<CorrectionReason> getAddCommandRowMapper() {
        // There is no full-population check, so a CorrectionReason property with no matching
        // column stays at its default instead of causing an error.
        return new BeanPropertyRowMapper<CorrectionReason>(CorrectionReason.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCorrectionReason();
    }

    @Override
    protected InterchangeCommand getAddCommand(CorrectionReason unloadObject) {
        return new CommandAddCorrectionReason(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id is read from the code column of DELETED_QUERY.
        return new CommandDelCorrectionReason(id);
    }
}
