/*
 * Supplies the base dictionary with queries over the per-store weighed-goods group tables and
 * turns their rows into add, delete and clear commands for scale groups. The key is the single
 * string tmcscalegroupcode, so a deleted row's value goes straight to the delete command. findById
 * and findAll read the Temp table directly for lookups.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.List;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcScaleGroup;
import su.obvaza.artixinterchange.commands.CommandClearTmcScaleGroup;
import su.obvaza.artixinterchange.commands.CommandDelTmcScaleGroup;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcScaleGroup;
import su.obvaza.artixinterchange.info.TmcScaleGroupInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Словарь для групп весовых товаров
 */
public class TmcScaleGroupDictionary extends AbstractDatabaseDictionary<TmcScaleGroup, String> implements TmcScaleGroupInformer {

    private static final String ALL_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscalegroupTemp";

    private static final String CHANGED_QUERY =
            "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcscalegroup  WHERE  changed =1";

    /**
     * Selects one string column, and each value arrives in getDelCommand as the id.
     */
    private static final String DELETED_QUERY =
            "SELECT tmcscalegroupcode FROM `${clusterId}${dbname}${storeId}`.tmcscalegroup  WHERE   changed =2";

    /**
     * Takes a single positional argument, the group code.
     */
    private static final String FIND_BY_ID_QUERY =
            "select * from `${clusterId}${dbname}${storeId}`.tmcscalegroupTemp where  tmcscalegroupcode=?";

    /** Найти все группы весовых товаров */
    private static final String FIND_ALL =
            "select * from `${clusterId}${dbname}${storeId}`.tmcscalegroupTemp";

    private static final String[] tableNames = {"tmcscalegroup"};

    public TmcScaleGroupDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        // Registers tmcscalegroup as the only unloaded table.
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
    protected RowMapper<TmcScaleGroup> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(TmcScaleGroup.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcScaleGroup();
    }

    @Override
    protected InterchangeCommand getAddCommand(TmcScaleGroup unloadObject) {
        return new CommandAddTmcScaleGroup(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is passed on without any check, so a null id reaches the command as null.
        return new CommandDelTmcScaleGroup(id);
    }

    @Override
    public TmcScaleGroup findById(String clusterId, String storeId, String id) {
        // Uses the cluster and store ids passed in rather than this instance's own. When no row is
        // found, the method returns null.
        try {
            return getJdbcTemplate()
                    .queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, storeId), getAddCommandRowMapper(), id);
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    public List<TmcScaleGroup> findAll() {
        // Unfiltered read of the whole group Temp table, mapped by column name.
        return getJdbcTemplate()
                .query(replaceDbPrefix(FIND_ALL), getAddCommandRowMapper());
    }
}
