/*
 * Moves a tree of Mongo entity collections between servers. getTreeStateFromBase reads every
 * mapped entity class annotated with McsInfoDiscovery and includeInFullTreeUnload, and
 * getTreeStateFromObjects groups given objects by class; both reduce DBRef references to id-only
 * copies and wrap Shop objects in ShopDto. saveTreeStateOnBase either does a full unload or
 * applies a partial operation. A full unload refills each collection through a timestamped temp
 * collection, keeps the old contents as a suffixed backup and prunes old backups. A partial
 * operation saves, deletes or updates single objects. Both paths unwrap DTOs back into entities,
 * notify repositoryQueueAndMigrationKeeper and clear user caches for each class written.
 */
package su.obvaza.meldevex.cashregistry.mongo;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;

import java.beans.Introspector;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.annotation.Id;
import org.springframework.data.mapping.PersistentEntity;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationOperation;
import org.springframework.data.mongodb.core.aggregation.OutOperation;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.format.datetime.DateFormatter;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.cashregistry.base.BaseManipulationException;
import su.obvaza.meldevex.cashregistry.base.BaseManualManipulation;
import su.obvaza.meldevex.cashregistry.base.CommandOptions;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.dto.domain.CashregistryItemExtractable;
import su.obvaza.meldevex.core.cashregistry.dto.domain.ShopDto;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryUtils;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

@Component("baseManualManipulation")
public class BaseManualMongoManipulationImpl implements BaseManualManipulation {

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private MongoOperations mongoTemplate;

    @Autowired
    private RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    @Autowired
    private CacheManager cacheManager;

    private static final Logger log = LoggerFactory.getLogger(BaseManualMongoManipulationImpl.class);

    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    /**
     * Filled on the first call to getCopiedRepositories and reused after that; null means not yet
     * computed.
     */
    private Class<?>[] copiedRepositoryObjects;

    /**
     * The two maps are inverses of each other and hold a single pair, ShopDto and Shop.
     */
    private static final Map<Class<?>, Class<?>> dtoToCashregistryMapper = Maps.newHashMap();

    private static final Map<Class<?>, Class<? extends CashregistryItemExtractable>> cashregistryToDtoMapper = Maps.newHashMap();


    static {
        dtoToCashregistryMapper.put(ShopDto.class, Shop.class);

        cashregistryToDtoMapper.put(Shop.class, ShopDto.class);
    }

    /**
     * Only classes that the mapping context already lists as persistent entities can be found, so
     * an annotated class the context has not registered is left out of full unloads.
     */
    private Class<?>[] getCopiedRepositories() {
        if (copiedRepositoryObjects == null) {
            synchronized (this) {
                List<Class<?>> copiedRepositoriesList = Lists.newArrayList();

                for (PersistentEntity<?, ?> entity : mongoTemplate.getConverter()
                        .getMappingContext()
                        .getPersistentEntities()) {
                    Class<?> type = entity.getTypeInformation().getType();
                    if (type.isAnnotationPresent(McsInfoDiscovery.class)) {
                        McsInfoDiscovery mcsInfoDiscovery = type.getAnnotation(McsInfoDiscovery.class);
                        if (mcsInfoDiscovery.includeInFullTreeUnload()) {
                            copiedRepositoriesList.add(type);
                        }
                    }
                }
                copiedRepositoryObjects = copiedRepositoriesList.toArray(ArrayUtils.EMPTY_CLASS_ARRAY);

            }
        }
        return copiedRepositoryObjects;
    }


    private static <T> Field findIDfield(Class<T> clazz) {

        Field idField = null;

        for (Field f : clazz.getDeclaredFields()) {
            if (f.isAnnotationPresent(Id.class)) {
                idField = f;
                break;
            }
        }

        if (idField == null && clazz.getSuperclass() != null) {
            idField = findIDfield(clazz.getSuperclass());
        }

        return idField;
    }

    /**
     * Collects DBRef fields from the class and from every superclass, with the subclass's fields
     * listed first.
     */
    private static List<Field> getParentFields(final Class<?> clazz) throws NoSuchFieldException, SecurityException {

        List<Field> parentFields = Lists.newArrayList();


        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(DBRef.class)) {
                parentFields.add(field);
            }

        }

        if (clazz.getSuperclass() != null) {
            parentFields.addAll(getParentFields(clazz.getSuperclass()));
        }
        return parentFields;
    }

    /***
     * Clear DBRef object for saving (from Filial client)
     *
     * @param <T> type of objects for cloning
     * @param iDField object relation ID field
     * @param dbRef object itself
     * @return cloned object itself
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static <T> Object clearItem(Field iDField, T dbRef) throws IllegalArgumentException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // A referenced type with no @Id field yields null, so its reference is dropped instead of
        // copied.
        if (iDField == null) {
            return null;
        }

        iDField.setAccessible(true);

        // Needs a no-argument constructor on the referenced class; the copy keeps only the id, and
        // every other field keeps its constructor default.
        Object clearedReference = dbRef.getClass().getDeclaredConstructor().newInstance();
        Object idFieldValue = iDField.get(dbRef);

        if (idFieldValue == null) {
            return null;
        }

        iDField.set(clearedReference, idFieldValue);
        return clearedReference;
    }

    /***
     * Clear all parents from DBRef annotated items (for saving on filial client)
     *
     * @param items filtered items for saving
     * @param clazz item classes for using reflections (for better performance)
     * @return list of filtered
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws SecurityException
     * @throws InstantiationException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    private static List<?> clearParentsForObjects(List<?> items, Class<?> clazz) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException, InstantiationException, InvocationTargetException, NoSuchMethodException {
        // Changes the items in place: each non-empty collection reference is replaced by a new
        // collection of the same class holding id-only copies, skipping null elements and elements
        // without an id; each single reference is replaced by its id-only copy or by null.
        for (Field dbRefField : getParentFields(clazz)) {
            if (dbRefField != null) {
                dbRefField.setAccessible(true);

                for (Object item : items) {
                    if (item != null) { // Потенциальная ошибка NPE
                        Object dbRef = dbRefField.get(item);
                        if (dbRef != null) {
                            if (Collection.class.isAssignableFrom(dbRef.getClass())) {
                                // An empty collection is left as it is instead of being rebuilt.
                                if (!((Collection<?>) dbRef).isEmpty()) {
                                    Collection<Object> collectionOfReferences = (Collection<Object>) dbRef.getClass().getDeclaredConstructor().newInstance();
                                    for (Object o : (Collection<?>) dbRef) {
                                        // Потенциальная ошибка NPE
                                        if (o != null) {
                                            Field iDField = findIDfield(o.getClass());
                                            Object clearedObject = clearItem(iDField, o);
                                            if (clearedObject != null) {
                                                collectionOfReferences.add(clearedObject);
                                            }
                                        }
                                    }
                                    dbRefField.set(item, collectionOfReferences);
                                }
                            } else {
                                Field iDField = findIDfield(dbRef.getClass());
                                dbRefField.set(item, clearItem(iDField, dbRef));
                            }
                        }
                    }
                }
            }
        }
        // For a class that has a DTO, each item is wrapped through the DTO constructor that takes
        // the entity class, so a list of Shop becomes a list of ShopDto with the same size and
        // order.
        Class<?> dtoClazz = cashregistryToDtoMapper.get(clazz);
        // На место старой коллекции устанавливается новая, поскольку
        // старая коллекция тоже возможно была модифицирована.
        if (dtoClazz != null) {
            List<Object> dtoItems = Lists.newArrayListWithExpectedSize(items.size());
            for (Object object : items) {
                dtoItems.add(dtoClazz.getConstructor(clazz).newInstance(object));
            }
            return dtoItems;
        }
        return items;
    }

    /**
     * The LinkedHashMap keeps the order in which the entity classes were discovered. Classes whose
     * collection is empty are left out, and any reflection or database failure is wrapped in
     * BaseManipulationException.
     */
    public Map<Class<?>, List<?>> getTreeStateFromBase() throws BaseManipulationException {

        Map<Class<?>, List<?>> treeMap = Maps.newLinkedHashMap();

        try {
            for (Class<?> repository : getCopiedRepositories()) {

                List<?> itemList = mongoTemplate.findAll(repository);
                if (!itemList.isEmpty()) {
                    treeMap.put(repository, clearParentsForObjects(itemList, repository));
                }
            }
            return treeMap;
        } catch (Exception exception) {
            log.error("Can't convert object for send on middle server", exception);
            throw new BaseManipulationException(exception);
        }
    }

    /**
     * A DTO class is first mapped to its entity class, so ShopDto and Shop give the same name. The
     * Document collection is used when it is set; otherwise the simple class name is
     * decapitalized, for example FooBar becomes fooBar, while a name starting with two capitals
     * stays as it is.
     */
    private static String getPersistentCollectionName(Class<?> pojoClass) {
        if (dtoToCashregistryMapper.get(pojoClass) != null) {
            pojoClass = dtoToCashregistryMapper.get(pojoClass);
        }
        Document documentAnnotation = pojoClass.getAnnotation(Document.class);
        if (documentAnnotation != null && StringUtils.isNotEmpty(documentAnnotation.collection())) {
            return documentAnnotation.collection();
        } else {
            return Introspector.decapitalize(pojoClass.getSimpleName());
        }
    }

    /**
     * Deletion uses the partial path, so it removes single documents and does not copy
     * collections.
     */
    public void deleteItemFromBase(Map<Class<?>, List<?>> treeMap) throws BaseManipulationException {
        saveSomeTreeObjectsOnBaseWithoutCollectionCopy(treeMap,
                new CommandOptions(RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE));
    }

    public void saveTreeStateOnBase(Map<Class<?>, List<?>> treeMap, boolean fullUnload, CommandOptions commandOptions) throws BaseManipulationException {
        if (fullUnload) {
            saveTreeStateOnBase(treeMap);
        } else {
            saveSomeTreeObjectsOnBaseWithoutCollectionCopy(treeMap, commandOptions);
        }
    }

    private void saveSomeTreeObjectsOnBaseWithoutCollectionCopy(Map<Class<?>, List<?>> treeMap, CommandOptions commandOptions) {

        for (Map.Entry<Class<?>, List<?>> entry : treeMap.entrySet()) {
            // Entries keyed by a CashregistryItemExtractable class hold wrappers that must be
            // unwrapped before writing.
            boolean entryIsWrapper = CashregistryItemExtractable.class.isAssignableFrom(entry.getKey());

            String collectionName = getPersistentCollectionName(entry.getKey());

            for (Object obvazaTreeObject : entry.getValue()) {
                Object entity = entryIsWrapper ? ((CashregistryItemExtractable) obvazaTreeObject).extract() : obvazaTreeObject;

                if (entity != null) {
                    // Order differs by operation: DELETE removes the document before notifying the
                    // keeper, and SAVE notifies the keeper before saving. UPDATE uses the ids and
                    // field names from the options for both the keeper and the update. Any other
                    // operation value writes nothing.
                    switch (commandOptions.getTypeOfOperation()) {
                        case DELETE:
                            mongoTemplate.remove(entity, collectionName);
                            repositoryQueueAndMigrationKeeper.prepareEntity(entity, (Class) entity.getClass(),
                                    commandOptions.getTypeOfOperation());
                            break;
                        case SAVE:
                            repositoryQueueAndMigrationKeeper.prepareEntity(entity, (Class) entity.getClass(),
                                    commandOptions.getTypeOfOperation());
                            mongoTemplate.save(entity, collectionName);
                            break;
                        case UPDATE:
                            repositoryQueueAndMigrationKeeper.prepareUpdateEntity(commandOptions.
                                    getIdsForUpdate(), entity, commandOptions.getUpdateFields(), (Class) entity.getClass());
                            ObjectRepositoryUtils.update(commandOptions.getIdsForUpdate(), entity, commandOptions.
                                    getUpdateFields(), entity.getClass(), mongoTemplate);
                            break;
                    }

                }
            }
            // Runs once per class after all of its objects, even when the list is empty.
            clearRepositoryCache(entry.getKey());
        }

    }

    private void saveTreeStateOnBase(Map<Class<?>, List<?>> treeMap) throws BaseManipulationException {
        // The suffix is an underscore followed by a 14-digit timestamp in yyyyMMddHHmmss format,
        // so the backup is named name_<timestamp> and the temp collection
        // name_created_<timestamp>.
        String collectionOldSuffix = "_" + new DateFormatter(DATE_FORMAT).print(new Date(), Locale.getDefault());
        String collectionSuffix = "_created" + collectionOldSuffix;


        // Starts with every discovered class; classes that appear in the tree are removed below,
        // and the remaining ones are backed up without replacement.
        Set<Class<?>> notUnloadedEntities = Sets.newHashSet(getCopiedRepositories());

        log.info("Begin collection copy...");
        for (Map.Entry<Class<?>, List<?>> entry : treeMap.entrySet()) {
            boolean entryIsWrapper = CashregistryItemExtractable.class.isAssignableFrom(entry.getKey());

            String collectionName = getPersistentCollectionName(entry.getKey());
            String createdCollectionName = collectionName + collectionSuffix;

            log.info("Fill {} temp collection...", createdCollectionName);

            for (Object obvazaTreeObject : entry.getValue()) {
                // As in the partial path, a null result of extract() is skipped.
                Object entity = entryIsWrapper ? ((CashregistryItemExtractable) obvazaTreeObject).extract() : obvazaTreeObject;
                if (entity == null) {
                    continue;
                }
                // Unlike the partial path, the keeper receives the map key class, which for a
                // wrapper entry is the DTO class and not the class of the extracted entity.
                repositoryQueueAndMigrationKeeper.prepareEntity(entity, (Class) entry.getKey(), RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);

                mongoTemplate.save(entity, createdCollectionName);

            }

            // $out copies the current live collection into the timestamped backup before it is
            // overwritten by the rename below.
            OutOperation outOperation = new OutOperation(collectionName + collectionOldSuffix);
            mongoTemplate.aggregate(Aggregation.newAggregation(outOperation), collectionName, BasicDBObject.class);

            // Мы должны переименовать скопированную коллекцию, с возможностью игнорирования существующей
            // оригинальной коллекции, чтобы не ронять её
            mongoTemplate.getCollection(createdCollectionName).rename(collectionName, true);
            clearRepositoryCache(entry.getKey());

            // The set holds entity classes, so a DTO key is mapped back to its entity class before
            // removal; otherwise a Shop class sent as ShopDto would be renamed away as if it were
            // not unloaded.
            if (entry.getKey() != null) {
                Class<?> entityClass = dtoToCashregistryMapper.get(entry.getKey());

                if (entityClass == null) {
                    entityClass = entry.getKey();
                }
                notUnloadedEntities.remove(entityClass);
            }

            log.info("{} collection fill.", createdCollectionName);
        }

        // если были сущности, которые не выгрузились, переименуем их коллекции в старые копии
        List<DBCollection> results = new ArrayList<>();
        // A class missing from the tree has its live collection renamed to the backup name, so
        // after this step it has no live collection.
        for (Class<?> entity : notUnloadedEntities) {
            if (mongoTemplate.collectionExists(getPersistentCollectionName(entity))) {
                DBCollection dbCollection = mongoTemplate.getCollection(getPersistentCollectionName(entity)).
                        rename(getPersistentCollectionName(entity) + collectionOldSuffix);
                if (dbCollection != null)
                    results.add(dbCollection);
            }
        }
        log.info("Rename collection result: {}", results);

        // For each class, names that match the collection name followed by an underscore are
        // sorted in descending order, and all but the first N are dropped. With N=2 and three
        // backups shop_A, shop_B and shop_C, where C is the newest, shop_C and shop_B are kept and
        // shop_A is dropped; null skips pruning, and zero drops every match.
        Integer mongoCollectionSaveCount = settingsHolder.getCurrent().getMongoCollectionSaveCount();
        if (mongoCollectionSaveCount != null) {
            log.info("Drop old collection copies (collectionSaveCount={})...", mongoCollectionSaveCount);
            for (Class<?> entityClass : Sets.newHashSet(getCopiedRepositories())) {
                List<String> collectionNames = mongoTemplate.getCollectionNames().stream()
                        .filter(name -> name.matches(getPersistentCollectionName(entityClass) + "_.*"))
                        .sorted((o1, o2) -> StringUtils.compare(o1, o2) * -1)
                        .skip(mongoCollectionSaveCount)
                        .collect(Collectors.toList());
                if (!collectionNames.isEmpty()) {
                    collectionNames.forEach(staleCollectionName ->
                            mongoTemplate.getCollection(staleCollectionName).drop());
                }
            }
        }
        log.info("Collection copy successed. Old version save with {} suffix", collectionOldSuffix);
    }

    /**
     * Objects are grouped by their exact runtime class in a HashMap, so the order of the returned
     * classes is not defined; each group has at least one item, so none is skipped.
     */
    public Map<Class<?>, List<?>> getTreeStateFromObjects(Object... object) throws BaseManipulationException {
        Map<Class<?>, List<Object>> treeInternalMap = Maps.newHashMap();
        for (Object obj : object) {
            Class<?> objClazz = obj.getClass();
            List<Object> objList = treeInternalMap.get(objClazz);
            if (objList == null) {
                objList = Lists.newArrayList();
                treeInternalMap.put(objClazz, objList);
            }
            objList.add(obj);
        }
        Map<Class<?>, List<?>> treeMap = Maps.newHashMap();
        try {

            for (Map.Entry<Class<?>, List<Object>> entry : treeInternalMap.entrySet()) {
                List<?> itemList = entry.getValue();
                if (!itemList.isEmpty())
                    treeMap.put(entry.getKey(), clearParentsForObjects(itemList, entry.getKey()));
            }
            return treeMap;
        } catch (Exception exception) {
            log.error("Can't convert object for send on another server", exception);
            throw new BaseManipulationException(exception);
        }

    }

    /* Сброс кэша при обновлении пользователей */
    private void clearRepositoryCache(Class<?> entityClass) {
        // Only the WebUser and ActiveDirectoryUser classes clear a cache, and a cache that the
        // manager does not know is skipped.
        if (WebUser.class.equals(entityClass)) {
            Optional.ofNullable(cacheManager.getCache("users_by_login")).ifPresent(Cache::clear);
        } else if (ActiveDirectoryUser.class.equals(entityClass)) {
            Optional.ofNullable(cacheManager.getCache("ad_users_by_login")).ifPresent(Cache::clear);
        }
    }
}
