/*
 * Remain-TMC dictionary callbacks in which the delete key is itself a RemainTmc: deleted rows are
 * mapped onto a partly filled RemainTmc and handed whole to CommandDelRemainTmc. Changed rows go
 * through BeanPropertyDictRowMapper into full RemainTmc objects for CommandAddRemainTmc, and
 * CommandClearRemainTmc is the clear command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddRemainTmc;
import su.obvaza.artixinterchange.commands.CommandClearRemainTmc;
import su.obvaza.artixinterchange.commands.CommandDelRemainTmc;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.RemainTmc;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class RemainTmcDictionary extends AbstractDatabaseDictionary<RemainTmc, RemainTmc> {
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remaintmcTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.remaintmc  WHERE  changed =1";
    /**
     * A deleted entry is identified by identifier, shopCode and barcode together; these three
     * columns are all the delete mapper can fill.
     */
    private static final String DELETED_QUERY = "SELECT identifier,shopCode,barcode FROM `${clusterId}${dbname}${storeId}`.remaintmc  WHERE   changed =2";
    private static final String[] tableNames = new String[]{"remaintmc"};

    public RemainTmcDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<RemainTmc> getAddCommandRowMapper() {
        return new BeanPropertyDictRowMapper<>(RemainTmc.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearRemainTmc();
    }

    @Override
    protected InterchangeCommand getAddCommand(RemainTmc unloadObject) {
        return new CommandAddRemainTmc(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(RemainTmc remainTmc) {
        // The key object is passed through as it is, so the delete command sees only the three key
        // properties populated.
        return new CommandDelRemainTmc(remainTmc);
    }

    @Override
    protected RowMapper<RemainTmc> getDelCommandRowMapper() {
        // A plain BeanPropertyRowMapper sets only the properties that match the selected columns,
        // so every other RemainTmc field keeps whatever the no-argument constructor gave it.
        return new BeanPropertyRowMapper<>(RemainTmc.class);
    }
}
