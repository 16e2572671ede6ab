/*
 * Supplies AbstractDatabaseDictionary with the dept queries and the department commands. A full
 * unload reads deptTemp and an incremental one reads rows with changed = 1. Rows with changed = 2
 * give codes for CommandDelDept, and each mapped Dept gives a CommandAddDept.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddDept;
import su.obvaza.artixinterchange.commands.CommandClearDept;
import su.obvaza.artixinterchange.commands.CommandDelDept;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Dept;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник отделов.
 */
public class DeptDictionary extends AbstractDatabaseDictionary<Dept, Integer> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.deptTemp";
    /**
     * Only changed = 1 counts here, unlike the currency query; other nonzero values other than 2
     * are neither sent nor deleted.
     */
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.dept  where changed =1";
    private static final String DELETED_QUERY = "select code from `${clusterId}${dbname}${storeId}`.dept  where   changed =2";

    private static final String[] tableNames = {"dept"};

    public DeptDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Dept> getAddCommandRowMapper() {
        // Matches columns to Dept properties by name, underscored columns included; the true flag
        // makes mapping throw when any Dept property finds no column in the result.
        return new BeanPropertyRowMapper<Dept>(Dept.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearDept();
    }

    @Override
    protected InterchangeCommand getAddCommand(Dept unloadObject) {
        return new CommandAddDept(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelDept(id);
    }
}
