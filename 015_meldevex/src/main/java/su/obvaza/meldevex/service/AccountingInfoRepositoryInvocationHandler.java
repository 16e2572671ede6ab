/*
 * Guards and queues writes of AccountingConnectionInfo made through the repository proxy. The
 * update and single-save hooks of AbstractCashregistryServiceInvocationHandler both reject a null
 * entity or one in the CREATING state (an update only when its field list names state). They then
 * pass the entity to RepositoryQueueAndMigrationKeeper and return the keeper's result instead of
 * calling the base hook. The keeper is fetched from the application context once, in the
 * constructor.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo.ConnectionInfoState;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

public class AccountingInfoRepositoryInvocationHandler
        extends AbstractCashregistryServiceInvocationHandler<AccountingConnectionInfoRepository> {

    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    /** AccountingInfo entity field {@code state} name */
    private static final String STATE_FIELD = FieldUtils.getDeclaredField(AccountingConnectionInfo.class,
            "state", true).getName();

    public AccountingInfoRepositoryInvocationHandler(AccountingConnectionInfoRepository accountingConnectionInfoRepository,
                                                     Class repositoryClazz,
                                                     ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(accountingConnectionInfoRepository, repositoryClazz, context);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);

        // Makes a null keeper fail at construction rather than on the first write.
        Assert.notNull(repositoryQueueAndMigrationKeeper);
    }

    /**
     * Checking if {@code entity} completely satisfies the current restrictions.
     *
     * @param entity object to check
     */
    private static void checkInfoRestrictions(AccountingConnectionInfo entity) {
        // Spring's Assert throws IllegalArgumentException with the given message, so a failing
        // entity stops the write before anything is queued.
        Assert.notNull(entity, "Entity must not be null!");

        Assert.isTrue(entity.getState() != ConnectionInfoState.CREATING,
                "You can't set CREATING state for this object");
    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        // Update arguments arrive by position: args[0] a set of strings, args[1] the entity,
        // args[2] the names of the fields being updated.
        List<String> fields = (List<String>)args[2];
        AccountingConnectionInfo entity = (AccountingConnectionInfo)args[1];

        // Only updates that touch state are checked: fields ["name"] skip the check, while
        // ["state"] with state CREATING throws.
        if (fields.contains(STATE_FIELD)) {
            checkInfoRestrictions(entity);
        }

        return repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set<String>)args[0], entity, fields,
                AccountingConnectionInfo.class);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException,
            IllegalArgumentException, InvocationTargetException {
        AccountingConnectionInfo entity = (AccountingConnectionInfo)args[0];

        // A save is always checked, whatever fields it carries.
        checkInfoRestrictions(entity);

        return repositoryQueueAndMigrationKeeper.prepareEntity(entity, AccountingConnectionInfo.class, TypeOfOperation.SAVE);
    }
}
