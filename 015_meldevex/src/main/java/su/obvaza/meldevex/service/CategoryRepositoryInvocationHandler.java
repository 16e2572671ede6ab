/*
 * Wraps the save, update and delete hooks of AbstractCashregistryServiceInvocationHandler for
 * Category with queueing through RepositoryQueueAndMigrationKeeper. Saves and updates are queued
 * before the base hook runs. Deletes capture the affected categories first, let the base hook
 * delete, and then queue each one with DELETE. The read-only check is relaxed so that an update
 * changing only state goes through.
 */
package su.obvaza.meldevex.service;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

public class CategoryRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<CategoryRepository> {
    /**
     * The repository passed to the constructor, used directly to load categories before they are
     * deleted.
     */
    private final CategoryRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    public CategoryRepositoryInvocationHandler(CategoryRepository categoryRepository, Class repositoryClazz,
                                               ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(categoryRepository, repositoryClazz, context);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);

        Assert.notNull(repositoryQueueAndMigrationKeeper);

        repository = categoryRepository;
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Positional update arguments: args[0] a set of strings, args[1] the category, args[2] the
        // updated field names; the update is queued and then run by the base hook.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], (Category)args[1],
                (List<String>)args[2], Category.class);

        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Category entity = (Category)args[0];

        // Rejects a null entity before the keeper or the base hook sees it.
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null!");
        }

        repositoryQueueAndMigrationKeeper.prepareEntity(entity, Category.class, TypeOfOperation.SAVE);

        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Category ids are Strings; the category is loaded before the base delete so that it can
        // still be queued afterwards.
        String id = (String)args[0];
        Category category = repository.findOne(id);

        super.customDeleteByIdMethod(method, args);

        repositoryQueueAndMigrationKeeper.prepareEntity(category, Category.class, TypeOfOperation.DELETE);
    }

    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // All categories for the id collection are loaded before the base delete removes them.
        Iterable<Category> objects = repository.findAll((Collection) args[0]);

        super.customDeleteByIdsMethod(method, args);

        // Each category loaded before the delete is queued with DELETE.
        objects.forEach(category -> {
            category = repositoryQueueAndMigrationKeeper.prepareEntity(category, Category.class, TypeOfOperation.DELETE);
        });
    }

    @Override
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Kept from the argument before the base delete runs, then queued.
        Category entity = (Category)args[0];
        super.customDeleteByEntityMethod(method, args);

        repositoryQueueAndMigrationKeeper.prepareEntity(entity, Category.class, TypeOfOperation.DELETE);
    }

    @Override
    protected void checkReadOnly(Method method, Object[] args) throws RepositoryAccessException  {
        // The exception applies only to the update method: a field list of exactly ["state"]
        // returns early and skips the base check, so a state change passes where the base check
        // might refuse it; ["state", "name"], an empty list or null all fall through to
        // super.checkReadOnly.
        if (getUpdateMethod().equals(method)) {
            List<String> updateFields = (List<String>)args[2];

            if (CollectionUtils.isNotEmpty(updateFields) && updateFields.size() == 1 &&
                    updateFields.contains("state")) {
                return;
            }
        }

        super.checkReadOnly(method, args);
    }
}
