/*
 * Shared base for the item dictionaries: it supplies the delete query on tmc, the clear, add and
 * delete command factories, and getBasicBcode for choosing an item's main barcode. The
 * changed-query, all-query and add-row-mapper hooks throw IllegalStateException. The subclasses
 * build items themselves in their own addUnload overrides and do not call those hooks.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.util.Iterator;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddInventItem;
import su.obvaza.artixinterchange.commands.CommandClearInventory;
import su.obvaza.artixinterchange.commands.CommandDelInventItem;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.goods.BCode;

public abstract class InventItemBaseDictionary extends AbstractDatabaseDictionary<InventItem, String>  {

	/**
	 * DISTINCT collapses the several rows an item code can have in tmc, one per barcode, into a
	 * single delete per code.
	 */
	private static final String DELETE_QUERY = "select distinct code from `${clusterId}${dbname}${storeId}`.tmc  where  changed =2";
	private static final String INVALID_USE_COMMENT = "Invalid use. addInterchangeCommand overrided!";

	protected InventItemBaseDictionary(TargetInfo target, UnloadInfo unloadInfo,
			UnloadTable[] tableNamesForSynchronize) {
		super(target, unloadInfo, tableNamesForSynchronize);
	}

	@Override
	protected String getChangedQuery() {
		throw new IllegalStateException(INVALID_USE_COMMENT);
	}

	@Override
	protected String getAllQuery() {
		throw new IllegalStateException(INVALID_USE_COMMENT);
	}

	@Override
	protected String getDeleteQuery() {
		return DELETE_QUERY;
	}

	@Override
	protected RowMapper<InventItem> getAddCommandRowMapper() {
		throw new IllegalStateException(INVALID_USE_COMMENT);
	}

	@Override
	protected InterchangeCommand getClearCommand() {
		return new CommandClearInventory();
	}

	@Override
	protected InterchangeCommand getAddCommand(InventItem unloadObject) {
		return new CommandAddInventItem(unloadObject);
	}

	@Override
	protected InterchangeCommand getDelCommand(String id) {
		return new CommandDelInventItem(id);
	}

	/**
	 * Chooses the barcode entry stored under the item code itself: for code A with keys A and B it
	 * returns the A entry. Otherwise it returns the first entry in the map's iteration order,
	 * which depends on the map passed in.
	 */
	protected static BCode getBasicBcode(String code, Map<String, BCode> barcodes)
			throws DictionaryException {
		BCode basicBCode;
		if (barcodes.containsKey(code)) {
			basicBCode = barcodes.get(code);
		} else {
			// no barcode keyed by the item code: take the first one
			Iterator<Map.Entry<String, BCode>> it = barcodes.entrySet().iterator();
			// An empty map means the item has no barcode rows, which is reported as a
			// DictionaryException.
			if (!it.hasNext()) {
				throw new DictionaryException("Internal error. No one bcode found");
			}
			basicBCode = it.next().getValue();
		}
		return basicBCode;
	}
}
