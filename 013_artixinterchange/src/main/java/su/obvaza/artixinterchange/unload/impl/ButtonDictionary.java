/*
 * Tells the base dictionary how to unload buttons, keyed by an Integer code. A full load reads
 * buttonTemp, an incremental load reads button rows with changed=1, and deletions select the code
 * of rows with changed=2. Add rows are mapped strictly onto Button beans and wrapped in add
 * commands, and deleted codes are wrapped in delete commands.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddButton;
import su.obvaza.artixinterchange.commands.CommandClearButton;
import su.obvaza.artixinterchange.commands.CommandDelButton;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Button;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class ButtonDictionary extends AbstractDatabaseDictionary<Button, Integer> {
    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.buttonTemp";

    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.button  where changed =1";

    private static final String DELETED_QUERY =
            "select code from `${clusterId}${dbname}${storeId}`.button  where  changed =2";

    private static final String[] tableNames = {"button"};

    public ButtonDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Button> getAddCommandRowMapper() {
        // The true flag requires every Button property to be filled from a column, so adding a
        // property to Button without a matching column makes mapping fail.
        return new BeanPropertyRowMapper<Button>(Button.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearButton();
    }

    @Override
    protected InterchangeCommand getAddCommand(Button unloadObject) {
        return new CommandAddButton(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        return new CommandDelButton(id);
    }
}
