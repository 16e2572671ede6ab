/*
 * Wraps WebUserRepository calls through the base invocation handler and reports each affected
 * WebUser to RepositoryQueueAndMigrationKeeper. It covers single and batch saves, and deletes by
 * id, by id collection, by entity, by iterable of entities and delete-all. Saves are reported as
 * SAVE before the base method runs, so they are already reported if the save then throws. Deletes
 * are reported as DELETE only after the base call returns. Paths that receive ids, or no argument,
 * load the entities beforehand so there is something to report.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

public class WebUserRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<WebUserRepository> {

    /**
     * Used to load users by id, or all users, before they are deleted.
     */
    private final WebUserRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    public WebUserRepositoryInvocationHandler(WebUserRepository webUserRepository, Class repositoryClazz, ApplicationContext context)
            throws NoSuchMethodException, SecurityException {
        super(webUserRepository, repositoryClazz, context);
        // Looked up once from the Spring context; Assert.notNull stops construction with
        // IllegalArgumentException if it is null.
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
        repository = webUserRepository;
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        WebUser user = (WebUser)args[0];
        repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected Iterable<Object> customSaveIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Every element is reported before the batch goes to the base method; an empty iterable
        // reports nothing.
        for (WebUser user : (Iterable<WebUser>)args[0]) {
            repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
        }
        return super.customSaveIterableMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // получаем объект до удаления
        WebUser user = repository.findOne((String) args[0]);
        super.customDeleteByIdMethod(method, args);
        repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
    }

    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Loaded before the base delete so the users can still be read.
        Iterable<WebUser> objects = repository.findAll((Collection) args[0]);

        super.customDeleteByIdsMethod(method, args);
        // Runs only after the base delete returns, so a failing delete reports nothing.
        objects.forEach(user -> repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE));
    }

    @Override
    protected void  customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        super.customDeleteByEntityMethod(method, args);
        // The user comes from the argument itself, so it needs no prior lookup.
        WebUser user = (WebUser)args[0];
        repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
    }

    @Override
    protected void customDeleteIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        super.customDeleteIterableMethod(method, args);
        // Walks the argument again after the base delete, reporting each element it yields.
        for (WebUser user : (Iterable<WebUser>)args[0]) {
            repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
        }
    }

    @Override
    protected void customDeleteAllMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, ServerInitializationException {
        // получаем объекты до удаления
        Iterable<WebUser> users = repository.findAll();
        super.customDeleteAllMethod(method, args);
        // Reports each preloaded user; if the base delete-all throws, this loop never runs.
        for (WebUser user : users) {
            repositoryQueueAndMigrationKeeper.prepareEntity(user, WebUser.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
        }
    }

}
