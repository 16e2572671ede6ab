/*
 * Plugs the catalog table into AbstractDatabaseDictionary through its hook methods. Three SQL
 * templates cover the unloads: the full set comes from the tmccatalogTemp copy, while changed rows
 * (changed = 1) and deleted rows (changed = 2) come from tmccatalog. Factory methods turn mapped
 * rows into clear, add and delete commands. Both type parameters are InventCatalog, so a deleted
 * row is mapped into a whole catalog object rather than a key.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddInventCatalog;
import su.obvaza.artixinterchange.commands.CommandClearInventCatalog;
import su.obvaza.artixinterchange.commands.CommandDelInventCatalog;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.InventCatalog;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class InventCatalogDictionary extends AbstractDatabaseDictionary<InventCatalog, InventCatalog>
{
	/**
	 * The three placeholders together form the quoted schema name for one cluster, database and
	 * store.
	 */
	private static final String ALL_QUERY="SELECT * FROM `${clusterId}${dbname}${storeId}`.tmccatalogTemp";

	private static final String CHANGED_QUERY="SELECT * FROM `${clusterId}${dbname}${storeId}`.tmccatalog  WHERE  changed =1";

	private static final String DELETED_QUERY="SELECT * FROM `${clusterId}${dbname}${storeId}`.tmccatalog  "
			+ "WHERE   changed =2";

	/**
	 * Passed through createLocalUnloadTables to build the table list the base constructor
	 * receives.
	 */
	private static final String[] tableNames = { "tmccatalog" };


	public InventCatalogDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
	protected RowMapper<InventCatalog> getAddCommandRowMapper() {
		// The true flag makes the mapper fail if any InventCatalog property has no matching column
		// in the select * result; the delete mapper below works the same way.
		return new BeanPropertyRowMapper<InventCatalog>(InventCatalog.class, true);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearInventCatalog();
	}

	@Override
	protected InterchangeCommand getAddCommand(InventCatalog unloadObject) {
		return new CommandAddInventCatalog(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(InventCatalog id) {
		return new CommandDelInventCatalog(id);
	}

	@Override
	protected RowMapper<InventCatalog> getDelCommandRowMapper() {
		return new BeanPropertyRowMapper<InventCatalog>(InventCatalog.class, true);
	}

}
