/*
 * Saves apply the meldevex-id rules and queue before writing, and updates also queue before
 * writing. Deletes queue after writing, loading shops by id first when only ids are given.
 * checkReadOnly lets one kind of update past the read-only check and sends every other call to the
 * base check. Every queued change is a Shop.
 */
package su.obvaza.meldevex.service;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

/**
 * Shop repository handler. It sets the meldevex id from the parent or the current server, queues
 * changes with the keeper, and lets state-only updates through in read-only mode.
 */
public class ShopRepositoryInvocationHandler extends AbstractCashregistryServiceInvocationHandler<ShopRepository> {
    private final ShopRepository repository;
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    /**
     * Read during saves of shops with no parent, to tell whether the hierarchy mode is CENTRAL.
     */
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;


    public ShopRepositoryInvocationHandler(ShopRepository shopRepository, Class repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        super(shopRepository, repositoryClazz, context);
        repositoryQueueAndMigrationKeeper = context.getBean(RepositoryQueueAndMigrationKeeper.class);
        meldeVexModeExtendedRepository = context.getBean(MeldeVexModeExtendedRepository.class);
        Assert.notNull(repositoryQueueAndMigrationKeeper);
        this.repository = shopRepository;

    }

    @Override
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Queued before the update runs; args are cast as a Set, the shop and a List.
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity((Set) args[0], (Shop) args[1], (List) args[2], Shop.class);

        return super.customUpdateMethod(method, args);
    }

    @Override
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Shop entity = (Shop) args[0];

        // Null is refused before any meldevex-id rule or queuing.
        if (entity == null) {
            throw new IllegalArgumentException("Entity must not be null!");
        }

        // Under a MiddleServer parent, the meldevex id is that server's code; under any other
        // parent, it is the parent's meldevex id. With no parent, it is set to the current
        // server's id only in CENTRAL mode and otherwise left as given.
        if (entity.getParent() != null) {
            // Example: a shop whose parent is a MiddleServer with code "M1" gets meldevex id "M1",
            // not that server's own meldevex id.
            if (entity.getParent() instanceof MiddleServer) {
                entity.setMeldevexId(((MiddleServer) entity.getParent()).getCode());

            } else {
                entity.setMeldevexId(entity.getParent().getMeldevexId());
            }
        } else {
            // The mode is read on each save with no parent, not cached.
            MeldeVexMode.HierarhyMode hierarchyMode = meldeVexModeExtendedRepository.getHierarhyMode();
            if (hierarchyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
                entity.setMeldevexId(getCurrentMeldeVexId());
            }
        }

        // Queued after the meldevex id is settled and before the save.
        repositoryQueueAndMigrationKeeper.prepareEntity(entity, Shop.class, TypeOfOperation.SAVE);

        // args[0] is the same shop, so the save writes the meldevex id set above.
        return super.customSaveSingleMethod(method, args);
    }

    @Override
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        String id = (String) args[0];
        // Loaded before the delete so the shop can still be queued; findOne gives null when no
        // shop has this id, and that value is passed to the keeper as is.
        Shop shop = repository.findOne(id);
        super.customDeleteByIdMethod(method, args);
        repositoryQueueAndMigrationKeeper.prepareEntity(shop,
                Shop.class, TypeOfOperation.DELETE);
    }


    @Override
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {

        // Read before the delete, while the shops can still be loaded.
        Iterable<Shop> objects = repository.findAll((Collection) args[0]);
        super.customDeleteByIdsMethod(method, args);
        objects.forEach(shop -> repositoryQueueAndMigrationKeeper
                .prepareEntity(shop, Shop.class, TypeOfOperation.DELETE));
    }

    @Override
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {


        // The argument shop is queued once the delete has returned, so a delete that throws queues
        // nothing.
        Shop entity = (Shop) args[0];
        super.customDeleteByEntityMethod(method, args);
        repositoryQueueAndMigrationKeeper.prepareEntity(entity,
                Shop.class, TypeOfOperation.DELETE);
    }


    @Override
    protected void checkReadOnly(Method method, Object[] args) throws RepositoryAccessException {
        // an update touching only the "state" field is allowed even in read-only mode
        if (getUpdateMethod().equals(method)) {
            // The third argument is read as the list of updated field names.
            List<String> updateFields = (List) args[2];
            // Example: ["state"] returns here with no check; ["state", "name"], an empty list or
            // null falls through to the base read-only check.
            if (CollectionUtils.isNotEmpty(updateFields)
                    && (updateFields.size() == 1)  &&  updateFields.contains("state")) {
                return;
            }

        }
        super.checkReadOnly(method, args);
    }

}
