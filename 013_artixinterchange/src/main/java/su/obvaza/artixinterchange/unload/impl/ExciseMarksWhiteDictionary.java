/*
 * Unloads the excise-mark whitelist grouped by mark id and type. Each group becomes one add
 * command built by a row callback handler, instead of one command per row. Both unload queries
 * sort by excisemarkid and excisetype so that rows of one group arrive next to each other.
 * addUnload streams the rows into the handler, flushes the final group, and then either rethrows
 * the handler's recorded error or returns the processed count. Deletes still come one per key from
 * DELETED_QUERY.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.Assert;

import su.obvaza.artixinterchange.commands.CommandAddExciseMarksWhite;
import su.obvaza.artixinterchange.commands.CommandClearExciseMarkWhite;
import su.obvaza.artixinterchange.commands.CommandDelExciseMarkWhite;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.ExciseMarksWhite;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.artixinterchange.unload.excisemarkswhite.ExciseMarksWhiteRowCallbackHandler;

public class ExciseMarksWhiteDictionary extends AbstractDatabaseDictionary<ExciseMarksWhite, Object[]> {

    private static final Logger log = LoggerFactory.getLogger(ExciseMarksWhiteDictionary.class);

    private static final String ALL_QUERY =
        "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkwhiteTemp " +
            "ORDER BY excisemarkid, excisetype";

    /**
     * Returns every non-deleted row of any key that has at least one row flagged 1 or 2, so the
     * whole group is resent. For example, a key with rows flagged 0, 1 and 2 yields the rows
     * flagged 0 and 1.
     */
    private static final String CHANGED_QUERY =
        "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkwhite " +
            " WHERE CHANGED!=2 AND (excisemarkid, excisetype) IN (" +
            "SELECT excisemarkid, excisetype FROM `${clusterId}${dbname}${storeId}`.excisemarkwhite " +
                "WHERE CHANGED=1 OR CHANGED=2" +
            ") ORDER BY excisemarkid, excisetype";


    /**
     * GROUP BY collapses several deleted rows of one key into a single two-column result, so each
     * key gets one delete command.
     */
    private static final String DELETED_QUERY =
        "SELECT excisemarkid, excisetype FROM `${clusterId}${dbname}${storeId}`.excisemarkwhite " +
            " WHERE   CHANGED =2 GROUP BY excisemarkid, excisetype";

    private static final String [] tableNames = {"excisemarkwhite"};

    /**
     * Private, so instances come only from the two-argument constructor.
     */
    private ExciseMarksWhiteDictionary() {
        super(null, null, null);
    }

    public ExciseMarksWhiteDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    protected InterchangeCommand getAddCommand(ExciseMarksWhite unloadObject) {
        return new CommandAddExciseMarksWhite(unloadObject);
    }

    protected InterchangeCommand getClearCommand() {
        return new CommandClearExciseMarkWhite();
    }

    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    protected String getAllQuery() {
        return ALL_QUERY;
    }

    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    private static final String INVALID_USE_COMMENT = "Invalid use. addExciseMarksWhite overrided!";

    // Rows are grouped by the callback handler in addUnload, so this mapper must not be used
    protected RowMapper<ExciseMarksWhite> getAddCommandRowMapper() {
        // Assert.state(false, …) always throws IllegalStateException, so the return below is never
        // reached.
        Assert.state(false, INVALID_USE_COMMENT);
        return null;
    }

    protected RowMapper<Object[]> getDelCommandRowMapper() {
        return new ArrayRowMapper<>();
    }

    protected InterchangeCommand getDelCommand(Object[] excise) {
        // Arrays without exactly two elements produce no command.
        if (excise == null || excise.length != 2) {
            return null;
        }

        String exciseMarkId = (String) excise[0];
        ExciseType exciseType = ExciseType.fromString((String) excise[1]);
        return new CommandDelExciseMarkWhite(exciseMarkId, exciseType);
    }

    @Override
    protected int addUnload(final String sessionId) throws DictionaryException {
        // Each group the handler completes is written at once as an add command for this session.
        ExciseMarksWhiteRowCallbackHandler rch = new ExciseMarksWhiteRowCallbackHandler() {
            @Override
            public void addCommand(ExciseMarksWhite exciseMarksWhite) {
                writeCommand(sessionId, getAddCommand(exciseMarksWhite));
            }
        };

        getJdbcTemplate().query(new PreparedStatementCreator() {
            @Override
        public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
            String sql = null;
            // The full unload reads the whole Temp table, and the incremental unload reads the
            // changed groups. This SQL repeats ALL_QUERY and CHANGED_QUERY, so an edit to one must
            // be repeated in the other.
            if (getUnloadInfo().isFull()) {
                sql = "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkwhiteTemp ORDER BY excisemarkid, excisetype";
            }
            else {
                sql = "SELECT * FROM `${clusterId}${dbname}${storeId}`.excisemarkwhite  WHERE CHANGED!=2 AND (excisemarkid, excisetype) IN (SELECT excisemarkid, excisetype FROM `${clusterId}${dbname}${storeId}`.excisemarkwhite WHERE CHANGED=1 OR CHANGED=2) ORDER BY excisemarkid, excisetype";
            }
            // The ${...} placeholders are replaced before the statement is prepared.
            return createPreparedStatementForward(replaceDbPrefix(sql), con);
            }
        }, rch);

        // Called after the query ends so that the group still held by the handler is emitted.
        // Without it, the final mark would be lost.
        rch.processLastRow();

        // Errors raised while building or writing commands are read back from the handler and
        // rethrown as DictionaryException, with the original as cause.
        if (rch.getLastException() != null) {
            throw new DictionaryException(rch.getLastException().getMessage(), rch.getLastException());
        } else {
            log.trace("{} unloader = {}, rows added/changed = {}", getTarget(), getClass().getSimpleName(), rch.getRowsProcessed());
            return rch.getRowsProcessed();
        }
    }

}
