/*
 * Wraps a Spring Data CRUD repository as a proxy handler, so every call is license-checked first.
 * When the server runs in a CENTRAL or MIDDLE hierarchy, writes are also checked for read-only and
 * activation state and announced to other servers through TreeStateExchange. The constructor
 * resolves beans, captures reference Method objects for the save, update and delete calls from
 * recording proxies, and reads the server mode to set the flags the rest of the code consults.
 * invoke matches each called Method against those references and routes writes through overridable
 * hooks to sendChangeTreeStateOnAnotherServers. On non-central servers, messages for the central
 * server are buffered in a static expiring cache and sent when an entry expires. All other calls
 * get user-access and meldevexId filters merged into their filter arguments, and find results are
 * filtered again in memory.
 */
package su.obvaza.meldevex.service;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.RemovalCause;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.reflect.Reflection;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.rits.cloning.Cloner;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.repository.CrudRepository;
import org.springframework.util.Assert;

import su.obvaza.meldevex.cashregistry.base.CommandOptions;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.li4j.License;
import su.obvaza.meldevex.li4j.LicenseException;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.scheduler.exception.NotActivatedServerException;
import su.obvaza.meldevex.service.exception.RepositoryAccessException;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchange;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper.TypeOfOperation;

/**
 * Instances back a proxy of repositoryClazz and forward to repository. Subclasses supply both and
 * may override checkReadOnly and the custom* hooks, which receive the Method and arguments
 * unchanged.
 */
public abstract class AbstractCashregistryServiceInvocationHandler<T extends CrudRepository<? extends Object, ? extends Serializable>> implements InvocationHandler {

    private static final Logger log = LoggerFactory.getLogger(AbstractCashregistryServiceInvocationHandler.class);
    private static final String MELDEVEX_ID = "meldevexId";
    private static final String FIND_IDS = "findIds";

    /**
     * Seconds after last access before a buffered status is sent, read once with a default of 60.
     * Only the handler that creates the shared cache applies its own value.
     */
    private int timeWaitForSendStatus;
    private final T repository;
    private final Class<T> repositoryClazz;
    private Class<?> pojoClazz;
    /**
     * Memoized license check: license.isValid() runs at most once per checkLicenceValidateDuration
     * seconds, and the cached answer is reused between runs.
     */
    private final Supplier<Boolean> licenseIsValid;

    /**
     * Starts true and is cleared only by prepareRepository for an uninitialized MIDDLE server or
     * by forceDeactivateRepository. While it is false, checkIsActiveServer retries preparation.
     */
    private boolean serverInActiveMode = true;
    private boolean serverInHierarhyMode = false;
    private boolean sendEntityOnMiddle = false;
    private boolean sendEntityOnCentral = false;
    /**
     * Set only on non-central servers for entities sent to middle that forbid edits there.
     * checkReadOnly then rejects every hierarchy-mode write.
     */
    private boolean readOnly = false;
    private String currentMeldeVexId = null;
    private String centralMeldevexId;
    /**
     * Accessible id field of the entity; its value becomes the group id of each message to
     * central. It is non-null whenever sendEntityOnCentral is true.
     */
    private Field idEntityField;
    /**
     * Non-null only on non-central hierarchy servers whose entity sets useMeldevexId. Its presence
     * switches on every meldevexId filter in this class.
     */
    private Field filterMeldeVexModeField = null;
    /**
     * Reference methods captured in prepareMethodDefinitions and compared with the invoked Method
     * in invoke.
     */
    private Method saveSingleMethod;
    private Method saveIterableMethod;
    private Method deleteByStringMethod;
    private Method deleteByEntityMethod;
    private Method deleteAllMethod;
    private Method deleteIterableMethod;
    private Method deleteByIdsMethod;
    private Method updateMethod;

    private final MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    private final TreeStateExchange treeStateExchange;
    private final License license;
    private final MongoOperations mongoTemplate;

    /**
     * Shared by all handlers and null until a handler with sendEntityOnCentral set creates it.
     * Keys describe a pending change; values hold the entity to send.
     */
    private static Cache<StatusCacheKey, Object> statusesCache;

    private SettingsHolder settingsHolder;

    protected AbstractCashregistryServiceInvocationHandler(T repository, Class<T> repositoryClazz, ApplicationContext context) throws NoSuchMethodException, SecurityException {
        this.repository = repository;
        this.repositoryClazz = repositoryClazz;
        // Beans are looked up by name and type. The two properties are read once here, so later
        // changes to them reach only handlers built afterwards.
        this.meldeVexModeExtendedRepository = context.getBean("meldeVexModeRepositoryImpl", MeldeVexModeExtendedRepository.class);
        this.treeStateExchange = context.getBean(TreeStateExchange.class);
        this.mongoTemplate = context.getBean("mongoTemplate", MongoOperations.class);
        this.settingsHolder = context.getBean("serverSettingsHolder", SettingsHolder.class);
        this.license = context.getBean(License.class);
        this.timeWaitForSendStatus = context.getEnvironment().getProperty("su.obvaza.meldevex.service.cash.server.mode.invocation.handler.time.wait.for.send.status", Integer.class, 60);
        int checkLicenceValidateDuration = context.getEnvironment().getProperty("su.obvaza.meldevex.service.cash.server.mode.invocation.handler.check.license.validate.duration", Integer.class, 10 * 60);
        // Any failure inside license.isValid() is rethrown as a RuntimeException carrying a
        // LicenseException, which then escapes from invoke through checkLicense.
        licenseIsValid = Suppliers.memoizeWithExpiration(() -> {
            try {
                return license.isValid();
            } catch (Exception e) {
                throw new RuntimeException(new LicenseException(String.format("Can't check license validation: %s", e.getMessage())));
            }

        }, checkLicenceValidateDuration, TimeUnit.SECONDS);
        // The duration must stay below 1000 seconds. The default of 600 passes; a larger value
        // fails construction after the supplier is already built.
        Assert.isTrue(checkLicenceValidateDuration < 1000, "too large license duration limit!");
        Assert.notNull(repository);
        Assert.notNull(meldeVexModeExtendedRepository);
        Assert.notNull(treeStateExchange);
        Assert.notNull(repositoryClazz);
        Assert.notNull(mongoTemplate);
        Assert.notNull(license);
        Assert.notNull(licenseIsValid);
        // Method references must exist before prepareRepository so invoke can match calls.
        // prepareRepository can throw and abort construction, for example when the entity lacks
        // McsInfoDiscovery.
        prepareMethodDefinitions();
        prepareRepository();
    }

    @SuppressWarnings({"unchecked"})
    private void prepareMethodDefinitions() {
        // Calls on the dummy proxies never reach a real repository; each one is routed to
        // dummyInvocationHandler, from which the helper obtains the Method that was called. The
        // typed null arguments select overloads: (Iterable) null picks save(Iterable) rather than
        // save(Object).
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        CrudRepository<Object, Serializable> dummyCrudRepository = Reflection.newProxy(CrudRepository.class, dummyInvocationHandler);
        ObjectRepositoryCustom<Object, Serializable> dummyCustomObjectRepository = Reflection.newProxy(ObjectRepositoryCustom.class, dummyInvocationHandler);
        updateMethod = MethodDefinitionInvocationHandler.getMethod(dummyCustomObjectRepository.update(null, null, null), dummyInvocationHandler);
        saveSingleMethod = MethodDefinitionInvocationHandler.getMethod(dummyCrudRepository.save((Object) null), dummyInvocationHandler);
        saveIterableMethod = MethodDefinitionInvocationHandler.getMethod(dummyCrudRepository.save((Iterable) null), dummyInvocationHandler);
        // delete and deleteAll return void and can't be passed as values, so each is captured
        // through a lambda that makes the call on the proxy.
        deleteByStringMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCrudRepository, invokable -> invokable.delete((String) null), dummyInvocationHandler);
        deleteByEntityMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCrudRepository, invokable -> invokable.delete((Object) null), dummyInvocationHandler);
        deleteIterableMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCrudRepository, invokable -> invokable.delete((Iterable) null), dummyInvocationHandler);
        deleteByIdsMethod = MethodDefinitionInvocationHandler.getMethod(dummyCustomObjectRepository.delete((Collection) null), dummyInvocationHandler);
        deleteAllMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCrudRepository, CrudRepository::deleteAll, dummyInvocationHandler);
    }

    /**
     * The cache is static and shared by every handler, so only the first handler that needs it
     * creates it, and its listener keeps using that handler's settingsHolder, treeStateExchange
     * and centralMeldevexId. Entries expire timeWaitForSendStatus seconds (default 60) after
     * last access. Guava evicts expired entries during later cache operations, so the send happens
     * then rather than exactly at expiry.
     */
    private void createStatusesCache() {
        synchronized (AbstractCashregistryServiceInvocationHandler.class) {
        if (Objects.isNull(statusesCache)) {
            statusesCache = CacheBuilder.newBuilder()
                    .expireAfterAccess(timeWaitForSendStatus, TimeUnit.SECONDS)
                    .removalListener(entry -> {
                        try {
                            // Only expiry triggers a send. Entries removed explicitly in
                            // sendChangeTreeStateOnAnotherServers, or replaced by a put with an
                            // equal key, get other causes and are dropped without a message. The
                            // sendStatus setting is read at removal time, not at insert.
                            if (settingsHolder.getCurrent().getSendStatus() && RemovalCause.EXPIRED == entry.getCause()) {
                                treeStateExchange.sendIncrementalTreeStateMessage(
                                        ((StatusCacheKey) entry.getKey()).getId(),
                                        centralMeldevexId,
                                        false,
                                        new CommandOptions(
                                                ((StatusCacheKey) entry.getKey()).getIdsForUpdate(),
                                                ((StatusCacheKey) entry.getKey()).getUpdateFields(),
                                                ((StatusCacheKey) entry.getKey()).getTypeOfOperation()),
                                        entry.getValue()
                                );
                            }
                        } catch (IllegalArgumentException | ServerInitializationException e) {
                            // A failed send is only logged. The entry is already out of the cache
                            // and is not put back.
                            log.error("Can't send status to central server", e);
                        }
                    })
                    .build();
        }
        }
    }

    private void checkLicense() {
        // isFalse lets a null answer through; only an explicit false from the license check blocks
        // the call.
        if (BooleanUtils.isFalse(licenseIsValid.get())) {
            throw new RuntimeException(new LicenseException("License is not valid. Please check your license!"));
        }
    }

    /**
     * Reads the server mode and derives the hierarchy flags. A MIDDLE server that is neither
     * ACTIVE nor ACTIVE_WITHOUT_INITED_TREE is left inactive and returns before
     * centralMeldevexId and the entity settings are read. It is retried by checkIsActiveServer
     * on later calls.
     */
    private void prepareRepository() throws NoSuchMethodException, SecurityException {
        log.trace("Prepare service for {} repository", getRepositoryClazz().getSimpleName());
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // Only CENTRAL and MIDDLE count as hierarchy mode. For any other mode the entity settings
        // below are skipped and pojoClazz stays null, so invoke sends writes straight to the
        // hooks.
        serverInHierarhyMode = meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL || meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE;
        currentMeldeVexId = meldeVexMode.getMeldevexId();
        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE
                && meldeVexMode.getMiddleServerState() != MeldeVexMode.MiddleServerState.ACTIVE
                && meldeVexMode.getMiddleServerState() != MeldeVexMode.MiddleServerState.ACTIVE_WITHOUT_INITED_TREE) {
            serverInActiveMode = false;
            log.warn("Current server {} in middle mode and not init!!! Work with {} repository inpossible. Please init server", currentMeldeVexId, getRepositoryClazz().getName());
            return;
        }
        centralMeldevexId = meldeVexMode.getCentralMeldevexId();
        if (serverInHierarhyMode) {
            boolean centralServer = meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL;
            Class<?> pojoClass = RepositoryServiceUtils.getEntityClass(getRepositoryClazz());
            if (!pojoClass.isAnnotationPresent(McsInfoDiscovery.class)) {
                throw new RuntimeException(String.format("%s repository didn't support by repositoryservice module because McsInfoDiscovery annotation not present. Init abort. Please check your bean definition", getRepositoryClazz().getName()));
            }
            McsInfoDiscovery mcsInfoDiscovery = pojoClass.getAnnotation(McsInfoDiscovery.class);
            // Worked case: on a MIDDLE server with sendEntityAtCentral and sendEntityAtMiddle true
            // and allowEditRepositoryAtMiddle false, the lines below give sendEntityOnCentral
            // true, sendEntityOnMiddle false and readOnly true. On CENTRAL the same annotation
            // gives false, true and false.
            sendEntityOnCentral = false;
            sendEntityOnMiddle = mcsInfoDiscovery.sendEntityAtMiddle();
            pojoClazz = pojoClass;
            idEntityField = RepositoryServiceUtils.findIDfield(pojoClass);
            // Without an id field this block is skipped: sendEntityOnMiddle keeps the raw
            // annotation value, sendEntityOnCentral stays false and readOnly keeps its previous
            // value.
            if (idEntityField != null) {
                idEntityField.setAccessible(true);
                sendEntityOnCentral = !centralServer && mcsInfoDiscovery.sendEntityAtCentral();
                sendEntityOnMiddle = centralServer && sendEntityOnMiddle;
                readOnly = !centralServer && mcsInfoDiscovery.sendEntityAtMiddle() && !mcsInfoDiscovery.allowEditRepositoryAtMiddle();
                // The shared cache is built only when this server buffers messages for central.
                if (sendEntityOnCentral) {
                    createStatusesCache();
                }
            }
            // Only non-central servers filter by meldevexId. The field is looked up on the
            // entity class and then on its direct superclass only, and construction fails if
            // neither declares it.
            if (mcsInfoDiscovery.useMeldevexId() && !centralServer) {
                filterMeldeVexModeField = getDeclaredField(pojoClass, MELDEVEX_ID);
                filterMeldeVexModeField.setAccessible(true);                
            } else {
                log.trace("For {} class field meldevexId not found - filter not avaliable", pojoClass);
            }
           
        }
        // Non-hierarchy servers also reach this line, so they are active after preparation.
        serverInActiveMode = true;
    }

    /**
     * Returns a field declared directly on baseClass, otherwise one from its direct superclass. It
     * never returns null.
     */
    private Field getDeclaredField(Class<?> baseClass, String fieldName) {
        try {
            return baseClass.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return getDeclaredFieldFromInheritedClass(baseClass, fieldName);
        }
    }

    /**
     * A class with no superclass, such as an interface, fails at once.
     */
    private Field getDeclaredFieldFromInheritedClass(Class<?> baseClass, String fieldName) {
        Class<?> superclass = baseClass.getSuperclass();
        if (superclass != null) {
            try {
                return superclass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ex) {
                throw new RuntimeException(String.format("%s repositoryservice not init because cann't find cashserverid on %s entity. Init abort. Please check your bean definition", getRepositoryClazz().getName(), baseClass.getName()));
            }
        } else
            throw new RuntimeException(String.format("%s repositoryservice not init because cann't find cashserverid on %s entity. Init abort. Please check your bean definition", getRepositoryClazz().getName(), baseClass.getName()));

    }

    /**
     * Refreshed each time prepareRepository runs.
     */
    String getCurrentMeldeVexId() {
        return currentMeldeVexId;
    }

    /**
     * The base version ignores method and args and rejects every hierarchy-mode write while
     * readOnly is set. The declared checked exception is wrapped in a RuntimeException rather than
     * thrown directly; subclasses may override to allow selected calls.
     */
    protected void checkReadOnly(Method method, Object[] args) throws RepositoryAccessException {
        if (readOnly) {
            throw new RuntimeException(new RepositoryAccessException("Can't save entity because this operation deny for this server"));
        }
    }

    /**
     * Retries preparation on each call while inactive, so activating the server takes effect
     * without rebuilding the handler. A preparation error is only logged; the caller sees
     * NotActivatedServerException.
     */
    private void checkIsActiveServer() throws NoSuchMethodException, SecurityException {
        if (!serverInActiveMode) {
            try {
                prepareRepository();
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            if (!serverInActiveMode) {
                throw new NotActivatedServerException("Can't execute operation, because current server is not activate! Please activate current server!");
            }
        }
    }

    /**
     * Objects not of the entity class count as matching. For entity objects the field value must
     * equal meldeVexId, so id "s1" against a field holding "s2" or null gives false.
     */
    protected boolean checkMeldeVexId(String meldeVexId, Field meldeVexIdField, Object obj) throws IllegalArgumentException, IllegalAccessException {
        Assert.notNull(meldeVexId, "Parameter meldeVexId can't be null");
        Assert.notNull(meldeVexIdField, "Parameter meldeVexIdField can't be null");
        Assert.notNull(obj, "Parameter obj can't be null");
        if (pojoClazz.isAssignableFrom(obj.getClass())) {
            return meldeVexId.equals(meldeVexIdField.get(obj));
        }
        return true;
    }

    /**
     * The branch follows from prepareRepository. A non-central server with a meldevexId field
     * deletes only documents tagged with its own id, and any other hierarchy server deletes every
     * document of the entity class. Outside hierarchy mode pojoClazz is null, and the repository's
     * bulk deleteAll runs without messages. The first two branches remove one document at a time
     * so each can be announced.
     */
    protected void deleteAll() throws IllegalArgumentException, IllegalAccessException, ServerInitializationException {
        if (filterMeldeVexModeField != null) {
            Iterable<? extends Object> entities = mongoTemplate.find(Query.query(Criteria.where(MELDEVEX_ID).is(currentMeldeVexId)), pojoClazz);
            for (Object entity : entities) {
                mongoTemplate.remove(entity);
                sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.DELETE));
            }
        } else if (pojoClazz != null) {
            for (Object entity : mongoTemplate.findAll(pojoClazz)) {
                mongoTemplate.remove(entity);
                sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.DELETE));
            }
        } else {
            repository.deleteAll();
        }
    }

    @SuppressWarnings({"unchecked"})
    private void sendChangeTreeStateOnAnotherServers(Object entity, CommandOptions commandOptions) throws IllegalArgumentException, IllegalAccessException, ServerInitializationException {
        // Callers pass what they hold, such as a findById result that is null when the id didn't
        // exist, and null sends nothing.
        if (entity == null) return;
        if (sendEntityOnCentral) {
            Class<?> classEntity = entity.getClass();
            // The id value groups messages; an entity whose id is still null is not sent to
            // central.
            Object groupIdObject = idEntityField.get(entity);
            if (groupIdObject != null) {
                // The deep clone leaves the caller's object unchanged, and only the copy sent gets
                // the suffix: message "Error" on server "s1" becomes "Error (s1)".
                if (entity instanceof DictState && StringUtils.isNotEmpty(((DictState) entity).getMessageRu())) {
                    entity = new Cloner().deepClone(entity);
                    ((DictState) entity).setMessageRu(((DictState) entity).getMessageRu() + " (" + currentMeldeVexId + ")");
                }
                String groupId = groupIdObject.toString();
                if (Objects.nonNull(statusesCache)) {
                    StatusCacheKey statusCacheKey = new StatusCacheKey(groupId, commandOptions.getTypeOfOperation(), commandOptions.getIdsForUpdate(), commandOptions.getUpdateFields(), classEntity);
                    // A SAVE carries the whole entity, so pending SAVE or UPDATE entries for the
                    // same id and entity class are removed first; DELETE entries stay. With an
                    // UPDATE followed by a SAVE before expiry, only the SAVE is sent.
                    if (commandOptions.getTypeOfOperation() == TypeOfOperation.SAVE) {
                        List<StatusCacheKey> keys = statusesCache.asMap().keySet().stream().
                                filter(statusKey -> StringUtils.equals(statusKey.getId(), groupId) &&
                                        (statusKey.getTypeOfOperation() == TypeOfOperation.UPDATE || statusKey.getTypeOfOperation() == TypeOfOperation.SAVE) &&
                                        statusKey.getTypeCollection().equals(classEntity)).collect(Collectors.toList());
                        keys.forEach(key -> {
                            log.trace("Remove redundant operation by statusCacheKey: '{}'", key);
                            statusesCache.asMap().remove(key);
                        });

                    }
                    // A put with an equal key replaces the pending value and restarts its expiry,
                    // so repeated changes within the wait time merge into one message.
                    statusesCache.put(statusCacheKey, entity);
                } else {
                    treeStateExchange.sendIncrementalTreeStateMessage(groupId, centralMeldevexId, false, commandOptions, entity);
                }
            }
        }

        if (sendEntityOnMiddle) {
            // Messages for middle servers go out at once under a fixed group id and are never
            // buffered.
            treeStateExchange.sendIncrementalTreeStateMessage("tree_state_group_message_id", null, true, commandOptions, entity);
        }
    }

    @SuppressWarnings({"unchecked"})
    protected Object customSaveSingleMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // Hooks for subclasses. The base versions forward the call to the wrapped repository by
        // reflection, so repository exceptions arrive wrapped in InvocationTargetException.
        return method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected int customUpdateMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // The cast unboxes the result, so the update method must return a non-null Integer.
        return (int) method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected Iterable<Object> customSaveIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return (Iterable<Object>) method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected void customDeleteByIdMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected void customDeleteByEntityMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected void customDeleteIterableMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected void customDeleteByIdsMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        method.invoke(repository, args);
    }

    @SuppressWarnings({"unchecked"})
    protected void customDeleteAllMethod(Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, ServerInitializationException {
        // method and args are not used; the delete goes through deleteAll so its hierarchy rules
        // apply.
        deleteAll();
    }

    /**
     * Activation is checked only after a match. A write branch in invoke therefore fails on an
     * inactive server, while calls that match nothing fall through unchecked.
     */
    private boolean checkEqualsForHierarchyMode(Object obj1, Object obj2) throws NoSuchMethodException {
        boolean result = Objects.equals(obj1, obj2);
        if (result) {
            checkIsActiveServer();
        }
        return result;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Runs before any dispatch, so every call, reads included, fails while the memoized
        // license answer is false.
        checkLicense();
        if (serverInHierarhyMode) {
            // Each write branch keeps the order read-only check, repository call, then message, so
            // a failed write announces nothing.
            if (checkEqualsForHierarchyMode(updateMethod, method)) {
                checkReadOnly(method, args);
                int result = customUpdateMethod(method, args);
                // update's arguments are taken as ids in args[0], the changed entity in args[1]
                // and field names in args[2].
                Collection<String> ids = (Collection<String>) args[0];
                List<String> updateFields = (List<String>) args[2];
                sendChangeTreeStateOnAnotherServers(args[1], new CommandOptions(ids, updateFields, TypeOfOperation.UPDATE));
                return result;
            } else if (checkEqualsForHierarchyMode(saveSingleMethod, method)) {
                checkReadOnly(method, args);
                Object result = customSaveSingleMethod(method, args);
                sendChangeTreeStateOnAnotherServers(result, new CommandOptions(TypeOfOperation.SAVE));
                return result;
            } else if (checkEqualsForHierarchyMode(saveIterableMethod, method)) {
                checkReadOnly(method, args);
                Iterable<Object> entities = customSaveIterableMethod(method, args);
                for (Object entity : entities) {
                    sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.SAVE));
                }
                return entities;
            } else if (checkEqualsForHierarchyMode(deleteByStringMethod, method)) {
                checkReadOnly(method, args);
                Object entity = args[0];
                // The entity is loaded before deletion because afterwards there is nothing left to
                // send. An unknown id gives null and no message.
                Object obj = mongoTemplate.findById(entity, pojoClazz);
                customDeleteByIdMethod(method, args);
                sendChangeTreeStateOnAnotherServers(obj, new CommandOptions(TypeOfOperation.DELETE));
                return null;
            } else if (checkEqualsForHierarchyMode(deleteByEntityMethod, method)) {
                checkReadOnly(method, args);
                Object entity = args[0];
                customDeleteByEntityMethod(method, args);
                sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.DELETE));
                return null;
            } else if (checkEqualsForHierarchyMode(deleteIterableMethod, method)) {
                checkReadOnly(method, args);
                // The argument is iterated again after the delete, so the caller's Iterable must
                // be readable twice.
                Iterable<Object> entities = (Iterable<Object>) args[0];
                customDeleteIterableMethod(method, args);
                for (Object entity : entities) {
                    sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.DELETE));
                }
                return null;
            } else if (checkEqualsForHierarchyMode(deleteByIdsMethod, method)) {
                checkReadOnly(method, args);
                Collection<Serializable> ids = (Collection<Serializable>) args[0];
                // Entities are loaded first for the messages. The count returned is the number
                // found here, not a figure from the repository.
                List<Object> entities = mongoTemplate.find(Query.query(Criteria.where("_id").in(ids)), (Class) pojoClazz);
                customDeleteByIdsMethod(method, args);
                for (Object entity : entities) {
                    sendChangeTreeStateOnAnotherServers(entity, new CommandOptions(TypeOfOperation.DELETE));
                }
                return entities.size();
            } else if (checkEqualsForHierarchyMode(deleteAllMethod, method)) {
                checkReadOnly(method, args);
                customDeleteAllMethod(method, args);
                return null;
            }
        } else {
            // Outside hierarchy mode writes go straight to the hooks, with no read-only,
            // activation or message step.
            if (updateMethod.equals(method)) {
                return customUpdateMethod(method, args);
            } else if (saveSingleMethod.equals(method)) {
                return customSaveSingleMethod(method, args);
            } else if (saveIterableMethod.equals(method)) {
                return customSaveIterableMethod(method, args);
            } else if (deleteByStringMethod.equals(method)) {
                customDeleteByIdMethod(method, args);
                return null;
            } else if (deleteByEntityMethod.equals(method)) {
                customDeleteByEntityMethod(method, args);
                return null;
            } else if (deleteIterableMethod.equals(method)) {
                customDeleteIterableMethod(method, args);
                return null;
            } else if (deleteByIdsMethod.equals(method)) {
                // The count is taken before deleting because afterwards the ids would match
                // nothing. This cast requires the repository to implement ObjectRepositoryCustom.
                int count = ((ObjectRepositoryCustom<?, Serializable>) repository).countByFilters(null, (Collection<Serializable>) args[0]);
                customDeleteByIdsMethod(method, args);
                return count;
            } else if (deleteAllMethod.equals(method)) {
                customDeleteAllMethod(method, args);
                return null;
            }
        }
        // Every call not returned above continues here: reads, and in hierarchy mode any method
        // that matched no reference.
        boolean isObjectRepositoryCustom = (ObjectRepositoryCustom.class.isAssignableFrom(repositoryClazz));
        boolean isShopOrEndpoint = isShop(repositoryClazz) || isEndpoint(repositoryClazz);

        // Applies to count* and findIds* methods of ObjectRepositoryCustom repositories only;
        // other repositories skip these filters.
        if (((method.getName().startsWith("count") || method.getName().startsWith(FIND_IDS)) && isObjectRepositoryCustom)) {
            // для запросов count и findIds
            boolean isCount = method.getName().startsWith("count");
            Multimap<String, AbstractFilter> filterByAccess = null;
            Multimap<String, AbstractFilter> filterByMeldevexId = null;

            // Shops and endpoints get an extra filter on the user's shop ids unless access is
            // open, meaning no access rule of the user has attributes.
            if (!isUserOpenAccess() && isShopOrEndpoint) {
                // дополнительный фильтр на коды магазинов, доступных пользователю
                filterByAccess = getFilterByAccess();
            }
            if (serverInHierarhyMode) {
                checkIsActiveServer();
                if (filterMeldeVexModeField != null) {
                    filterByMeldevexId = getFilterByMeldevexId();
                }
            }
            // joinFilters builds a new map from the non-null parts. Only overrideParamFilter then
            // writes into a filter argument of the caller.
            return invokeMethodOverrideParam(isCount, method, args, joinFilters(filterByAccess, filterByMeldevexId));
        } else if (((method.getName().startsWith("find") && !method.getName().startsWith("findIds"))
                || ((method.getName().startsWith("findFieldMap") || method.getName().startsWith("findMap")) && Map.class.isAssignableFrom(method.getReturnType())))
                && isShopOrEndpoint) {
            // для запросов find фильтры доступа и meldevexId добавляются в первый параметр-фильтр

            if (ArrayUtils.isNotEmpty(args) && args[0] != null && Multimap.class.isAssignableFrom(args[0].getClass())) {
                Multimap<String, AbstractFilter> filters = (Multimap<String, AbstractFilter>) args[0];
                if (!isUserOpenAccess()) {
                    if (isShop(repositoryClazz)) {
                        StringFilter codeFilter = StringFilter.builder().exclude(false).useRegex(false).values(getListAccessObject()).build();
                        // This puts into the caller's own multimap, so the added filter remains
                        // there after the call.
                        filters.put("code", codeFilter);
                    } else if (isEndpoint(repositoryClazz)) {
                        ReferenceIdFilter parentFilter = new ReferenceIdFilter().exclude(false).referenceIds(getListAccessObject());
                        filters.put("parent", parentFilter);
                    }
                }
                if (serverInHierarhyMode) {
                    checkIsActiveServer();
                    if (filterMeldeVexModeField != null) {
                        // The joined map replaces args[0]. The caller's map keeps the access
                        // filter added above but not the meldevexId one.
                        args[0] = joinFilters(filters, getFilterByMeldevexId());
                    }
                }
            }
        }

        // The call goes through reflection, so repository exceptions surface as
        // InvocationTargetException from this handler.
        Object result = method.invoke(repository, args);

        // Single results and collections are both filtered in memory by user access and
        // meldevexId. Methods with a single return type are unwrapped afterwards: no remaining
        // element gives null, and more than one throws.
        if (method.getName().startsWith("find") && !method.getName().startsWith(FIND_IDS) && !method.getName().startsWith("findFieldById")
                && !method.getName().startsWith("findFieldMap") && !method.getName().startsWith("findMap") && isObjectRepositoryCustom && Objects.nonNull(result)) {
            Iterable<?> objects;
            // A non-iterable return type is wrapped as one element so the same filters apply; a
            // method returning one Shop becomes a one-element list.
            boolean isIterableReturnType = Iterable.class.isAssignableFrom(method.getReturnType());
            if (isIterableReturnType) {
                objects = (Iterable<?>) result;
            } else {
                objects = Arrays.asList(result);
            }
            // With access list [A, B], shops with codes A and C leave only A. Endpoints are
            // matched by their parent's code instead.
            if (!isUserOpenAccess() && isShopOrEndpoint) {
                List<String> listAccessObject = getListAccessObject();
                if (isShop(repositoryClazz)) {
                    objects = getAccessShop(listAccessObject, (Iterable<Shop>) objects);
                } else {
                    objects = getAccessExchangeable(listAccessObject, (Iterable<Exchangeable>) objects);
                }
            }
            // filterByMeldevexId returns its input unchanged when it is empty or no meldevexId
            // field is set.
            result = filterByMeldevexId((Collection<IServerObject>) objects);
            if (false == isIterableReturnType) {
                Iterator<?> resultIterator = ((Iterable) result).iterator();
                if (resultIterator.hasNext()) {
                    result = resultIterator.next();
                    if (resultIterator.hasNext()) {
                        throw new RuntimeException(String.format("It was expected that the method %s (repository: %s), after checking stores and endpoints for availability for the current user (%s), would return only one node, but several nodes were returned.", method.getName(), repositoryClazz.getSimpleName(), RestAuth.getThreadWebUser()));
                    }
                } else {
                    result = null;
                }
            }
        }
        return result;

    }

    @SuppressWarnings("unchecked")
    private Collection<IServerObject> filterByMeldevexId(Collection<IServerObject> serverObjects) throws NoSuchMethodException, IllegalAccessException {
        // Null or empty input is returned as is, so a null collection stays null.
        if (CollectionUtils.isEmpty(serverObjects)) {
            return serverObjects;
        }

        if (serverInHierarhyMode) {
            checkIsActiveServer();
            if (filterMeldeVexModeField != null) {
                Collection<IServerObject> result = new ArrayList<>();
                for (IServerObject obj : serverObjects) {
                    // Null elements are dropped; elements of other classes pass checkMeldeVexId
                    // and are kept.
                    if (obj != null && checkMeldeVexId(currentMeldeVexId, filterMeldeVexModeField, obj)) {
                        result.add(obj);
                    }
                }
                return result;
            }
        }
        return serverObjects;
    }

    /**
     * Null maps are skipped and every entry is kept, so joining {code:[f1]} and {code:[f2]} gives
     * code:[f1, f2]. The result is a new map on each call.
     */
    private static Multimap<String, AbstractFilter> joinFilters(Multimap<String, AbstractFilter>... filters) {
        Multimap<String, AbstractFilter> result = ArrayListMultimap.create();
        if (ArrayUtils.isNotEmpty(filters)) {
            for (Multimap<String, AbstractFilter> filter : filters) {
                if (filter != null) {
                    result.putAll(filter);
                }
            }
        }
        return result;
    }

    /**
     * Shops are matched by _id against the user's shop ids, endpoints by their parent reference.
     * Each filter gets its own copy of the list.
     */
    private Multimap<String, AbstractFilter> getFilterByAccess() {
        List<String> listAccessObject = getListAccessObject();
        Multimap<String, AbstractFilter> resultFilter = ArrayListMultimap.create();

        if (isShop(repositoryClazz)) {
            StringFilter accessIdFilter = new StringFilter();
            accessIdFilter.values(new ArrayList<>(listAccessObject));
            resultFilter.put("_id", accessIdFilter);
        } else {
            ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter();
            List<String> referenceIds = new ArrayList<>(listAccessObject);
            referenceIdFilter.referenceIds(referenceIds);
            resultFilter.put("parent", referenceIdFilter);
        }

        return resultFilter;
    }

    /**
     * Middle server entities hold the server id in code rather than meldevexId.
     */
    private Multimap<String, AbstractFilter> getFilterByMeldevexId() {
        Multimap<String, AbstractFilter> resultFilter = ArrayListMultimap.create();
        StringFilter meldevexIdFilter = new StringFilter();
        meldevexIdFilter.addValuesItem(currentMeldeVexId);
        String fieldName = MELDEVEX_ID;
        if(MiddleServerRepository.class.isAssignableFrom(repositoryClazz)) {
        	fieldName = "code";
        }        
        resultFilter.put(fieldName, meldevexIdFilter);
        return resultFilter;
    }

    @SuppressWarnings({"unchecked"})
    private Object invokeMethodOverrideParam(boolean isCount, Method method, Object[] args, Multimap<String, AbstractFilter> filters) throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, SecurityException {
        // A method with arguments gets the filters merged into its filter parameter, and a count
        // with no arguments is answered by countByFilters. Any other no-argument call runs as it
        // is, without the filters.
        if (ArrayUtils.isNotEmpty(args) && ArrayUtils.isNotEmpty(method.getParameters())) {
            return overrideParamFilter(method, args, filters);
        } else if (isCount) {
            return invokeCount(method, filters);
        } else {
            return method.invoke(repository, args);
        }
    }

    /**
     * The first Multimap or DBObject parameter decides the handling and ends the scan. If neither
     * appears, the call runs unchanged.
     */
    private Object overrideParamFilter(Method method, Object[] args, Multimap<String, AbstractFilter> filters) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, SecurityException {
        int paramIndex = -1;
        Class[] paramTypes = method.getParameterTypes();
        for (int i = 0; i < paramTypes.length; i++) {
            if (Multimap.class.isAssignableFrom(paramTypes[i])) {
                paramIndex = i;
                break;
            } else if (DBObject.class.isAssignableFrom(paramTypes[i])) {
                // The DBObject is taken from args[0], whatever the position of the parameter that
                // matched.
                defineFiltersForDBObject(args);
                break;
            }
        }
        if (paramIndex != -1) {
            Multimap<String, AbstractFilter> resultFilters = (Multimap<String, AbstractFilter>) args[paramIndex];
            // A null filter argument is replaced with a new map so the filters can still be
            // applied.
            if (resultFilters == null) {
                resultFilters = ArrayListMultimap.create();
                args[paramIndex] = resultFilters;
            }
            resultFilters.putAll(filters);
        }
        return method.invoke(repository, args);
    }

    private void defineFiltersForDBObject(Object[] args) throws NoSuchMethodException, SecurityException {
        // The query object is edited in place, so the caller's object keeps the added keys. It
        // must be a BasicDBObject or the cast fails.
        DBObject filter = (BasicDBObject) args[0];

        // The access condition applies whenever the user lists any shop ids and is skipped if the
        // query already constrains parent.$id. put replaces any existing _id condition.
        if (!getListAccessObject().isEmpty()) {
            List<String> listAccessObject = getListAccessObject();
            if (!filter.containsField("parent.$id")) {
                filter.put("_id", new BasicDBObject("$in", listAccessObject));
            }
        }
        if (serverInHierarhyMode) {
            checkIsActiveServer();
            if (filterMeldeVexModeField != null) {
                String fieldName = MELDEVEX_ID;
                if(MiddleServerRepository.class.isAssignableFrom(repositoryClazz)) {
                	fieldName = "code";
                }
                // $in ожидает массив значений
                filter.put(fieldName, new BasicDBObject("$in", Arrays.asList(currentMeldeVexId)));
            }
        }
    }

    /**
     * countByFilters gets null ids, so only the filters restrict the count. A primitive long
     * return type gets a Long; any other return type gets an Integer.
     */
    private Object invokeCount(Method method, Multimap<String, AbstractFilter> filters) {
        ObjectRepositoryCustom<?, ?> repositoryCustom = (ObjectRepositoryCustom<?, ?>) repository;
        int result = repositoryCustom.countByFilters(filters, null);
        if (method.getReturnType() == long.class) {
            return Long.valueOf(result);
        } else {
            return result;
        }
    }

    /**
     * Without a web user bound to the thread an empty list is returned.
     */
    private static List<String> getListAccessObject() {
        WebUser webUser = RestAuth.getThreadWebUser();
        return webUser != null ? webUser.getShopIds() : Lists.newArrayList();
    }

    private static List<Exchangeable> getAccessExchangeable(List<String> listAccessObject, Iterable<Exchangeable> exchangeables) {
        List<Exchangeable> resultList = new ArrayList<>();
        for (Exchangeable exchangeable : exchangeables) {
            // An endpoint is kept when its parent's code is in the access list.
            if (listAccessObject.contains(exchangeable.getParent().getCode())) {
                resultList.add(exchangeable);
            }
        }
        return resultList;
    }

    protected List<Shop> getAccessShop(List<String> listAccessObject, Iterable<Shop> shops) {
        List<Shop> resultList = new ArrayList<>();
        for (Shop shop : shops) {
            if (listAccessObject.contains(shop.getCode())) {
                resultList.add(shop);
            }
        }
        return resultList;
    }

    /**
     * Access is open when there is no user, no rule list, or no rule with attributes. Two rules
     * where one has a non-empty attribute map make access restricted.
     */
    private static boolean isUserOpenAccess() {
        boolean result = true;
        WebUser webUser = RestAuth.getThreadWebUser();
        if (webUser != null && webUser.getRulesAccessControl() != null) {
            result = webUser.getRulesAccessControl().stream().noneMatch(rule -> MapUtils.isNotEmpty(rule.getAttributes()));
        }
        return result;
    }

    /**
     * Exact class comparison: repositoryClazz must be ShopRepository itself, not a subtype.
     */
    private boolean isShop(Class<T> clazz) {
        return clazz == ShopRepository.class;
    }

    private boolean isEndpoint(Class<T> clazz) {
        return clazz == CashRepository.class ||
                clazz == ScaleRepository.class ||
                clazz == PricePrinterRepository.class ||
                clazz == PriceCheckerRepository.class ||
                clazz == VirtualCashRepository.class;
    }

    /**
     * Only calls that reach checkIsActiveServer notice this flag, and those happen in hierarchy
     * mode. They re-run prepareRepository and throw if the server is still not active.
     */
    public void forceDeactivateRepository() {
        serverInActiveMode = false;
    }

    public Class<T> getRepositoryClazz() {
        return repositoryClazz;
    }

    public T getRepository() {
        return repository;
    }

    public MongoOperations getMongoTemplate() {
        return mongoTemplate;
    }

    /**
     * Reads the mode from the repository on each call instead of returning the state captured at
     * preparation.
     */
    public MeldeVexMode getMeldeVexMode() {
        return meldeVexModeExtendedRepository.getMeldeVexMode();
    }

    public Method getUpdateMethod() {
        return updateMethod;
    }

    /**
     * Returns null until some handler has created the shared cache.
     */
    public static Cache<StatusCacheKey, Object> getStatusesCache() {
        return statusesCache;
    }

}
