/*
 * Updates and saves reach the keeper before the repository writes them, while deletes reach it
 * only after the delete has run. For deletes by id, the scales are read first so there is still an
 * entity to queue. Every queued change names Scale.class.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

/**
 * Scale repository handler. It copies the meldevex id from the parent and queues saves, updates
 * and deletes with the keeper.
 */
public class ScaleRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<ScaleRepository> {
    /**
     * Kept as ScaleRepository, not the base type, for the findByCode and findAll lookups done
     * before deletes.
     */
    private final ScaleRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    public ScaleRepositoryInvocationHandler(ScaleRepository scaleRepository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(scaleRepository, repositoryClazz, context);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
        this.repository = scaleRepository;
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        // Queued before the update runs; args are cast as the set, the scale and the field list.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set) args[0], (Scale) args[1], (List) args[2], Scale.class);

        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Scale entity = (Scale) args[0];

        // Null is refused up front, before any parent lookup or queuing.
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null!");
        }

        // A scale with a parent takes the parent's meldevex id, overwriting any value it had.
        // This happens before queuing, so the keeper sees the final value.
        if (entity.getParent() != null) {
            entity.setMeldevexId(entity.getParent().getMeldevexId());
        }

        repositoryQueueAndMigrationKeeper.prepareEntity(entity, Scale.class, TypeOfOperation.SAVE);

        // The save goes through the base handler with args unchanged; args[0] is the same scale
        // whose meldevex id was set above.
        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The argument is looked up with findByCode, so the id passed to delete is taken to be the
        // scale's code; the scale is read before the delete so it can still be queued.
        Scale scale = repository.findByCode((String) args[0]);

        super.customDeleteByIdMethod(method, args);
        prepareQueueBeforeDelete(scale);
    }


    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        // Read before the delete, since the deleted scales can no longer be loaded afterwards.
        Iterable<Scale> objects = repository.findAll((Collection) args[0]);
        super.customDeleteByIdsMethod(method, args);

        objects.forEach(this::prepareQueueBeforeDelete);
    }

    @Override
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        super.customDeleteByEntityMethod(method, args);
        // The argument scale itself is queued once the delete has returned.
        prepareQueueBeforeDelete((Scale) args[0]);
    }

    private void prepareQueueBeforeDelete(Scale scale) {
        repositoryQueueAndMigrationKeeper.prepareEntity(scale,
                Scale.class, TypeOfOperation.DELETE);
    }
}
