/*
 * Supplies the tr table's queries, mappers and command factories to AbstractDatabaseDictionary. A
 * full load reads trTemp, and rows with changed=1 become add commands carrying Tr beans. The key
 * of a deleted row is itself a Tr, built from the three columns id, idtype and lang, so the add
 * and delete paths share one property-name mapping onto the same class.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddTr;
import su.obvaza.artixinterchange.commands.CommandClearTr;
import su.obvaza.artixinterchange.commands.CommandDelTr;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Tr;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class TrDictionary extends AbstractDatabaseDictionary<Tr, Tr> {

    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.trTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.tr  WHERE  changed=1";
    /**
     * The three columns id, idtype and lang together identify a row. getDelCommandRowMapper maps
     * them into a Tr whose other properties stay at their defaults.
     */
    private final static String DELETED_QUERY = "SELECT id, idtype, lang FROM `${clusterId}${dbname}${storeId}`.tr WHERE changed=2";

    private final static String[] tableNames = new String[]{
            "tr"
    };

    public TrDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Tr> getAddCommandRowMapper() {
        return new BeanPropertyRowMapper<>(Tr.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearTr();
    }

    @Override
    protected InterchangeCommand getAddCommand(Tr unloadObject) {
        return new CommandAddTr(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Tr tr) {
        // The Tr received here holds only the key columns from DELETED_QUERY, and it is passed
        // whole to the delete command.
        return new CommandDelTr(tr);
    }

    @Override
    protected RowMapper<Tr> getDelCommandRowMapper() {
        return new BeanPropertyRowMapper<>(Tr.class);
    }
}
