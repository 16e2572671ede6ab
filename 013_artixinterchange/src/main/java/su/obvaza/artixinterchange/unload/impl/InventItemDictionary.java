/*
 * Builds full item records for unloading: addUnload streams tmc rows, ordered by code then
 * barcode, into an InventItemRowCallcackHandler. The handler passes each code's barcode map to
 * createInventItemByBCodeMap, which picks the main barcode and adds sale restrictions from one
 * extra query and prices from one query per barcode. It then calls addCommand, which writes an add
 * command for the session. Exceptions gathered by the handler are rethrown after the stream ends,
 * and the handler's row count is returned.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.PreparedStatementCreator;

import su.obvaza.artixinterchange.domain.AdditionalPrice;
import su.obvaza.artixinterchange.domain.InventItem;
import su.obvaza.artixinterchange.domain.InventItem.AdditionalBCode;
import su.obvaza.artixinterchange.domain.TimePeriod;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.goods.BCode;
import su.obvaza.artixinterchange.unload.goods.InventItemRowCallcackHandler;
import su.obvaza.artixinterchange.utils.BeanPropertyDictRowMapper;
import su.obvaza.artixinterchange.utils.NullableResultSetUtils;

public class InventItemDictionary extends InventItemBaseDictionary {
	private static final Logger log = LoggerFactory.getLogger(InventItemDictionary.class);
	
	/**
	 * Run once for each barcode of each item, with the barcode bound to the ? parameter.
	 */
	private static final String TPRICES_ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.tpricesTemp where  bcode = ?";
	/**
	 * The aliases rename the date, day and time columns so BeanPropertyRowMapper can match them to
	 * TimePeriod properties.
	 */
	private static final String TMCSALERESTRICT_ALL_QUERY = "select datebeg as date_start,dateend as date_end,daysbeg as day_start,daysend as day_end,timebeg as time_start,timeend as time_end from `${clusterId}${dbname}${storeId}`.tmcsalerestrictTemp where  tmccode = ?";
	
	/**
	 * The left joins keep every tmcTemp code, so this returns every tmcTemp row; sorting by code
	 * then bcode keeps all rows of one item together for the handler.
	 */
	private static final String ALL_QUERY = 
			" SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcTemp s JOIN ("
					+ " SELECT DISTINCT t.code FROM `${clusterId}${dbname}${storeId}`.tmcTemp t"
					+ " LEFT JOIN `${clusterId}${dbname}${storeId}`.tpricesTemp tp"
					+ " ON t.bcode = tp.bcode"
					+ " LEFT JOIN `${clusterId}${dbname}${storeId}`.tmcsalerestrictTemp tsr"
					+ " ON  tsr.tmccode = t.code "
					+ " ) q ON q.code = s.code "
					+ "  ORDER BY s.CODE,s.bcode";

	
	
	/**
	 * The inner query picks codes where the item row, a price of one of its barcodes or one of its
	 * sale restrictions has a nonzero changed flag. The outer join then returns every tmc row of
	 * those codes except rows with changed = 2, which the delete query covers. Example: if only a
	 * price of barcode X changed, all barcode rows of X's item are reloaded.
	 */
	private static final String CHANGED_QUERY =
			" SELECT * FROM `${clusterId}${dbname}${storeId}`.tmc s JOIN ("
					+ " SELECT DISTINCT t.code FROM `${clusterId}${dbname}${storeId}`.tmc t"
					+ " LEFT JOIN `${clusterId}${dbname}${storeId}`.tprices tp"
					+ " ON t.bcode = tp.bcode"
					+ " LEFT JOIN `${clusterId}${dbname}${storeId}`.tmcsalerestrict tsr"
					+ " ON  tsr.tmccode = t.code "
					+ " WHERE (t.changed <>0 OR tp.changed <>0 OR tsr.changed <> 0 ) "
					+ " ) q ON q.code = s.code"
					+ " WHERE CHANGED<>2"
					+ " ORDER BY s.CODE,s.bcode";

	private static final String[] tableNames = { "tmc", "tprices", "tmcsalerestrict" };

	public InventItemDictionary(TargetInfo target, UnloadInfo unloadInfo) {
		super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
	}
	
	/**
	 * The main barcode's item becomes the result, and prices are fetched for every barcode in the
	 * map. The barcode equal to the item's own barcode puts its prices on the item; all others
	 * become additional barcodes carrying their own prices.
	 */
	private InventItem createInventItemByBCodeMap(String code, Map<String, BCode> barcodes)
			throws DictionaryException {
		List<AdditionalBCode> additionalBCodes = new ArrayList<>();
		BCode basicBCode;

		basicBCode = getBasicBcode(code, barcodes);

		InventItem inventItem = basicBCode.getInventItem();
		List<TimePeriod> sellRestrictions = getSellRestrictions(code);
		TimePeriod[] sellRestrictionsArray = sellRestrictions
				.toArray(new TimePeriod[sellRestrictions.size()]);
		inventItem.setSellRestrictPeriods(sellRestrictionsArray);

		BCode curBCode;
		additionalBCodes.clear();
		Iterator<String> bcodeIterator = barcodes.keySet().iterator();
		while (bcodeIterator.hasNext()) {
			curBCode = barcodes.get(bcodeIterator.next());
			AdditionalBCode additionalBCode = curBCode.getAdditionalBCode();
			List<AdditionalPrice> additionalPrices = getBcodeAdditionalPrices(additionalBCode.getBarcode());
			// Compares against the item's barcode field, not the map key chosen by getBasicBcode.
			if (additionalBCode.getBarcode().equals(inventItem.getBarcode())) {
				inventItem.setAdditionalPrices(additionalPrices
						.toArray(new AdditionalPrice[additionalPrices.size()]));
			} else {
				additionalBCode.setAdditionalPrices(additionalPrices
						.toArray(new AdditionalPrice[additionalPrices.size()]));
				additionalBCodes.add(additionalBCode);
			}
		}
		AdditionalBCode[] addbcodes = additionalBCodes
				.toArray(new AdditionalBCode[additionalBCodes.size()]);
		inventItem.setBarcodes(addbcodes);
		return inventItem;
	}

	private List<AdditionalPrice> getBcodeAdditionalPrices(String bcode) {
		List<AdditionalPrice> additionalPrices = getJdbcTemplate().query(
				replaceDbPrefix(TPRICES_ALL_QUERY),
				new Object[] { bcode },
				new BeanPropertyDictRowMapper<AdditionalPrice>() {
					@Override
					public AdditionalPrice mapRow(ResultSet rs, int rowNum) throws SQLException {
						AdditionalPrice additionalPrice = new AdditionalPrice();
						additionalPrice.setName(rs.getString("name"));
						additionalPrice.setPrice(rs.getBigDecimal("price"));
						// The index column is read through NullableResultSetUtils rather than
						// rs.getInt, which would turn SQL NULL into 0.
						additionalPrice.setPricecode(NullableResultSetUtils.getInteger(rs, "index"));
						return additionalPrice;
					}
				});
		return additionalPrices;
	}

	/**
	 * The true flag makes mapping fail if a TimePeriod property has no matching aliased column.
	 */
	private List<TimePeriod> getSellRestrictions(String code) {
		List<TimePeriod> sellRestrictions = getJdbcTemplate().query(
				replaceDbPrefix(TMCSALERESTRICT_ALL_QUERY),
				new Object[] { code },
				new BeanPropertyRowMapper<TimePeriod>(TimePeriod.class, true));
		return sellRestrictions;
	}	

	@Override
	protected int addUnload(String sessionId) throws DictionaryException {
		// Adapts the handler's callbacks to this instance, so grouped rows are built by
		// createInventItemByBCodeMap and written under sessionId.
		InventItemRowCallcackHandler handler = new InventItemRowCallcackHandler() {
			
			@Override
			public InventItem createInventItemByBCodeMap(String currentCode,
					Map<String, BCode> barcodes) throws DictionaryException {
				return InventItemDictionary.this.createInventItemByBCodeMap(currentCode, barcodes);
			}
			
			@Override
			public void addCommand(InventItem inventItem) {
				InventItemDictionary.this.writeCommand(sessionId, getAddCommand(inventItem));
			}
		};

		getJdbcTemplate().query(new PreparedStatementCreator() {
			public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
				String sql;
				// A full unload reads the Temp tables; otherwise only items selected by the
				// changed flags are read.
				if (getUnloadInfo().isFull()) {
					sql = ALL_QUERY;
				} else {
					sql = CHANGED_QUERY;
				}
				return createPreparedStatementForward(replaceDbPrefix(sql), con);
			}
		}, handler);

		// Called after the query has consumed every row, so the handler can also finish the last
		// item's group.
		handler.processLastRow();

		// The handler records a failure instead of throwing from its callback; it is rethrown here
		// wrapped in DictionaryException.
		if (handler.getLastException() != null)
			throw new DictionaryException(handler.getLastException().getMessage(), handler.getLastException());

		log.trace("{} unloader = {}, rows added/changed = {}", getTarget(), this.getClass()
				.getSimpleName(), handler.getRowsProcessed());
		
		return handler.getRowsProcessed();
	}		
	
}
