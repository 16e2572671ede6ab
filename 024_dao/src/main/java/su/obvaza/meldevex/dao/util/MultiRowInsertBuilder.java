/*
 * Writes a list of objects into a MySQL table as multi-row INSERT ... ON DUPLICATE KEY UPDATE
 * statements, split into chunks. The fluent steps run in order: into checks the table name,
 * columns checks the column names, chunkSize optionally caps rows per statement, values captures
 * the rows and binder, and build executes. InsertStep builds the quoted INSERT head and upsert
 * tail once. For each chunk it appends one placeholder group per row, has the RowBinder add the
 * matching parameters, and sends the statement through the given template.
 */
package su.obvaza.meldevex.dao.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Spring Named parameter based multy-line INSERT SQL builder.
 *
 * <pre>
 * {@code
 * public class Order {
 *     String orderId;
 *     String partnerRef;
 *     Integer status;
 * }
 *
 * void orderBulkInsert() {
 *     List<Order> orders = ...;
 *     MultiRowInsertBuilder.into("orders")
 *         .columns(new String[]{"order_id", "partner_ref", "status"})
 *         .chunkSize(1000)
 *         .values(orders, (params, order, idx) -> {
 *             params.addValue("order_id" + idx, order.getOrderId());
 *             params.addValue("partner_ref" + idx, order.getPartnerRef());
 *             params.addValue("status" + idx, order.getStatus());
 *         })
 *         .build(jdbcTemplate);
 * }
 * }
 * </pre>
 * generate (pseudo-code example):
 * <pre>
 *     INSERT INTO 'orders' ('order_id', 'partner_ref', 'status') VALUES
 *         (:order_id0, :partner_ref0, :status0), (:order_id1, :partner_ref1, :status1), ...
 *         ON DUPLICATE KEY UPDATE order_id = VALUES(order_id), partner_ref = VALUES(partner_ref), status =
 *         VALUES(status)
 * </pre>
 *
 * params:
 * <pre>{@code {..., order_idXXX=..., partner_refXXX=..., statusXXX=..., ...}}</pre>
 *
 */
public final class MultiRowInsertBuilder {
    /**
     * The first character is a letter or underscore and the rest are word characters, so no
     * backtick, quote or space gets through; a checked name can be wrapped in backticks and reused
     * as a parameter-name prefix unchanged.
     */
    private static final Pattern SQL_IDENTIFIER_PATTERN = Pattern.compile("^[a-zA-Z_]\\w*$");
    private MultiRowInsertBuilder() {
    }

    public static TableStep into(@NonNull String table) {
        validateIdentifier(table);
        return new TableStep(table);
    }
    public static final class TableStep {
        private final String table;
        private String[] columns;
        /**
         * Zero means unset; InsertStep then puts all rows into one statement.
         */
        private int chunkSize = 0;
        private TableStep(@NonNull String table) {
            this.table = table;
        }
        /**
         * Must be called before values, because InsertStep streams this array and an unset one
         * fails there with a NullPointerException; a null element is rejected by
         * validateIdentifier.
         */
        public TableStep columns(@NonNull String[] columns) {
            if (columns.length == 0) {
                throw new IllegalArgumentException("columns must not empty");
            }
            for (String column : columns) {
                validateIdentifier(column);
            }
            this.columns = columns;
            return this;
        }

        /**
         * Number of rows in one sql query
         *
         * @return step
         */
        public TableStep chunkSize(int chunkSize) {
            if (chunkSize <= 0) {
                throw new IllegalArgumentException("chunkSize must be positive");
            }
            this.chunkSize = chunkSize;
            return this;
        }

        /**
         * An empty list is refused, so rows.size() is positive when InsertStep uses it as the
         * default chunk size, and the build loop always advances.
         */
        public <T> InsertStep<T> values(@NonNull List<T> rows, @NonNull RowBinder<T> rowBinder) {
            if (rows.isEmpty()) {
                throw new IllegalArgumentException("rows must not be empty");
            }
            return new InsertStep<>(table, columns, chunkSize, rows, rowBinder);
        }
    }
    public static final class InsertStep<T> {

        private final String insertPrefix;
        private final String upsertSuffix;
        private final String[] columns;
        private final String[] quoteColumns;
        private final int chunkSize;
        private final List<T> rows;
        private final RowBinder<T> rowBinder;
        private InsertStep(
            String table,
            String[] columns,
            int chunkSize,
            List<T> rows,
            RowBinder<T> rowBinder
        ) {
            this.columns = columns;
            this.quoteColumns = Arrays
                .stream(columns)
                .map(InsertStep::quoteIdentifier)
                .toArray(String[]::new);
            this.insertPrefix = buildInsertPrefix(table, this.quoteColumns);
            this.upsertSuffix = buildUpsertSuffix(this.quoteColumns);
            // At least 1 in both branches, since rows is never empty here.
            this.chunkSize = chunkSize > 0 ? chunkSize : rows.size();
            this.rows = rows;
            this.rowBinder = rowBinder;
        }

        /**
         * Runs one INSERT per chunk, in list order. For example, 2500 rows with chunkSize 1000
         * give ranges [0,1000), [1000,2000) and [2000,2500): three statements holding 1000, 1000
         * and 500 row groups. Each statement is executed as soon as it is built.
         */
        public void build(@NonNull NamedParameterJdbcTemplate jdbcTemplate) {
            for (int start = 0; start < rows.size(); start += chunkSize) {
                final int end = Math.min(start + chunkSize, rows.size());
                final ParameterizedInsertSql query = buildParameterizedInsert(rows.subList(start, end));
                query.execute(jdbcTemplate);
            }
        }

        /**
         * Row indexes restart at zero for every chunk and each statement gets a fresh parameter
         * map, so the binder sees positions within the chunk, not within the whole list.
         */
        private ParameterizedInsertSql buildParameterizedInsert(List<T> chunk) {
            final MapSqlParameterSource params = new MapSqlParameterSource();
            final StringBuilder sql = new StringBuilder(insertPrefix);
            for (int rowIndex = 0; rowIndex < chunk.size(); rowIndex++) {
                if (rowIndex > 0) {
                    sql.append(", ");
                }
                sql.append('(');
                appendValuePlaceholders(sql, rowIndex);
                sql.append(')');
                // The binder must add one key per column named column plus rowIndex, matching the
                // placeholders just written, or the template cannot resolve them.
                rowBinder.bind(params, chunk.get(rowIndex), rowIndex);
            }
            sql.append(upsertSuffix);
            return new ParameterizedInsertSql(sql.toString(), params);
        }

        private void appendValuePlaceholders(StringBuilder sql, int rowIndex) {
            for (int columnIndex = 0; columnIndex < columns.length; columnIndex++) {
                if (columnIndex > 0) {
                    sql.append(", ");
                }
                // Placeholders use the unquoted column name followed by the row index: column
                // status in row 3 gives :status3.
                sql.append(':').append(columns[columnIndex]).append(rowIndex);
            }
        }

        private static String buildInsertPrefix(String table, String[] columns) {
            final StringBuilder sb = new StringBuilder("INSERT INTO ");
            sb.append(quoteIdentifier(table)).append(" (");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(columns[i]);
            }
            sb.append(") VALUES ");
            return sb.toString();
        }

        /**
         * On a duplicate key, every listed column is overwritten with the incoming row's value;
         * for columns a and b this yields " ON DUPLICATE KEY UPDATE `a` = VALUES(`a`), `b` =
         * VALUES(`b`)".
         */
        private static String buildUpsertSuffix(String[] columns) {
            final StringBuilder sb = new StringBuilder(" ON DUPLICATE KEY UPDATE ");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                final String identifier = columns[i];
                sb.append(String.format("%s = VALUES(%s)", identifier, identifier));
            }
            return sb.toString();
        }

        /**
         * Pairs one chunk's SQL text with its parameter map so build can run it with a single
         * update call.
         */
        private static final class ParameterizedInsertSql {
            private final String sqlTemplate;
            private final MapSqlParameterSource parameters;
            private ParameterizedInsertSql(String sqlTemplate, MapSqlParameterSource parameters) {
                this.sqlTemplate = sqlTemplate;
                this.parameters = parameters;
            }
            private void execute(NamedParameterJdbcTemplate jdbcTemplate) {
                jdbcTemplate.update(sqlTemplate, parameters);
            }
        }

        /**
         * wrap identifier in backticks
         */
        private static String quoteIdentifier(String identifier) {
            return String.format("`%s`", identifier);
        }
    }

    /**
     * check identifier valid
     */
    private static void validateIdentifier(String name) {
        // Null, blank or non-matching names such as "order-id" or "1st" are rejected, and the name
        // is included in the message.
        if (StringUtils.isBlank(name) || !SQL_IDENTIFIER_PATTERN.matcher(name).matches()) {
            throw new IllegalArgumentException("illegal name: " + name);
        }
    }

    /**
     * Function, used to add value from Object to parameter map
     * example:
     *      params.addValue("order_id" + index, order.getOrderId());
     *      params.addValue("partner_ref" + index, order.getPartnerRef());
     *      ...
     * @param <T> object type
     */
    @FunctionalInterface
    public interface RowBinder<T> {
        /**
         * Called once per row while that row's statement is being built, with rowIndex counted
         * within the current chunk.
         */
        void bind(MapSqlParameterSource params, T row, int rowIndex);
    }

}
