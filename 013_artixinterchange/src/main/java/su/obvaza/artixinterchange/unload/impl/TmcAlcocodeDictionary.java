/*
 * Unloads tmcalcocode rows and looks one up by its pair of codes. As a dictionary, it supplies
 * AbstractDatabaseDictionary with SQL, mappers and commands keyed by a whole TmcAlcocode, because
 * a row is identified by tmccode and alcocode together. For the same reason, the delete query
 * returns full rows, which getDelCommandRowMapper turns into keys. As a Spring component, it also
 * answers Informer lookups through findById, using the injected connection manager.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.commands.CommandAddTmcAlcocode;
import su.obvaza.artixinterchange.commands.CommandClearTmcAlcocode;
import su.obvaza.artixinterchange.commands.CommandDelTmcAlcocode;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.TmcAlcocode;
import su.obvaza.artixinterchange.info.Informer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.connection.InnerConnectionManager;

@Component
public class TmcAlcocodeDictionary extends AbstractDatabaseDictionary<TmcAlcocode, TmcAlcocode> implements Informer<TmcAlcocode, TmcAlcocode> {

	private static final String FIND_BY_ID_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcalcocodeTemp WHERE tmccode=? AND alcocode=?";

	private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcalcocodeTemp";

	private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcalcocode" +
			" " + " WHERE " + " changed =1";

	private static final String DELETED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcalcocode" +
			" " + " WHERE " + "  changed =2";

	private static final String[] tableNames = {"tmcalcocode"};

	@Autowired
	@Qualifier("createConnectionManager")
	private InnerConnectionManager connectionManager;

	/**
	 * The Spring-facing constructor passes null target, unload info and tables to the base class;
	 * such an instance reaches the database only through connectionManager.
	 */
	public TmcAlcocodeDictionary() {
		super(null, null, null);
	}

	public TmcAlcocodeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}


	@Override
	protected JdbcTemplate getJdbcTemplate() {
		return new JdbcTemplate(connectionManager.getDataSource());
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
	protected RowMapper<TmcAlcocode> getAddCommandRowMapper() {
		return new BeanPropertyRowMapper<>(TmcAlcocode.class);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearTmcAlcocode();
	}

	@Override
	protected InterchangeCommand getAddCommand(TmcAlcocode unloadObject) {
		return new CommandAddTmcAlcocode(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(TmcAlcocode id) {
		return new CommandDelTmcAlcocode(id);
	}

	@Override
	protected RowMapper<TmcAlcocode> getDelCommandRowMapper() {
		return new BeanPropertyRowMapper<>(TmcAlcocode.class);
	}

	@Override
	public TmcAlcocode findById(String clusterId, String storeId, TmcAlcocode id) {
		// Returns null without querying when the key or either code is null or empty; for example,
		// a tmccode of "" with any alcocode gives null.
		if (id != null && !StringUtils.isEmpty(id.getTmccode()) && !StringUtils.isEmpty(id.getAlcocode())) {
			try {
				// The store part of the schema is always "All", so the storeId argument is not
				// used here; a missing row becomes null through the catch.
				return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FIND_BY_ID_QUERY, clusterId, "All"), getAddCommandRowMapper(),
						id.getTmccode(), id.getAlcocode());
			} catch (EmptyResultDataAccessException e) {
				return null;
			}
		}
		return null;
	}
}
