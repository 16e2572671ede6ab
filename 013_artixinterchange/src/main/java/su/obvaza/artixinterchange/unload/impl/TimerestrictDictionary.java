/*
 * Provides the time-restriction SQL, row mapper and commands used by AbstractDatabaseDictionary,
 * with Integer keys. The full load reads timerestrictTemp. Changed rows (changed = 1) and deleted
 * rows (changed = 2) come from timerestrict, and deleted rows are selected as bare timerestrictId
 * values for CommandDelTimerestrict.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTimerestrict;
import su.obvaza.artixinterchange.commands.CommandClearTimerestrict;
import su.obvaza.artixinterchange.commands.CommandDelTimerestrict;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Timerestrict;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class TimerestrictDictionary extends AbstractDatabaseDictionary<Timerestrict, Integer> {

	private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.timerestrictTemp";

	/**
	 * Despite its name, this is the changed = 1 query that getChangedQuery returns; the full load
	 * is ALL_QUERY.
	 */
	private static final String FULL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.timerestrict" +
		" " + " WHERE " + " changed =1";

	private static final String DELETED_QUERY = "SELECT timerestrictId FROM `${clusterId}${dbname}${storeId}`.timerestrict" +
		" " + " WHERE " + "  changed =2";

	/**
	 * The constructor turns these names into local unload tables.
	 */
	private static final String[] tableNames = {"timerestrict"};

	public TimerestrictDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}

	@Override
	protected String getChangedQuery() {
		return FULL_QUERY;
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
	protected RowMapper<Timerestrict> getAddCommandRowMapper() {
		// Uses the project's BeanPropertyDictRowMapper rather than Spring's plain
		// BeanPropertyRowMapper.
		return new BeanPropertyDictRowMapper<>(Timerestrict.class, true);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearTimerestrict();
	}

	@Override
	protected InterchangeCommand getAddCommand(Timerestrict unloadObject) {
		return new CommandAddTimerestrict(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(Integer id) {
		// The Integer id comes from the timerestrictId column selected by DELETED_QUERY.
		return new CommandDelTimerestrict(id);
	}

}
