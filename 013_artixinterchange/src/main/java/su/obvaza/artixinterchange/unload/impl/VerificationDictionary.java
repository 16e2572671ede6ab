/*
 * Supplies the verification table's queries, mapper and command factories to
 * AbstractDatabaseDictionary. A full load reads verificationTemp, and an incremental run maps rows
 * with changed=1 into Verification beans by property name and wraps them in add commands. The
 * idverification value of each changed=2 row becomes an Integer key for a delete command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddVerification;
import su.obvaza.artixinterchange.commands.CommandClearVerification;
import su.obvaza.artixinterchange.commands.CommandDelVerification;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.Verification;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

public class VerificationDictionary extends AbstractDatabaseDictionary<Verification, Integer> {

    private final static String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.verificationTemp";
    private final static String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.verification  WHERE  changed =1";
    /**
     * Selects only idverification, and no delete row mapper is overridden here, so converting that
     * column into the Integer key is left to the base class.
     */
    private final static String DELETED_QUERY = "SELECT idverification FROM `${clusterId}${dbname}${storeId}`.verification  WHERE   changed =2";
    
    private final static String[] tableNames = new String[]{
        "verification"
    };

    public VerificationDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<Verification> getAddCommandRowMapper() {
        // The default non-strict mapping leaves any Verification property without a matching
        // column at its default value.
        return new BeanPropertyRowMapper<>(Verification.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearVerification();
    }

    @Override
    protected InterchangeCommand getAddCommand(Verification unloadObject) {
        return new CommandAddVerification(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(Integer id) {
        // The id is the idverification value of a row marked changed=2.
        return new CommandDelVerification(id);
    }
}
