/*
 * For each requested barcode, finds the end timestamp of the price entry now in force in
 * pricesTemp and returns it keyed by barcode.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;

public class FindCurrentRepricesByBarcodesWrapper extends ExtractPricesWrapper<TmcScaleDictionary.DummyPriceDates> {

    /**
     * The inner query keeps rows that began before now and have not yet ended. For each barcode it
     * sorts rows with an end date first, then soonest end, then latest start. IF emits the barcode
     * only when it differs from the session variable, then stores it there. For sorted rows A, A,
     * B this gives A, NULL, B, and the outer filter drops the NULL, leaving one row per barcode.
     */
    private static final String FIND_CURRENT_REPRICES_DATES =
            "SELECT * " +
                    "FROM  " +
                    "(SELECT IF(@curr_barcode_curr_reprice <> barcode, @curr_barcode_curr_reprice := barcode, NULL) AS barcode, " +
                    "effectivedateend " +
                    "FROM " +
                    "  (SELECT barcode, effectivedateend " +
                    "FROM `${clusterId}${dbname}${storeId}`.pricesTemp pt " +
                    "  WHERE pt.barcode IN (%s) " +
                    "AND effectivedate < NOW() AND (effectivedateend >= NOW() OR effectivedateend IS NULL) " +
                    "  ORDER BY barcode, ISNULL(effectivedateend), effectivedateend, effectivedate DESC) der) der2 WHERE barcode IS NOT NULL";

    /**
     * Run first so the variable starts as '', which any nonempty barcode differs from. A value
     * left by an earlier run in the same session could equal the first barcode and drop its row.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_barcode_curr_reprice = ''";

    public FindCurrentRepricesByBarcodesWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_CURRENT_REPRICES_DATES;
    }

    @Override
    protected String getParamQuery() {
        return SET_PARAM_QUERY;
    }

    @Override
    protected String getExtractKey() {
        return BARCODE_KEY;
    }

    @Override
    protected TmcScaleDictionary.DummyPriceDates getExtractValue(ResultSet rs) throws SQLException {
        // The end timestamp, possibly null, goes in the second argument; the first is left null.
        return new TmcScaleDictionary.DummyPriceDates(null, rs.getTimestamp("effectivedateend"));
    }
}
