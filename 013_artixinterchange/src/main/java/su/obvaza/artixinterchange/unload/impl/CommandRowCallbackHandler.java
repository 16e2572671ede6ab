/*
 * Spring's JdbcTemplate calls this row callback once per result row. Each row is turned into a
 * command through the CommandByResultSet strategy, and any non-null command is written to the NES
 * service under the fixed session id. A running count of written commands backs getRowsProcessed
 * and wasChanges.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowCallbackHandler;

import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.nes.NESService;

public class CommandRowCallbackHandler implements RowCallbackHandler {
    private static final Logger log = LoggerFactory.getLogger(CommandRowCallbackHandler.class);
    /**
     * Progress is traced once every 10000 written commands, e.g. at 10000 and 20000.
     */
    private static final int LOG_PERIOD = 10000;
    /**
     * Rows that produce no command are not counted.
     */
    private int count = 0;
    private final CommandByResultSet cbrs;
    private final String sessionId;
    private final NESService nesService;

    public CommandRowCallbackHandler(String sessionId, CommandByResultSet cbrs, NESService nesService) {
        this.cbrs = cbrs;
        this.sessionId = sessionId;
        this.nesService = nesService;
    }

    @Override
    public void processRow(ResultSet rs) throws SQLException {
        InterchangeCommand command = cbrs.getCommand(rs);
        if (command != null) {
            writeCommand(sessionId, command);
            count++;
            // The count is checked only after an increment, so the first trace line appears at
            // exactly LOG_PERIOD commands.
            if ((count % LOG_PERIOD) == 0) {
                log.trace("rows processed:{}", count);
            }
        }
    }

    public int getRowsProcessed() {
        return count;
    }

    /**
     * Returns true once at least one command has been written. Null results from cbrs do not count
     * as changes.
     */
    public boolean wasChanges() {
        return count > 0;
    }

    public void writeCommand(String sessionId, InterchangeCommand command) {
        nesService.writeCommand(sessionId, command);
    }
}
