/*
 * Wraps a repository of PuppetObject entities so that saves and deletes are queued with the
 * keeper, and so that a saved object without a code gets its own id as code and is saved again. A
 * save queues an object before the write when it already has an id, and after the write when it
 * does not, so new objects are queued from the saved result. Deletes load the entities first,
 * delete them, and then queue each one as a DELETE of PuppetObject.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

public class PuppetObjectRepositoryInvocationHandler<T extends CrudRepository<? extends Object, I>, P extends PuppetObject, I extends Serializable> extends AbstractCashregistryServiceInvocationHandler<T> {
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;
    /**
     * Kept with its generic type so the delete methods can call findOne and findAll on it
     * directly.
     */
    private final T repository;
    private Class entityClass;

    public PuppetObjectRepositoryInvocationHandler(T repository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(repository, repositoryClazz, context);
        this.repository = repository;
        this.entityClass = RepositoryServiceUtils.getEntityClass(repositoryClazz);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        // Queued before the update runs, unlike the save paths.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set) args[0], (PuppetObject) args[1], (List) args[2], entityClass);

        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        P entity = (P) args[0];
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null!");
        }

        // Example: an entity with id "5" is queued now, before saving; one with a null id is
        // queued only after the save, using the result.
        boolean prepareAfterSave = entity.getId() == null;

        if (!prepareAfterSave) {
            repositoryQueueAndMigrationKeeper.prepareEntity(entity, entityClass, TypeOfOperation.SAVE);
        }

        P result = (P) super.customSaveSingleMethod(method, args);

        // The code is set on the argument entity, which args[0] still holds, so the second save
        // writes it with the code filled in.
        if (entity.getCode() == null && result.getId() != null) {
            entity.setCode(result.getId());
            result = (P) super.customSaveSingleMethod(method, args);
        }


        if (prepareAfterSave) {
            repositoryQueueAndMigrationKeeper.prepareEntity(result, entityClass, TypeOfOperation.SAVE);
        }


        return result;
    }


    @Override
    protected Iterable<Object> customSaveIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        Iterable<P> puppetObjs = (Iterable<P>) args[0];


        // Ids of objects already queued before the save, so the loop after the save skips them and
        // none is queued twice.
        Set<String> preparedPuppetObjIds = new HashSet<>();

        for (P obj : puppetObjs) {
            if (obj.getId() != null) {
                repositoryQueueAndMigrationKeeper.prepareEntity(obj, entityClass, TypeOfOperation.SAVE);
                preparedPuppetObjIds.add(obj.getId());
            }
        }

        Iterable<Object> savedPuppetObjs = super.customSaveIterableMethod(method, args);

        List<P> puppetObjsForResave = new ArrayList<>();
        for (Object param : savedPuppetObjs) {
            // Example: for A with id "1" and B with no id, A is skipped here, while B, which comes
            // back from the save, is queued now.
            if (!preparedPuppetObjIds.contains(((PuppetObject) param).getId())) {
                repositoryQueueAndMigrationKeeper.prepareEntity(param, entityClass, TypeOfOperation.SAVE);
            }
            if (((PuppetObject) param).getCode() == null && ((PuppetObject) param).getId() != null) {
                ((PuppetObject) param).setCode(((PuppetObject) param).getId());
                puppetObjsForResave.add((P) param);
            }
        }

        if (!puppetObjsForResave.isEmpty()) {
            // Replaces the caller's argument with only the objects whose code was just filled, so
            // the second save writes just those.
            args[0] = puppetObjsForResave;
            super.customSaveIterableMethod(method, args);
        }

        // The first save's results are returned; their codes were set on these same instances.
        return savedPuppetObjs;
    }


    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Loaded before the delete so the entity can still be queued after it is gone; findOne
        // gives null if no entity has that id.
        P puppetObj = (P) getRepository().findOne((I) args[0]);
        super.customDeleteByIdMethod(method, args);

        prepareBeforeDelete(puppetObj);

    }


    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        Iterable<P> objects = repository.findAll((Collection) args[0]);
        super.customDeleteByIdsMethod(method, args);
        objects.forEach(this::prepareBeforeDelete);
    }

    @Override
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        P puppetObj = (P) args[0];
        super.customDeleteByEntityMethod(method, args);
        prepareBeforeDelete(puppetObj);
    }

    @Override
    protected void customDeleteIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Iterable<P> puppetObjs = (Iterable<P>) args[0];
        super.customDeleteIterableMethod(method, args);

        for (P obj : puppetObjs) {
            prepareBeforeDelete(obj);
        }
    }

    private void prepareBeforeDelete(P puppetObj) {
        // Always queued under PuppetObject.class rather than the repository's entity class.
        repositoryQueueAndMigrationKeeper.prepareEntity(puppetObj, PuppetObject.class, TypeOfOperation.DELETE);
    }

    @Override
    public T getRepository() {
        return repository;
    }
}
