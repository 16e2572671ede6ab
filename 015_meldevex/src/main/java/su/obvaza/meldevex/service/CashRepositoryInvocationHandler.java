/*
 * Wraps the save, update and delete hooks of AbstractCashregistryServiceInvocationHandler for Cash
 * with queueing through RepositoryQueueAndMigrationKeeper. Saves and updates are queued first and
 * then handed to the base hook. Deletes load the affected cashes, let the base hook delete them,
 * and then queue each one with DELETE. The repository given to the constructor serves those
 * lookups.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

public class CashRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<CashRepository> {
    /**
     * The repository passed to the constructor, used directly for the lookups made before a
     * delete.
     */
    private final CashRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    public CashRepositoryInvocationHandler(CashRepository cashRepository, Class repositoryClazz,
                                           ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(cashRepository, repositoryClazz, context);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);

        Assert.notNull(repositoryQueueAndMigrationKeeper);

        repository = cashRepository;
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The update is queued with the same three positional arguments, then handed to the base
        // hook, whose count is returned.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], (Cash)args[1],
                (List<String>)args[2], Cash.class);

        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Cash entity = (Cash)args[0];

        // Checked here because the getParent call below would otherwise throw NullPointerException
        // on a null entity.
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null!");
        }

        // A child cash takes its meldevexId from its parent before it is queued, so the queued
        // entity carries the parent's server id.
        if (entity.getParent() != null) {
            entity.setMeldevexId(entity.getParent().getMeldevexId());
        }

        repositoryQueueAndMigrationKeeper.prepareEntity(entity, Cash.class, TypeOfOperation.SAVE);

        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The cash is read by its code before the base hook deletes it, because after the delete
        // it would no longer be there to read and queue.
        Cash cash = repository.findByCode((String)args[0]);

        super.customDeleteByIdMethod(method, args);

        prepareQueueBeforeDelete(cash);
    }

    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Same order for several ids: findAll loads every matching cash before the delete, and
        // each one is queued afterwards.
        Iterable<Cash> cashes = repository.findAll((Collection) args[0]);

        super.customDeleteByIdsMethod(method, args);

        cashes.forEach(cash -> prepareQueueBeforeDelete(cash));
    }

    @Override
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The entity is the argument itself, so no lookup is needed before the base delete.
        super.customDeleteByEntityMethod(method, args);

        prepareQueueBeforeDelete((Cash)args[0]);
    }

    /**
     * Puts the deleted cash into the queue with the DELETE operation.
     *
     * @param cash which will be deleted
     */
    private void prepareQueueBeforeDelete(Cash cash) {
        repositoryQueueAndMigrationKeeper.prepareEntity(cash, Cash.class, TypeOfOperation.DELETE);
    }
}
