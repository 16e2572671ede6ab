/*
 * Looks up one value per key in a single query. A subclass supplies four things: a query that
 * resets a session variable, a main query with a `%s` slot for an IN list, the name of the key
 * column, and an extractor that turns a row into a value. This class fills the IN list with one
 * placeholder per input, binds the inputs in order and passes each result row to a consumer.
 * `findPricesResult` collects the rows into a map keyed by the key column.
 * `findPricesAndMergeResult` hands the rows straight to the caller's consumer. Both the reset and
 * the main query run on the one connection given to the callback, so they share a session
 * variable.
 */
package su.obvaza.artixinterchange.utils;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

/*
    Последовательность запросов должна быть строго такая:
    1) 1й запрос для задания переменной (см. метод getParamQuery)
    2) 2й запрос на получение данных (метод getMainQuery)
 */
public abstract class ExtractPricesWrapper<T> {

    private static final Logger log = LoggerFactory.getLogger(ExtractPricesWrapper.class);

    protected static final String BARCODE_KEY = "barcode";
    protected static final String CODE_KEY = "code";

    /**
     * Applied to the main query before the IN list is inserted, to fill the `${...}` placeholders
     * in its table name.
     */
    private final Function<String, String> replaceDbPrefix;
    private final Supplier<JdbcTemplate> jdbcTemplateFun;

    protected ExtractPricesWrapper(UnaryOperator<String> replaceDbPrefix, Supplier<JdbcTemplate> jdbcTemplateFun) {
        this.replaceDbPrefix = replaceDbPrefix;
        this.jdbcTemplateFun = jdbcTemplateFun;
    }

    /**
     * A later row with the same key replaces an earlier one. A row whose reading throws is logged
     * and skipped, and the remaining rows are still read. Null or empty input returns an empty map
     * without touching the database.
     */
    public Map<String, T> findPricesResult(Collection<String> inParams) {
        Map<String, T> result = new HashMap<>();

        execute(inParams, rs -> {
            try {
                result.put(rs.getString(getExtractKey()), getExtractValue(rs));
            } catch (SQLException e) {
                log.error("Error while extract value from resultSet. ", e);
            }
        });
        return result;
    }

    /**
     * The consumer gets the live ResultSet positioned on each row in turn. It must read the row
     * before returning, because the set is closed once the loop ends.
     */
    public void findPricesAndMergeResult(Collection<String> inParams, Consumer<ResultSet> mapper) {
        execute(inParams, mapper);
    }

    private void execute(Collection<String> inParams, Consumer<ResultSet> mapper) {
        if (CollectionUtils.isNotEmpty(inParams)) {
            String modifiedSql = replaceDbPrefix.apply(getMainQuery());
            // Duplicates in the input also get a placeholder each: three barcodes give "?,?,?",
            // which String.format puts into the query's %s slot.
            String separatedParameters = inParams.stream().map(s -> "?").collect(Collectors.joining(","));
            String sqlResult = String.format(modifiedSql, separatedParameters);

            JdbcTemplate jdbcTemplate = jdbcTemplateFun.get();
            jdbcTemplate.execute((ConnectionCallback<Integer>) con -> {
                con.setAutoCommit(false);
                try (PreparedStatement statement = con.prepareStatement(sqlResult)) {
                    //Execute temp var initializer, because current query uses in SQL-query
                    statement.execute(getParamQuery());

                    // JDBC parameters are 1-based, so the input at position i in the collection's
                    // iteration order is bound to index i+1.
                    int i = 0;
                    for (String barcode : inParams) {
                        statement.setString(i + 1, barcode);
                        i++;
                    }
                    int rowNum = 0;
                    try (ResultSet resultSet = statement.executeQuery()) {
                        while (resultSet.next()) {
                            mapper.accept(resultSet);
                        }
                    }
                    return rowNum;
                }
            });
        }
    }

    protected abstract String getMainQuery();

    protected abstract String getParamQuery();

    protected abstract String getExtractKey();

    protected abstract T getExtractValue(ResultSet rs) throws SQLException;

}
