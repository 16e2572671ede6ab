/*
 * Unloads cash-register users from the mol table together with their roleuser rows, supplying
 * AbstractDatabaseDictionary with queries, a row mapper and add, delete and clear commands. For
 * each user row, the mapper runs a nested query for that user's roles, reading the Temp table on a
 * full unload and the live table otherwise.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddMCashUser;
import su.obvaza.artixinterchange.commands.CommandClearMCashUser;
import su.obvaza.artixinterchange.commands.CommandDelMCashUser;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.MCashUser;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;
import su.obvaza.artixinterchange.utils.ZeroDateUtils;

public class MCashUserDictionary extends AbstractDatabaseDictionary<MCashUser, String> {
	
	/**
	 * Selects users not marked deleted (changed=2) whose own row changed or who have any roleuser
	 * row with a nonzero changed flag; e.g. a user at changed=0 with one role row at changed=1 is
	 * still resent.
	 */
	private static final String CHANGED_QUERY = " select * from `${clusterId}${dbname}${storeId}`.mol m where " +
    		" m.changed<>2 and (m.changed <>0 or   " +
    		" exists (select 1 from `${clusterId}${dbname}${storeId}`.roleuser r where  m.code = r.usercode and changed <> 0) )";
	
	private static final String ALL_QUERY ="select * from `${clusterId}${dbname}${storeId}`.molTemp";
	
	/**
	 * Deleted users are only those with changed exactly 2, the value the changed query excludes.
	 */
	private static final String DELETED_QUERY = "select code from `${clusterId}${dbname}${storeId}`.mol where changed = 2";
	

	

	/**
	 * Returns all of the user's role rows not marked deleted, changed or not, so the user is
	 * resent with its whole current role set.
	 */
	private static final String CHANGED_ROLE_QUERY = "select * from `${clusterId}${dbname}${storeId}`.roleuser r where r.usercode = ? and changed <> 2";
	
	
	private static final String ALL_ROLE_QUERY =  "select * from `${clusterId}${dbname}${storeId}`.roleuserTemp r where r.usercode = ?";
	
	private static final String[] tableNames = new String[]{"mol", "roleuser"};
	
	public MCashUserDictionary(TargetInfo target, UnloadInfo unloadInfo){
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}

	
	/**
	 * Runs one query per mapped user, against roleuserTemp when isFull() is true and roleuser
	 * otherwise. The bean mapper is strict (second argument true), so a RoleUser property with no
	 * matching column throws instead of staying unset. No matching rows gives an empty array.
	 */
	private MCashUser.RoleUser[] getRoleUsers(String userCode){
		
		List<MCashUser.RoleUser> roleUsers = this.getJdbcTemplate().query(
		 replaceDbPrefix(this.getUnloadInfo().isFull()? ALL_ROLE_QUERY : CHANGED_ROLE_QUERY), 
		 										new Object[]{userCode}, 
		 										new BeanPropertyRowMapper<MCashUser.RoleUser>(MCashUser.RoleUser.class, true));
		return roleUsers.toArray(new MCashUser.RoleUser[roleUsers.size()]);		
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
	protected RowMapper<MCashUser> getAddCommandRowMapper() {
		return new RowMapper<MCashUser>() {
			@Override
			public MCashUser mapRow(ResultSet rs, int rowNum) throws SQLException {
				MCashUser cashUser = new MCashUser();
				String userCode = rs.getString("code");			
				cashUser.setLogin(rs.getString("login"));
				cashUser.setPassword(rs.getString("password"));
				cashUser.setCode(userCode);
				cashUser.setName(rs.getString("name"));				
				// Read through NullableResultSetUtils rather than ResultSet.getInt, which would
				// report SQL NULL as 0.
				cashUser.setLocked(NullableResultSetUtils.getInteger(rs, "lock"));
				cashUser.setRoleUsers(MCashUserDictionary.this.getRoleUsers(userCode));
				cashUser.setKeyposition(NullableResultSetUtils.getInteger(rs, "keyposition"));
				cashUser.setRank(rs.getString("rank"));
				cashUser.setInn(rs.getString("inn"));
				cashUser.setPasswordupdatetime(ZeroDateUtils.getTimestamp(rs, "passwordupdatetime"));
				return cashUser;
			}			
		};
	}
	
	@Override
	protected InterchangeCommand getClearCommand() {		
		return new CommandClearMCashUser();
	}

	@Override
	protected InterchangeCommand getAddCommand(MCashUser unloadObject) {
		return new CommandAddMCashUser(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(String arg) {
		return new CommandDelMCashUser(arg);
	}

}
