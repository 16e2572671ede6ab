/*
 * For each requested scale code, finds the end timestamp of the entry now in force in
 * tmcscalepriceTemp and returns it keyed by code.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;

public class FindCurrentScalePricesDatesWrapper extends ExtractPricesWrapper<TmcScaleDictionary.DummyPriceDates> {

    /**
     * Rows that began before now and have not ended are sorted per code: rows with an end date
     * first, then the soonest end, then the latest begin. IF keeps the code only on the first row
     * of each code and sets the rest to NULL, so for rows X, X, Y the second X is dropped by the
     * outer filter.
     */
    private static final String FIND_CURRENT_SCALE_PRICES_DATES =
            "SELECT * " +
                    "FROM  " +
                    "(SELECT IF(@curr_code_curr_scale_price <> code, @curr_code_curr_scale_price := code, NULL) AS code, " +
                    "end " +
                    "FROM " +
                    " (SELECT code, end " +
                    "FROM `${clusterId}${dbname}${storeId}`.tmcscalepriceTemp tsp " +
                    "WHERE tsp.code IN (%s) " +
                    "AND begin < NOW() AND (end >= NOW() OR end IS NULL) " +
                    "ORDER BY code, ISNULL(end), end, begin DESC) der) der2 WHERE code IS NOT NULL";

    /**
     * Must run before the main query so the first code always differs from the variable, even if
     * an earlier run in this session left a value that equals it.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_code_curr_scale_price = ''";

    public FindCurrentScalePricesDatesWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_CURRENT_SCALE_PRICES_DATES;
    }

    @Override
    protected String getParamQuery() {
        return SET_PARAM_QUERY;
    }

    @Override
    protected String getExtractKey() {
        return CODE_KEY;
    }

    @Override
    protected TmcScaleDictionary.DummyPriceDates getExtractValue(ResultSet rs) throws SQLException {
        // Only the end timestamp is set, in the second argument; it is null for an open-ended
        // entry.
        return new TmcScaleDictionary.DummyPriceDates(null, rs.getTimestamp("end"));
    }
}
