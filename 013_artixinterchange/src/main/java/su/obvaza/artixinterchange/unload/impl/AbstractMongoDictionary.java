package su.obvaza.artixinterchange.unload.impl;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;

/**
 * Базовый класс для унлоада справочников, данные которых берутся из монго.
 * По-умолчанию AddCommandRowMapper и DelCommandRowMapper возвращают один и тот же обект E, поэтому
 * в этом классе
 * -  AddCommandRowMapper заменен на абстрактный метод getAddObjects и возвращающий список объектов E
 * - DelCommandRowMapper заменен на абстрактный метод getRemoveObjects и возвращающий список удаляемых объектов
 * <p/>
 * Если необходимо, чтобы в случае частичного унлоада AddCommand для измененных объектов создавалась на основании
 * AddItems,  а в случае полного - на основании Items (сравни AddItems = Items + AddItems), то
 * в этом классе добавлен протектед метод findAllAddedItems, который в случае полного унлоада делает findAll в DefaultCollection,
 * а при чатичном findAll в AddedCollection
 */
abstract class AbstractMongoDictionary<E> extends AbstractDictionary<E, E>
{
    private static final Logger log = LoggerFactory.getLogger(AbstractMongoDictionary.class);

    @Autowired
    private MongoOperations mongoOperations;

    /**
     * Конструктор
     *
     * @param target параметры кассы для которой делается унлоад
     * @param unloadInfo     параметры унлоада
     */
    protected AbstractMongoDictionary(TargetInfo target, UnloadInfo unloadInfo)
    {
        super(target, unloadInfo);
    }

    /**
     * получение списка объектов для продолжения с помощью getAddCommand создания и отправки команды на наполнения
     * справочника на устройстве.
     *
     * @return
     */
    protected abstract List<E> getAddObjects();

    /**
     * получение списка объектов для продолжения с помощью getDelCommand создания и отправки команды на удаления из
     * справочника на устройстве.
     *
     * @return
     */
    protected abstract List<E> getRemoveObjects();

    /**
     * Сбор данных для добавления или изменения данных и отправка их на кассу
     *
     * @param sessionId идентификатор сессии.
     * @return сколько кол-во добавленных/измененных записей
     * @throws DictionaryException в случае ошибки
     */
    @Override
    protected int addUnload(final String sessionId) throws DictionaryException
    {
        int count = 0;
        // A null list from getAddObjects throws NullPointerException; subclasses return an empty
        // list when there is nothing to add.
        for (E obj : getAddObjects())
        {
            InterchangeCommand command = getAddCommand(obj);
            writeCommand(sessionId, command);
            // Counts every object, including those for which getAddCommand returned null and
            // nothing was written.
            count++;
        }
        log.trace("{} unloader = {}, rows added/changed = {}", getTarget(), this.getClass().getSimpleName(), count);
        return count;
    }

    /**
     * Сбор список удаленнх записей
     *
     * @param sessionId идентификатор сессии.
     * @return кол-во записей, которые надо удалить
     * @throws DictionaryException
     */
    @Override
    protected int deleteUnload(String sessionId) throws DictionaryException
    {
        int count = 0;
        // In a full unload this is never called, and findAllRemovedItems also returns an empty
        // list then.
        for (E obj : getRemoveObjects())
        {
            InterchangeCommand command = getDelCommand(obj);
            writeCommand(sessionId, command);
            count++;
        }
        log.trace("{} unloader = {}, deleted rows = {}, ", getTarget(), this.getClass().getSimpleName(), count);
        return count;
    }

    private String getCollectionName(Class<?> collectionClazz)
    {
        return mongoOperations.getCollectionName(collectionClazz);
    }

    private String getNotNullClusterIdWithDownLine()
    {
        // A null or empty cluster id adds no suffix. For example, cluster "7" gives "_7", so
        // collection "items" becomes "items_add_7"; with no cluster id it becomes "items_add".
        if (StringUtils.isEmpty(getTarget().getClusterId()))
        {
            return "";
        }
        return "_" + getTarget().getClusterId();
    }

    private String getAddCollectionName(Class<?> collectionClazz)
    {
        return mongoOperations.getCollectionName(collectionClazz) + "_add" + getNotNullClusterIdWithDownLine();
    }

    private String getRemoveCollectionName(Class<?> collectionClazz)
    {
        return mongoOperations.getCollectionName(collectionClazz) + "_remove" + getNotNullClusterIdWithDownLine();
    }

    /**
     * если делаем не full unload, то достаем из "_add"
     * если full uload, то все данные их основной коллекции
     *
     * @param clazz
     * @param <T>
     * @return
     */
    protected <T> List<T> findAllAddedItems(Class<T> clazz)
    {
        if (getUnloadInfo().isFull())
        {
            // The main collection name takes no cluster suffix; only the _add and _remove
            // collections are split by cluster.
            return mongoOperations.findAll(clazz, getCollectionName(clazz));
        }
        return mongoOperations.findAll(clazz, getAddCollectionName(clazz));
    }

    protected <T> List<T> findAllRemovedItems(Class<T> clazz)
    {
        if (getUnloadInfo().isFull())
        {
            // A full unload sends no Del commands, so removed items are not read at all.
            return Collections.emptyList();
        }
        return mongoOperations.findAll(clazz, getRemoveCollectionName(clazz));
    }

    protected <T> T findOne(Object id, Class<T> clazz)
    {
        // Looks in the default collection for clazz, never in the _add or _remove collection.
        return mongoOperations.findById(id, clazz);
    }

    protected long countDocumentsInMongoDB(Class<?> collectionClazz)
    {
        Query query = new Query();
        // Sum of the remove collection and the main collection, not the _add collection. For
        // example, 3 removed and 10 main documents give 13.
        return mongoOperations.count(query, getRemoveCollectionName(collectionClazz))
                + mongoOperations.count(query, getCollectionName(collectionClazz));
    }
}
