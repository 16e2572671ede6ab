/*
 * Wraps a repository so that each custom update and single-entity save, after it has run through
 * the base handler, is also handed to the queue-and-migration keeper. The entity class is read
 * once from the repository interface's generic type and sent with every queued change.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

public class PropertyInvocationHandler extends AbstractCashregistryServiceInvocationHandler {

    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    private Class entityClass;

    public PropertyInvocationHandler(CrudRepository<? extends Object, ? extends Serializable> repository, Class<CrudRepository<? extends Object, ? extends Serializable>> repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(repository, repositoryClazz, context);
        // The keeper bean is looked up once here and reused for all calls.
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
        this.entityClass = RepositoryServiceUtils.getEntityClass(repositoryClazz);
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The update runs first, so a change is queued only when it returns without throwing; args
        // hold the set, the entity and the field list in that order.
        int result = super.customUpdateMethod(method, args);

        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set) args[0], args[1], (List) args[2], entityClass);

        return result;
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException{
        // Queued after the save, using the argument entity rather than the returned one.
        Object result = super.customSaveSingleMethod(method, args);

        repositoryQueueAndMigrationKeeper.prepareEntity(args[0], entityClass, TypeOfOperation.SAVE);

        return result;
    }
}
