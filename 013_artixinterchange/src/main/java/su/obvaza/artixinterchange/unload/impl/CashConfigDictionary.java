/*
 * Describes the cash configuration unload for the inherited dictionary flow. A full pass reads
 * cashconfigTemp, an incremental pass reads cashconfig rows with changed=1, and a deletion pass
 * reads rows with changed=2. Each row becomes an add or a delete command, and deletions are keyed
 * by the name column, so the id type is String.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCashConfig;
import su.obvaza.artixinterchange.commands.CommandClearCashConfig;
import su.obvaza.artixinterchange.commands.CommandDelCashConfig;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CashConfig;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class CashConfigDictionary extends AbstractDatabaseDictionary<CashConfig, String> {

    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cashconfigTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cashconfig  WHERE  changed =1";
    /**
     * Only the name column is selected, because the delete command needs nothing but the key.
     */
    private static final String DELETED_QUERY = "SELECT name FROM `${clusterId}${dbname}${storeId}`.cashconfig  WHERE   changed =2";

    private static final String[] tableNames = {"cashconfig"};

    public CashConfigDictionary(final TargetInfo target, final UnloadInfo unloadInfo) {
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
    protected RowMapper<CashConfig> getAddCommandRowMapper() {
        // The default BeanPropertyRowMapper matches the columns of select * to CashConfig
        // properties by name. Properties with no matching column are left unset and raise no
        // error.
        return new BeanPropertyRowMapper<>(CashConfig.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCashConfig();
    }

    @Override
    protected InterchangeCommand getAddCommand(CashConfig unloadObject) {
        return new CommandAddCashConfig(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelCashConfig(id);
    }
}
