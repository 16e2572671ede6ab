/*
 * Builds the keyboard-key unload for AbstractDatabaseDictionary. It hands the base class SQL for a
 * full read of kbkeyTemp, for changed rows (changed = 1) of kbkey and for deleted rows (changed =
 * 2) of kbkey. It also supplies the row mappers and the command factories that turn those rows
 * into clear, add and delete commands. A deleted row is identified by a two-part key, keycode plus
 * context, carried as an Object[].
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddKbKey;
import su.obvaza.artixinterchange.commands.CommandClearKbKey;
import su.obvaza.artixinterchange.commands.CommandDelKbKey;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.KbKey;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class KbKeyDictionary extends AbstractDatabaseDictionary<KbKey, Object[]> {

    private static final String ALL_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kbkeyTemp";
    private static final String CHANGED_QUERY = "select * from `${clusterId}${dbname}${storeId}`.kbkey  where changed =1";
    private static final String DELETED_QUERY = "select keycode,context from `${clusterId}${dbname}${storeId}`.kbkey  where  changed =2";
    private static final String[] tableNames = new String[]{"kbkey"};


    public KbKeyDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<KbKey> getAddCommandRowMapper() {
        // The true flag makes BeanPropertyRowMapper check that every KbKey property was filled
        // from some column, so mapping fails if a property has no matching column in kbkey or
        // kbkeyTemp.
        return new BeanPropertyRowMapper<KbKey>(KbKey.class, true);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearKbKey();
    }

    @Override
    protected InterchangeCommand getAddCommand(KbKey unloadObject) {
        return new CommandAddKbKey(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Object[] compoundKey) {

        // A key that is null or not exactly two parts long yields no command. Indexes 0 and 1
        // follow the keycode, context column order of DELETED_QUERY. A value of another type fails
        // the cast with ClassCastException.
        if (compoundKey == null || compoundKey.length != 2) return null;

        Integer keycode = (Integer) compoundKey[0];
        String context = (String) compoundKey[1];
        return new CommandDelKbKey(keycode, context);
    }

    @Override
    protected RowMapper<Object[]> getDelCommandRowMapper() {

        return new ArrayRowMapper<>();

    }
}
