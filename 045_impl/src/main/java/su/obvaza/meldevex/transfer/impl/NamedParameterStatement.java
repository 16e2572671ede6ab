/*
 * Turns SQL with named ":name" parameters into a JDBC PreparedStatement. The constructor scans the
 * text once, writes "?" for each name and records which 1-based positions each name took;
 * setObject then binds one value to every position of that name. Text inside a quote is copied
 * unchanged, so a colon inside a literal stays a colon. Execution and batching go straight to the
 * wrapped statement, and close releases it.
 */
package su.obvaza.meldevex.transfer.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PreparedStatement with ":name" parameters. Each name is replaced by "?" and may occur several
 * times; text inside quotes or backticks is left as it is.
 */
public class NamedParameterStatement implements AutoCloseable {

    private final PreparedStatement statement;
    /**
     * Maps each parameter name to the JDBC positions it was given, in order of appearance; it is
     * filled only by parse.
     */
    private final Map<String, List<Integer>> indexes = new HashMap<>();

    public NamedParameterStatement(Connection connection, String sql) throws SQLException {
        // parse fills indexes while building the SQL; the field initializer has already run before
        // this constructor body.
        statement = connection.prepareStatement(parse(sql));
    }

    private String parse(String sql) {
        StringBuilder parsed = new StringBuilder(sql.length());
        char quote = 0;
        // Next JDBC position to hand out; JDBC numbers parameters from 1.
        int index = 1;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            // Inside a quote, everything is copied until the same quote character comes back. In
            // 'it''s', the doubled quote closes and at once reopens, so the whole literal stays in
            // quote mode.
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"' || c == '`') {
                quote = c;
            } else if (c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(i + 1))) {
                int j = i + 2;
                while (j < sql.length() && Character.isJavaIdentifierPart(sql.charAt(j))) {
                    j++;
                }
                // Example: "WHERE a = :id OR b = :id AND c = :x" gives id -> [1, 2] and x -> [3],
                // and the SQL becomes "WHERE a = ? OR b = ? AND c = ?".
                indexes.computeIfAbsent(sql.substring(i + 1, j), k -> new ArrayList<>()).add(index++);
                parsed.append('?');
                // Jumps to the last character of the name, so the loop's i++ lands on the first
                // character after it; continue keeps the name itself out of the output.
                i = j - 1;
                continue;
            }
            parsed.append(c);
        }
        return parsed.toString();
    }

    public void setObject(String name, Object value) throws SQLException {
        List<Integer> positions = indexes.get(name);
        // A name that does not occur in the SQL is refused rather than ignored.
        if (positions == null) {
            throw new IllegalArgumentException("Parameter not found: " + name);
        }
        for (int position : positions) {
            statement.setObject(position, value);
        }
    }

    public void addBatch() throws SQLException {
        statement.addBatch();
    }

    public int[] executeBatch() throws SQLException {
        return statement.executeBatch();
    }

    public ResultSet executeQuery() throws SQLException {
        return statement.executeQuery();
    }

    public int executeUpdate() throws SQLException {
        return statement.executeUpdate();
    }

    @Override
    public void close() throws SQLException {
        statement.close();
    }
}
