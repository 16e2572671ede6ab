/*
 * Connects the aspect-scheme tables to the shared database-dictionary base. The full and changed
 * queries yield Aspectscheme beans for add commands, and the delete query yields aspectschemecode
 * values. The Integer key type means each delete command carries a plain number. A clear command
 * covers the whole dictionary.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddAspectscheme;
import su.obvaza.artixinterchange.commands.CommandClearAspectscheme;
import su.obvaza.artixinterchange.commands.CommandDelAspectscheme;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Aspectscheme;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class AspectschemeDictionary extends AbstractDatabaseDictionary<Aspectscheme, Integer> {

    /**
     * A full load reads aspectschemeTemp. Changed rows (flag 1) and deleted rows (flag 2) come
     * from aspectscheme.
     */
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectschemeTemp";
    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.aspectscheme  WHERE  changed =1";
    /**
     * The single aspectschemecode column is the key. It must be readable as the Integer that
     * getDelCommand expects.
     */
    private static final String DELETED_QUERY = "SELECT aspectschemecode FROM `${clusterId}${dbname}${storeId}`.aspectscheme  WHERE   changed =2";

    private static final String[] tableNames = {"aspectscheme"};

    public AspectschemeDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Aspectscheme> getAddCommandRowMapper() {
        // Strict mapping: every Aspectscheme property needs a same-named column, ignoring case and
        // underscores, or the row mapping throws.
        return new BeanPropertyRowMapper<Aspectscheme>(Aspectscheme.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearAspectscheme();
    }

    @Override
    protected InterchangeCommand getAddCommand(Aspectscheme object) {
        return new CommandAddAspectscheme(object);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelAspectscheme(id);
    }
}
