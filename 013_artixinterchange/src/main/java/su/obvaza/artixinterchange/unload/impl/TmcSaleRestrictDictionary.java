/*
 * Provides sale-restriction SQL, a row mapper and commands for AbstractDatabaseDictionary, keyed
 * by salerestrictcode. The full load reads tmcsalerestrictTemp, and changed rows come from
 * tmcsalerestrict with changed = 1. Rows are mapped through OptionalBeanPropertyRowMapper with
 * four name aliases. Deleted rows (changed = 2) give only their code, for
 * CommandDelTmcSaleRestrict.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcSaleRestrict;
import su.obvaza.artixinterchange.commands.CommandClearTmcSaleRestrict;
import su.obvaza.artixinterchange.commands.CommandDelTmcSaleRestrict;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcSaleRestrict;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcSaleRestrictDictionary extends AbstractDatabaseDictionary<TmcSaleRestrict, String> {

	private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcsalerestrictTemp";

	private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcsalerestrict" +
		" " + " WHERE " + " changed =1";

	/**
	 * Only salerestrictcode is selected, matching the String key taken by getDelCommand.
	 */
	private static final String DELETED_QUERY = "SELECT salerestrictcode FROM `${clusterId}${dbname}${storeId}`.tmcsalerestrict" +
		" " + " WHERE " + "  changed =2";

	/**
	 * The constructor turns these names into local unload tables.
	 */
	private static final String[] tableNames = {"tmcsalerestrict"};

	public TmcSaleRestrictDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
	protected RowMapper<TmcSaleRestrict> getAddCommandRowMapper() {
		// A new alias map is built on each call. It pairs four names whose spellings differ, for
		// example datebeg with datestart and daysend with dayend, and is handed to
		// OptionalBeanPropertyRowMapper along with the target class.
		Map<String, String> aliases = new HashMap<>();
		aliases.put("datebeg", "datestart");
		aliases.put("daysbeg", "daystart");
		aliases.put("daysend", "dayend");
		aliases.put("timebeg", "timestart");
		return new OptionalBeanPropertyRowMapper<>(TmcSaleRestrict.class, aliases);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearTmcSaleRestrict();
	}

	@Override
	protected InterchangeCommand getAddCommand(TmcSaleRestrict unloadObject) {
		return new CommandAddTmcSaleRestrict(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(String id) {
		return new CommandDelTmcSaleRestrict(id);
	}

}
