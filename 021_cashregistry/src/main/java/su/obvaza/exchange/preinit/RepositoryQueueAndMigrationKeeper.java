package su.obvaza.exchange.preinit;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Prepares the tree objects before they are stored: checks them and queues what the other
 * servers of the hierarchy must learn of the change.
 */
public interface RepositoryQueueAndMigrationKeeper {

    enum TypeOfOperation {
        SAVE, UPDATE, DELETE
    }

    <T> T prepareEntity(T entity, Class<T> entityClass, TypeOfOperation operation);

    <T> int prepareUpdateEntity(Collection<? extends Serializable> ids, T entity, List<String> updateFields, Class<T> entityClass);
}
