/*
 * For each requested scale code, finds the begin timestamp of the next tmcscalepriceTemp entry
 * that starts in the future, keyed by code.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;

public class FindNextScalePricesDatesWrapper extends ExtractPricesWrapper<TmcScaleDictionary.DummyPriceDates> {

    /**
     * Future rows that have not ended are sorted per code: rows with an end date first, then the
     * earliest begin. The IF keeps only the first row for each code, so for code C with begins on
     * the 3rd and the 7th, the 3rd is returned.
     */
    private static final String FIND_NEXT_SCALE_PRICES_DATES =
            "SELECT * " +
            "FROM  " +
                "(SELECT IF(@curr_code_next_scale_price <> code, @curr_code_next_scale_price := code, NULL) AS code, begin " +
                    "FROM (SELECT code, begin " +
                        "FROM `${clusterId}${dbname}${storeId}`.tmcscalepriceTemp tsp " +
                        "WHERE tsp.code IN (%s) " +
                            "AND begin > NOW() AND (end > NOW() OR end IS NULL) " +
                        "ORDER BY code, ISNULL(end), begin, end) der) der2 WHERE der2.code IS NOT NULL";

    /**
     * Without this reset, a leftover value equal to the first code would turn that code's first
     * row into NULL and drop it.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_code_next_scale_price = ''";

    public FindNextScalePricesDatesWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_NEXT_SCALE_PRICES_DATES;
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
        // Only the begin timestamp is set, in the first argument.
        return new TmcScaleDictionary.DummyPriceDates(rs.getTimestamp("begin"), null);
    }
}
