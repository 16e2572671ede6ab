package su.obvaza.meldevex.cashregistry.base;

import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * What to do with the tree objects handed to BaseManualManipulation; for an update, the ids and
 * the fields to change.
 */
@Getter
@AllArgsConstructor
public class CommandOptions {

    private Collection<String> idsForUpdate;
    private List<String> updateFields;
    private RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation;

    public CommandOptions(RepositoryQueueAndMigrationKeeper.TypeOfOperation typeOfOperation) {
        this(null, null, typeOfOperation);
    }
}
