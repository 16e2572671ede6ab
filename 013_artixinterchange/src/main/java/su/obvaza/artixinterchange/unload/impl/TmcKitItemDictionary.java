/*
 * Provides kit-item SQL, mappers and commands for AbstractDatabaseDictionary. A kit item has no
 * single key column, so the key type is TmcKitItem itself. Deleted rows (changed = 2) select
 * tmccode and tmckitbarcode, and those are mapped into partly filled TmcKitItem objects for
 * CommandDelTmcKitItem.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcKitItem;
import su.obvaza.artixinterchange.commands.CommandClearTmcKitItem;
import su.obvaza.artixinterchange.commands.CommandDelTmcKitItem;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcKitItem;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcKitItemDictionary extends AbstractDatabaseDictionary<TmcKitItem, TmcKitItem> {

	private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmckititemTemp";

	private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmckititem" +
		" " + " WHERE " + " changed =1";

	/**
	 * Selects both key columns, since a kit item is identified by the pair rather than by one
	 * value.
	 */
	private static final String DELETED_QUERY = "SELECT tmccode, tmckitbarcode FROM `${clusterId}${dbname}${storeId}`.tmckititem" +
		" " + " WHERE " + "  changed =2";

	/**
	 * The constructor turns these names into local unload tables.
	 */
	private static final String[] tableNames = {"tmckititem"};

	public TmcKitItemDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
	protected RowMapper<TmcKitItem> getAddCommandRowMapper() {
		// With true, Spring checks that every TmcKitItem property got a column and throws
		// otherwise, so the full and changed queries must return all of them.
		return new BeanPropertyRowMapper<>(TmcKitItem.class, true);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearTmcKitItem();
	}

	@Override
	protected InterchangeCommand getAddCommand(TmcKitItem unloadObject) {
		return new CommandAddTmcKitItem(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(TmcKitItem tmckititem) {
		return new CommandDelTmcKitItem(tmckititem);
	}

	@Override
	protected RowMapper<TmcKitItem> getDelCommandRowMapper() {
		// This mapper skips the full-population check because the delete query returns only the
		// two key columns and the rest of the bean stays unset.
		return new BeanPropertyRowMapper<>(TmcKitItem.class);
	}
}
