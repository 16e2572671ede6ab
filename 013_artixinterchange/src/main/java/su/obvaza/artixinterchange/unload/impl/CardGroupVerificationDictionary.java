/*
 * Tells the base dictionary how to unload card group verification rules. These rules have a
 * composite key, so the bean type doubles as the id type. A full load reads
 * cardgroupverificationTemp, an incremental load reads rows flagged changed=1, and deletions read
 * the four key columns of rows flagged changed=2. A delete-side row mapper is supplied, so each
 * deleted row becomes a CardGroupVerification that getDelCommand wraps in a delete command.
 */
package su.obvaza.artixinterchange.unload.impl;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;

import su.obvaza.artixinterchange.commands.CommandAddCardGroupVerification;
import su.obvaza.artixinterchange.commands.CommandClearCardGroupVerification;
import su.obvaza.artixinterchange.commands.CommandDelCardGroupVerification;
import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.domain.CardGroupVerification;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.UnloadTable;

/**
 * Справочник проверок над картами
 */
public class CardGroupVerificationDictionary extends AbstractDatabaseDictionary<CardGroupVerification, CardGroupVerification> {
    private static final String ALL_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cardgroupverificationTemp";

    private static final String CHANGED_QUERY = "SELECT * FROM `${clusterId}${dbname}${storeId}`.cardgroupverification  WHERE  changed =1";

    private static final String DELETED_QUERY =
            "SELECT idcardgroup, idverification, inputsource, extraverification  FROM `${clusterId}${dbname}${storeId}`.cardgroupverification  WHERE   changed =2";

    private static final String[] tableNames = {"cardgroupverification"};

    public CardGroupVerificationDictionary(TargetInfo target, UnloadInfo unloadInfo) {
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
    protected RowMapper<CardGroupVerification> getAddCommandRowMapper() {
        // Built without the fully-populated check, so unmatched properties keep their default
        // values.
        return new BeanPropertyRowMapper<CardGroupVerification>(CardGroupVerification.class);
    }

    @Override
    protected InterchangeCommand getClearCommand() {
        return new CommandClearCardGroupVerification();
    }

    @Override
    protected InterchangeCommand getAddCommand(CardGroupVerification unloadObject) {
        return new CommandAddCardGroupVerification(unloadObject);
    }

    @Override
    protected InterchangeCommand getDelCommand(CardGroupVerification cardGroupVerification) {
        return new CommandDelCardGroupVerification(cardGroupVerification);
    }

    @Override
    protected RowMapper<CardGroupVerification> getDelCommandRowMapper() {
        // The lenient mode matters here. Only four columns are selected, so a strict mapper would
        // fail on every other property of CardGroupVerification.
        return new BeanPropertyRowMapper<CardGroupVerification>(CardGroupVerification.class);
    }
}
