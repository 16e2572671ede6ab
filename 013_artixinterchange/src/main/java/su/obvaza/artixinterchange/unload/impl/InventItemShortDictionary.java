/*
 * Lighter item unloader that reads only tmc. addUnload streams rows, ordered by code then barcode,
 * into an InventItemRowCallcackHandler, which passes each code's barcode map to the static
 * createInventItemByBCodeMap and then writes an add command for the session. No price or
 * sale-restriction lookups are made. Errors recorded by the handler are rethrown after the stream,
 * and the handler's row count is returned.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.PreparedStatementCreator;

import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.domain.InventItem.AdditionalBCode;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.goods.BCode;
import su.obvaza.artixinterchange.unload.goods.InventItemRowCallcackHandler;

public class InventItemShortDictionary extends InventItemBaseDictionary {
	private static final Logger log = LoggerFactory.getLogger(InventItemShortDictionary.class);
	
	private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcTemp s "
			+ "  ORDER BY s.CODE,s.bcode";

	/**
	 * Only rows with changed = 1 are read, so an item's barcode map holds just its flagged rows,
	 * and changes to prices or restrictions alone select nothing.
	 */
	private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmc s "
			+ "  WHERE  changed =1 "
			+ "  ORDER BY s.CODE,s.bcode";

	private static final String[] tableNames = { "tmc" };

	public InventItemShortDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}
	
	/**
	 * Static because it runs no queries: it takes the main barcode's item and attaches every other
	 * barcode in the map as an additional barcode, without prices.
	 */
	private static InventItem createInventItemByBCodeMap(String code, Map<String, BCode> barcodes)
			throws DictionaryException {
		List<AdditionalBCode> additionalBCodes = new ArrayList<>();
		BCode basicBCode;

		basicBCode = getBasicBcode(code, barcodes);

		InventItem inventItem = basicBCode.getInventItem();
		BCode curBCode;
		additionalBCodes.clear();
		Iterator<String> bcodeIterator = barcodes.keySet().iterator();
		while (bcodeIterator.hasNext()) {
			curBCode = barcodes.get(bcodeIterator.next());
			AdditionalBCode additionalBCode = curBCode.getAdditionalBCode();
			// The item's own barcode is skipped so it does not also appear among the additional
			// barcodes.
			if (!(additionalBCode.getBarcode().equals(inventItem.getBarcode()))) {
				additionalBCodes.add(additionalBCode);
			} 
		}
		AdditionalBCode[] addbcodes = additionalBCodes
				.toArray(new AdditionalBCode[additionalBCodes.size()]);
		inventItem.setBarcodes(addbcodes);
		return inventItem;
	}	

	@Override
	protected int addUnload(String sessionId) throws DictionaryException {
		InventItemRowCallcackHandler handler = new InventItemRowCallcackHandler() {
			
			@Override
			public InventItem createInventItemByBCodeMap(String currentCode,
					Map<String, BCode> barcodes) throws DictionaryException {
				return InventItemShortDictionary.createInventItemByBCodeMap(currentCode, barcodes);
			}
			
			@Override
			public void addCommand(InventItem inventItem) {
				InventItemShortDictionary.this.writeCommand(sessionId, getAddCommand(inventItem));
			}
		};

		getJdbcTemplate().query(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
				String sql;
				// A full unload reads tmcTemp; otherwise only tmc rows with changed = 1 are read.
				if (getUnloadInfo().isFull()) {
					sql = ALL_QUERY;
				} else {
					sql = CHANGED_QUERY;
				}
				return createPreparedStatementForward(replaceDbPrefix(sql), con);
			}
		}, handler);

		// Lets the handler finish the final item's group after the last row.
		handler.processLastRow();

		// Failures recorded inside the handler's callbacks surface here as DictionaryException.
		if (handler.getLastException() != null)
			throw new DictionaryException(handler.getLastException().getMessage(), handler.getLastException());

		log.trace("{} unloader = {}, rows added/changed = {}", getTarget(), this.getClass()
				.getSimpleName(), handler.getRowsProcessed());
		
		return handler.getRowsProcessed();
	}	

}
