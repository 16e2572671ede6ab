/*
 * Gives the shared database-dictionary base the agent-specific pieces: which queries to run, how
 * to turn a row into an Agent bean, and which command to build for a clear, for an added or
 * changed row, or for a deleted key. A deleted agent is identified only by its code string, the
 * sole column the delete query returns, which is why the key type is String.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAgent;
import su.obvaza.artixinterchange.commands.CommandClearAgent;
import su.obvaza.artixinterchange.commands.CommandDelAgent;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Agent;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AgentDictionary extends AbstractDatabaseDictionary<Agent, String> {

    /**
     * A full load reads agentTemp. Changed rows (flag 1) and deleted rows (flag 2) come from
     * agent.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.agentTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.agent  WHERE  changed =1";
    private static final String DELETED_QUERY = "SELECT code FROM `${clusterId}${dbname}${storeId}`.agent  WHERE   changed =2";

    private static final String[] tableNames = {"agent"};

    public AgentDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames));
    }

    @Override
    protected String getChangedQuery() {
        return CHANGED_QUERY;
    }

    @Override
    protected String getAllQuery() {
        return ALL_QUERY;
    }

    @Override
    protected String getDeleteQuery() {
        return DELETED_QUERY;
    }

    /**
     * A lenient Spring mapper: columns are matched to properties by name, ignoring case and
     * underscores. A bean property with no matching column is left unset instead of causing an
     * error.
     */
    @Override
    protected RowMapper<Agent> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<Agent>(Agent.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAgent();
    }

    @Override
    protected InterchangeCommand getAddCommand(Agent object) {
        return new CommandAddAgent(object);
    }

    /**
     * The id is the code value read by the delete query.
     */
    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelAgent(id);
    }
}
