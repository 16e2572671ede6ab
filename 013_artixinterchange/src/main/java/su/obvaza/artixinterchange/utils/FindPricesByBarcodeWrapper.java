/*
 * For each requested barcode, returns the positive price now in force in pricesTemp, keyed by
 * barcode.
 */
package su.obvaza.artixinterchange.utils;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.springframework.jdbc.core.JdbcTemplate;

public class FindPricesByBarcodeWrapper extends ExtractPricesWrapper<BigDecimal> {

    /**
     * Keeps rows that took effect before now, have not ended and have price > 0. Zero or negative
     * prices never appear, so such barcodes are missing from the map. The IF on the session
     * variable passes only the first sorted row per barcode: a dated end before an open one, the
     * soonest end, then the latest start.
     */
    private static final String FIND_PRICES_BY_CODE =
            "SELECT * FROM (SELECT IF(@curr_barcode <> barcode, @curr_barcode := barcode, NULL) AS barcode, price " +
                    "FROM ( SELECT barcode, price " +
                    "FROM `${clusterId}${dbname}${storeId}`.pricesTemp pt " +
                    "WHERE (pt.barcode IN (%s)) " +
                    " AND effectivedate < NOW() AND (effectivedateend >= NOW() OR effectivedateend IS NULL) AND price > 0 " +
                    " ORDER BY barcode, ISNULL(effectivedateend), effectivedateend, effectivedate DESC) der) der2 WHERE barcode IS NOT NULL";

    /**
     * Must run before the main query so the first barcode differs from the variable's starting
     * value.
     */
    private static final String SET_PARAM_QUERY = "SET @curr_barcode = ''";

    public FindPricesByBarcodeWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        super(replaceDbPrefix, jdbcTemplateFun);
    }

    @Override
    protected String getMainQuery() {
        return FIND_PRICES_BY_CODE;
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
    protected BigDecimal getExtractValue(ResultSet rs) throws SQLException {
        return rs.getBigDecimal("price");
    }
}
