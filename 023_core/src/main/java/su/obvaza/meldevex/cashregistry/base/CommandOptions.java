package su.obvaza.meldevex.cashregistry.base;

import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

/**
 * What a tree exchange message does with its documents: save, delete, or update the given fields of the given ids.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommandOptions {
    private Collection<String> idsForUpdate;
    private List<String> updateFields;
    private TypeOfOperation typeOfOperation;

    public CommandOptions(TypeOfOperation typeOfOperation) {
        this.typeOfOperation = typeOfOperation;
    }
}
