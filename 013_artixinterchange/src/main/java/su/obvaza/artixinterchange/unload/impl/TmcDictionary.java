/*
 * Adds tmc commands and lookups by code on top of InventItemShortDictionary, from which this class
 * inherits its queries and row handling. Both lookups read tmcTemp with the same query and map the
 * row into an InventItem. They differ only in how the schema placeholders get filled.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.dao.EmptyResultDataAccessException;

import su.obvaza.artixinterchange.commands.CommandAddTmc;
import su.obvaza.artixinterchange.commands.CommandClearTmc;
import su.obvaza.artixinterchange.commands.CommandDelTmc;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.info.TmcInformer;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;

public class TmcDictionary extends InventItemShortDictionary implements TmcInformer {

	/**
	 * Matches one code; queryForObject below expects at most one row per code.
	 */
	private static final String FUND_BY_CODE_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcTemp" +
			"  " + " WHERE CODE=?";

	public TmcDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo);
	}

	@Override
	protected InterchangeCommand getDelCommand(String id) {
		return new CommandDelTmc(id);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearTmc();
	}

	@Override
	protected InterchangeCommand getAddCommand(InventItem unloadObject) {
		return new CommandAddTmc(unloadObject);
	}

	@Override
	public InventItem findById(String clusterId, String storeId, String id) {
		try {
			return getJdbcTemplate().queryForObject(PrefixUtils.replaceDbPrefix(FUND_BY_CODE_QUERY, clusterId, storeId),
					new BeanPropertyDictRowMapper<>(InventItem.class), id);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	public InventItem findByTmccode(String tmccode) {
		try {
			// Uses the inherited single-argument replaceDbPrefix, so no cluster or store is passed
			// in; no matching row returns null.
			return getJdbcTemplate().queryForObject(replaceDbPrefix(FUND_BY_CODE_QUERY),
					new BeanPropertyDictRowMapper<>(InventItem.class), tmccode);
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}
}
