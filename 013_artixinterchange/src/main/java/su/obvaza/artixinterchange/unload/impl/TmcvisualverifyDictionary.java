/*
 * Supplies the tmcvisualverify table's queries, mapper and command factories to
 * AbstractDatabaseDictionary. A full load reads tmcvisualverifyTemp, and an incremental run maps
 * rows with changed=1 into Tmcvisualverify beans wrapped in add commands. The tmccode of each
 * changed=2 row is wrapped in a delete command. As with the required-quantity dictionary, the add
 * mapper checks that every bean property is populated.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTmcvisualverify;
import su.obvaza.artixinterchange.commands.CommandClearTmcvisualverify;
import su.obvaza.artixinterchange.commands.CommandDelTmcvisualverify;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Tmcvisualverify;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TmcvisualverifyDictionary extends AbstractDatabaseDictionary<Tmcvisualverify, String> {
    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcvisualverifyTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tmcvisualverify  WHERE  changed =1";
    /**
     * Deleted rows contribute only tmccode, which is the String key handed to getDelCommand.
     */
    private final static String DELETED_QUERY = "SELECT tmccode FROM `${clusterId}${dbname}${storeId}`.tmcvisualverify  WHERE   changed =2";

    private final static String[] tableNames = new String[] {
        "tmcvisualverify"
    };

    public TmcvisualverifyDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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

    @Override
    protected RowMapper<Tmcvisualverify> getAddCommandRowMapper() {
        // The true flag enables BeanPropertyRowMapper's full-population check. A Tmcvisualverify
        // property with no matching column in the select-all result raises an exception rather
        // than staying at its default.
        return new BeanPropertyRowMapper<>(Tmcvisualverify.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTmcvisualverify();
    }

    @Override
    protected InterchangeCommand getAddCommand(Tmcvisualverify unloadObject) {
        return new CommandAddTmcvisualverify(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(String id) {
        // The id is the tmccode value of a changed=2 row.
        return new CommandDelTmcvisualverify(id);
    }
}
