package su.obvaza.exchange.preinit;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Takes each saved, updated or deleted tree document before it is stored and queues what follows from it
 * (dictionary generation, migration of the shop databases). Implemented in 002.
 */
public interface RepositoryQueueAndMigrationKeeper {

    enum TypeOfOperation {
        SAVE, UPDATE, DELETE
    }

    <T> T prepareEntity(T entity, Class<T> entityClass, TypeOfOperation operation);

    <T> int prepareUpdateEntity(Collection<? extends Serializable> ids, T entity, List<String> updateFields,
                                Class<T> entityClass);
}
