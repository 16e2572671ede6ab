/*
 * Unloads client phone numbers into interchange commands by supplying the base dictionary with
 * three SQL queries, a bean row mapper and factories for clear, add and delete commands. Full
 * unloads read the clientTemp table, while incremental unloads read the client table's changed
 * flag: rows flagged 1 that still have a phone become add commands, and other rows become delete
 * commands keyed by the String idclient. The backtick-quoted schema name is built from the
 * ${clusterId}${dbname}${storeId} placeholders, which need replacing before the SQL can run.
 */
package su.obvaza.artixinterchange.unload.impl;

import com.google.common.collect.ImmutableList;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddClient;
import su.obvaza.artixinterchange.commands.CommandClearClient;
import su.obvaza.artixinterchange.commands.CommandDelClient;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Client;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class ClientPhoneDictionary extends AbstractDatabaseDictionary<Client, String> {
    /**
     * Clients without a phone number are left out of a full unload, so the target receives only
     * clients that can be looked up by phone.
     */
    private static final String ALL_QUERY =
            "select idclient, phonenumber from `${clusterId}${dbname}${storeId}`.clientTemp WHERE phonenumber IS NOT NULL";
    private static final String CHANGED_QUERY =
            "select idclient, phonenumber from `${clusterId}${dbname}${storeId}`.client where changed =1 AND phonenumber IS NOT NULL";
    /**
     * Besides rows flagged as deleted (changed=2), this picks up edited rows whose phone was
     * cleared. For example, a client saved with changed=1 and a NULL phonenumber is excluded by
     * CHANGED_QUERY and lands here, so its entry is deleted rather than re-added without a number.
     */
    private static final String DELETED_QUERY =
            "select idclient from `${clusterId}${dbname}${storeId}`.client where changed=2 or (changed=1 AND phonenumber IS NULL)";

    private static final String[] tableNames = new String[]{"client"};

    public ClientPhoneDictionary(TargetInfo target, UnloadInfo unloadInfo) {
        // Only the client table, restricted to these two columns, is registered as the local
        // unload table.
        super(target, unloadInfo, UnloadTable.createLocalUnloadTables(tableNames[0], ImmutableList.of("idclient", "phonenumber")));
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

    @Override
    protected RowMapper<Client> getAddCommandRowMapper() {
        // Columns idclient and phonenumber fill Client properties by matching names. There is no
        // full-population check, so Client properties without a column stay unset.
        return new BeanPropertyRowMapper<Client>(Client.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearClient();
    }

    @Override
    protected InterchangeCommand getAddCommand(Client unloadObject) {
        return new CommandAddClient(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        return new CommandDelClient(id);
    }


}
