/*
 * For each requested scale code, returns the positive price now in force in tmcscalepriceTemp,
 * keyed by code.
 */
package su.obvaza.artixinterchange.utils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

public class FindDiscountPricesByTmcCodeWrapper extends ExtractPricesWrapper<BigDecimal> {

    /**
     * Keeps rows that began before now, have not ended and have price > 0. A code whose only
     * current rows have a zero or negative price is therefore absent from the map. Per code, the
     * first row in sort order wins: a dated end before an open one, the soonest end, then the
     * latest begin.
     */
    private static final String FIND_DISCOUNT_PRICES_BY_CODE =
                    "SELECT * FROM (SELECT IF(@curr_code <> code, @curr_code := code, NULL) AS code, price " +
                    "FROM (SELECT code, price " +
                    "FROM `${clusterId}${dbname}${storeId}`.tmcscalepriceTemp tsp " +
                    "WHERE (tsp.code IN (%s)) " +
                    "AND begin < NOW() AND (end >= NOW() OR end IS NULL) " +
                    "AND price > 0 ORDER BY code, ISNULL(end), end, begin DESC) der) der2 WHERE code IS NOT NULL";

    /**
     * Clears the variable so the first code in the sorted output is not mistaken for a repeat.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_code = ''";

    public FindDiscountPricesByTmcCodeWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_DISCOUNT_PRICES_BY_CODE;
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
    protected BigDecimal getExtractValue(ResultSet rs) throws SQLException {
        return rs.getBigDecimal("price");
    }
}
