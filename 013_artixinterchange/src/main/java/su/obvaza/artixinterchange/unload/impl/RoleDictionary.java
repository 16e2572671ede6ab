/*
 * Turns rows of the role tables in a SQL database into role interchange commands: clear, add with
 * each role's commands and relations nested inside, and delete by role code. A full unload reads
 * the roleTemp, rolecommandTemp and rolerelationTemp tables. An incremental unload reads the live
 * tables and uses the changed column, where 2 marks a deleted row. The row mapper runs two more
 * queries for each role row, so each added role costs two extra round trips while the outer result
 * set is still open.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddRole;
import su.obvaza.artixinterchange.commands.CommandClearRole;
import su.obvaza.artixinterchange.commands.CommandDelRole;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Role;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

/**
 * Класс, который выгружает роли.
 *
 */
public class RoleDictionary extends AbstractDatabaseDictionary<Role, Integer> {

    /**
     * Selects roles not marked deleted that either changed themselves or have a changed command or
     * relation row. A role whose own row is unchanged but one of whose commands was edited is
     * therefore sent again in full.
     */
    private static final String CHANGED_QUERY = " select * from `${clusterId}${dbname}${storeId}`.role r where "
            + " r.changed<>2"
            + " and (r.changed <>0"
            + " or "
            + " exists (select 1 from `${clusterId}${dbname}${storeId}`.rolecommand rc where "
            + " r.rolecode = rc.rolecode and changed <> 0) or "
            + " exists (select 1 from `${clusterId}${dbname}${storeId}`.rolerelation rr where "
            + " r.rolecode = rr.primaryrole and changed <> 0"
            + ") )";

    private static final String ALL_QUERY = " select * from `${clusterId}${dbname}${storeId}`.roleTemp";

    /**
     * Only the rolecode column is selected, because a deleted role needs nothing but its code for
     * a delete command.
     */
    private static final String DELETED_QUERY = " select rolecode from `${clusterId}${dbname}${storeId}`.role where "
            + " changed=2";

    /**
     * Excludes only deleted rows, not unchanged ones. An incremental unload therefore still sends
     * every live command of a touched role, not just the edited ones.
     */
    private static final String ROLE_COMANDS_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.rolecommand r"
            + " where r.rolecode = ? and changed <> 2";

    private static final String ROLE_COMANDS_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.rolecommandTemp r"
            + " where r.rolecode = ?";

    private static final String ROLE_RELATIONS_CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.rolerelation r"
            + " where r.primaryrole = ? and changed <> 2";

    private static final String ROLE_RELATIONS_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.rolerelationTemp r"
            + " where r.primaryrole = ?";

    /**
     * Table names handed to UnloadTable.createLocalUnloadTables in the constructor.
     */
    private static final String[] tableNames = {"role", "rolecommand", "rolerelation"};

    public RoleDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    private Role.RoleCommand[] getRoleCommands(Integer roleCode) {
        // The ? is bound to roleCode. The full flag picks the Temp table, and replaceDbPrefix
        // fills the ${...} placeholders before the query runs.
        List<Role.RoleCommand> roleComands = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? ROLE_COMANDS_ALL_QUERY : ROLE_COMANDS_CHANGED_QUERY),
                                                                    new Object[]{roleCode},
                                                                    new BeanPropertyRowMapper<>(Role.RoleCommand.class, true));

        // An empty list yields an empty array, never null, so the role always gets a commands
        // array.
        return roleComands.toArray(new Role.RoleCommand[roleComands.size()]);
    }

    private Role.RoleRelation[] getRoleRelations(Integer roleCode) {
        List<Role.RoleRelation> roleRelations = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ? ROLE_RELATIONS_ALL_QUERY : ROLE_RELATIONS_CHANGED_QUERY),
                                                                        new Object[]{roleCode},
                                                                        new BeanPropertyRowMapper<>(Role.RoleRelation.class, true));

        return roleRelations.toArray(new Role.RoleRelation[roleRelations.size()]);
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
    protected RowMapper<Role> getAddCommandRowMapper() {
        return new RowMapper<Role>() {
            @Override
            public Role mapRow(ResultSet rs, int rowNum) throws SQLException {
                Role role = new Role();

                // Read first because it is the parameter of both nested queries. If it is null,
                // the bound comparison rolecode = NULL matches no rows in SQL, so both arrays come
                // back empty.
                Integer roleCode = NullableResultSetUtils.getInteger(rs, "rolecode");
                role.setRolecode(roleCode);
                role.setRoleName(rs.getString("rolename"));
                // These nested queries run from inside mapRow, one pair per role row of the outer
                // query.
                role.setRoleCommands(getRoleCommands(roleCode));
                role.setRoleRelations(getRoleRelations(roleCode));
                role.setCashmanagement(NullableResultSetUtils.getInteger(rs, "cashmanagement"));

                return role;
            }
        };
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearRole();
    }

    @Override
    protected InterchangeCommand getAddCommand(Role unloadObject) {
        return new CommandAddRole(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelRole(id);
    }

}
