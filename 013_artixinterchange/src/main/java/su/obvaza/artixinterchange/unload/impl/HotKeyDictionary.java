/*
 * Unloads hot keys, each carrying the inventory codes attached to it. The row mapper builds a
 * HotKey from each hotkey row and then runs a second query per row to collect that key's codes.
 * The full unload reads the Temp tables. The incremental unload reads the live tables and skips
 * rows flagged 2. Deleted keys come from hotkeycode values flagged 2 and become delete commands.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;

import su.obvaza.artixinterchange.commands.CommandAddHotKey;
import su.obvaza.artixinterchange.commands.CommandClearHotKey;
import su.obvaza.artixinterchange.commands.CommandDelHotKey;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.HotKey;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class HotKeyDictionary extends AbstractDatabaseDictionary<HotKey, Integer> {
	
	private static final String ALL_QUERY =
		"select * from `${clusterId}${dbname}${storeId}`.hotkeyTemp";
	
	/**
	 * A hot key is sent when it is not deleted and either it changed itself or any of its
	 * hotkeyinvent rows is flagged non-zero. The unqualified changed in the subquery resolves to
	 * hotkeyinvent, the innermost table.
	 */
	private static final String CHANGED_QUERY = 
		" select * from `${clusterId}${dbname}${storeId}`.hotkey c where  c.changed<>2" +
			" and (c.changed <>0 or " + 
            "   exists (select 1 from `${clusterId}${dbname}${storeId}`.hotkeyinvent a where  c.hotkeycode = a.hotkeycode and changed <> 0) )";
	
	/**
	 * A single integer column, which arrives in getDelCommand as the Integer id.
	 */
	private static final String DELETED_QUERY = 
		"select hotkeycode from `${clusterId}${dbname}${storeId}`.hotkey where changed = 2";
	
	private static final String HOTKEY_INVENT_ALL_QUERY = 
		"select inventcode from `${clusterId}${dbname}${storeId}`.hotkeyinventTemp where hotkeycode = ?";
	
	private static final String HOTKEY_INVENT_CHANGED_QUERY = 
		"select inventcode from `${clusterId}${dbname}${storeId}`.hotkeyinvent where hotkeycode = ? and changed <> 2";

	/**
	 * Both tables are registered, since hot key rows and their invent rows are read during an
	 * unload.
	 */
	private static final String [] tableNames = {"hotkey", "hotkeyinvent"};

	public HotKeyDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
	protected RowMapper<HotKey> getAddCommandRowMapper() {
		return new RowMapper<HotKey>() {
			@Override
			public HotKey mapRow(ResultSet rs, int rowNum) throws SQLException {
				HotKey hotKey = new HotKey();
				Integer hotkeycode = NullableResultSetUtils.getInteger(rs, "hotkeycode");
				hotKey.setHotkeycode(hotkeycode);
				hotKey.setHotkeyname(rs.getString("hotkeyname"));
				// Issues one extra query per hot key row, reusing the code just read as the bound
				// parameter.
				hotKey.setInventCodes(getHotkeyinvents(hotkeycode));
				hotKey.setBybarcode(rs.getBoolean("bybarcode"));
				return hotKey;
			}
		};
	}

	private String[] getHotkeyinvents(Integer hotkeycode) {
		// isFull chooses the table as well: Temp holds every code, while the live table drops
		// codes flagged 2. A key with no codes gets an empty array.
		List<String> list = getJdbcTemplate().query(replaceDbPrefix(getUnloadInfo().isFull() ?
			HOTKEY_INVENT_ALL_QUERY : HOTKEY_INVENT_CHANGED_QUERY),
				new Object[] {hotkeycode}, new SingleColumnRowMapper<>(String.class));
		return list.toArray(new String[list.size()]);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearHotKey();
	}

	@Override
	protected InterchangeCommand getAddCommand(HotKey unloadObject) {
		return new CommandAddHotKey(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer id) {
		return new CommandDelHotKey(id);
	}
}
