/*
 * For each requested barcode, finds the start timestamp of the next price entry in pricesTemp that
 * begins in the future, keyed by barcode.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;

public class FindNextRepricesByBarcodesWrapper extends ExtractPricesWrapper<TmcScaleDictionary.DummyPriceDates> {

    /**
     * Keeps future rows that have not ended. For each barcode it sorts rows with an end date
     * before open-ended ones, then by earliest effectivedate. The IF on the session variable
     * passes only the first row per barcode, so for B with upcoming starts on the 5th and the 9th,
     * the 5th is returned.
     */
    private static final String FIND_NEXT_REPRICES_DATES =
            "SELECT * FROM  " +
                    "(SELECT IF(@curr_barcode_next_reprice <> barcode, @curr_barcode_next_reprice := barcode, NULL) AS barcode, effectivedate FROM " +
                    "     (SELECT barcode, effectivedate FROM `${clusterId}${dbname}${storeId}`.pricesTemp pt WHERE pt.barcode IN (%s) " +
                    "        AND effectivedate > NOW() AND (effectivedateend > NOW() OR effectivedateend IS NULL) " +
                    "      ORDER BY barcode, ISNULL(effectivedateend), effectivedate, effectivedateend) der) der2 WHERE der2.barcode IS NOT NULL";

    /**
     * Resets the per-barcode marker so the first barcode in each run is kept.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_barcode_next_reprice = ''";

    public FindNextRepricesByBarcodesWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_NEXT_REPRICES_DATES;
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
        // Only the start timestamp is filled, as the first argument; the second stays null.
        return new TmcScaleDictionary.DummyPriceDates(rs.getTimestamp("effectivedate"), null);
    }
}
