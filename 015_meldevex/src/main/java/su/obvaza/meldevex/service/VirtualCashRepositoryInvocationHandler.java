/*
 * Wraps VirtualCashRepository calls through the base invocation handler and reports each saved,
 * updated or deleted VirtualCash to RepositoryQueueAndMigrationKeeper. Saves and updates are
 * reported before the base method runs. Deletes by code or by id collection load the entities
 * first, let the base delete run, and then report the preloaded entities as DELETE. A delete that
 * throws therefore reports nothing.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

public class VirtualCashRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<VirtualCashRepository> {

    /**
     * Used to load entities before a delete removes them.
     */
    private final VirtualCashRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    public VirtualCashRepositoryInvocationHandler(VirtualCashRepository cashRepository, Class repositoryClazz, ApplicationContext context)
            throws NoSuchMethodException, SecurityException {
        super(cashRepository, repositoryClazz, context);
        // Looked up once from the Spring context; Assert.notNull fails construction with
        // IllegalArgumentException if it is null.
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
        repository = cashRepository;
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The arguments are positional: the ids to update, a VirtualCash carrying the new values,
        // and the list of field names. A repository method with another signature makes these
        // casts throw ClassCastException.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], (VirtualCash)args[1], (List<String>)args[2], VirtualCash.class);
        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        VirtualCash entity = (VirtualCash)args[0];
        // Rejected here, before the parent check dereferences it.
        if (entity == null)
            throw new IllegalArgumentException("Entity must not be null!");
        // A child cash takes its parent's meldevex id before it is queued and saved, so both
        // records carry the same value.
        if (entity.getParent() != null)
            entity.setMeldevexId(entity.getParent().getMeldevexId());
        // Reported before the base save runs, so the keeper sees the meldevex id already copied
        // from the parent.
        repositoryQueueAndMigrationKeeper.prepareEntity(entity, VirtualCash.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The delete argument is looked up as a code; if nothing matches, null is what gets
        // reported after the delete.
        VirtualCash cash = repository.findByCode((String) args[0]);
        super.customDeleteByIdMethod(method, args);
        prepareQueueBeforeDelete(cash);
    }

    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Loaded before the delete, while the records still exist.
        Iterable<VirtualCash> cashes = repository.findAll((Collection) args[0]);

        super.customDeleteByIdsMethod(method, args);
        // Runs only after the base delete returns normally.
        cashes.forEach(this::prepareQueueBeforeDelete);
    }

    @Override
    protected void  customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        super.customDeleteByEntityMethod(method, args);

        // The entity comes straight from the argument, so no lookup is needed.
        prepareQueueBeforeDelete((VirtualCash) args[0]);
    }

    /**
     * Shared by all three delete paths, so each one reports the entity in the same way.
     */
    private void prepareQueueBeforeDelete(VirtualCash cash) {
        repositoryQueueAndMigrationKeeper.prepareEntity(cash, VirtualCash.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
    }

}
