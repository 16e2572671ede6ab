/*
 * Plugs the group table tmcgroups into AbstractDatabaseDictionary: full unloads read tmcgroupsTemp
 * and incremental ones read rows with changed = 1. Deletions are keyed only by group code, so the
 * second type parameter is String. Rows map to InventGroup through a hand-written mapper and
 * become clear, add or delete commands through the factory methods.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddInventGroup;
import su.obvaza.artixinterchange.commands.CommandClearInventGroup;
import su.obvaza.artixinterchange.commands.CommandDelInventGroup;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.InventGroup;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class InventGroupDictionary extends AbstractDatabaseDictionary<InventGroup, String>
{
	/**
	 * Full unloads read the Temp copy of the table; the changed and deleted queries read the live
	 * tmcgroups table.
	 */
	private static final String ALL_QUERY="select * from `${clusterId}${dbname}${storeId}`.tmcgroupsTemp";

	private static final String CHANGED_QUERY="select * from `${clusterId}${dbname}${storeId}`.tmcgroups  where  changed =1";

	/**
	 * Selects just groupcode, the String id that getDelCommand receives for each row with changed
	 * = 2.
	 */
	private static final String DELETED_QUERY="select groupcode from `${clusterId}${dbname}${storeId}`.tmcgroups  "
			+ "where   changed =2 ";
	private static final String[] tableNames = { "tmcgroups" };


	public InventGroupDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo,  UnloadTable.createLocalUnloadTables(tableNames));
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
	protected RowMapper<InventGroup> getAddCommandRowMapper() {
		// Reads only groupcode, groupname and parentgroupcode by column name; any other column
		// returned by select * is ignored, and a missing one raises SQLException.
		return new RowMapper<InventGroup>() {
			@Override
			public InventGroup mapRow(ResultSet rs, int rowNum) throws SQLException {
				InventGroup inventGroup = new InventGroup();
				inventGroup.setGroupcode(rs.getString("groupcode"));
				inventGroup.setGroupname(rs.getString("groupname"));
				inventGroup.setParentgroupcode(rs.getString("parentgroupcode"));
				return inventGroup;
			}
		};
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearInventGroup();
	}

	@Override
	protected InterchangeCommand getAddCommand(InventGroup unloadObject) {
		return new CommandAddInventGroup(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(String id) {
		return new CommandDelInventGroup(id);
	}

}
