package su.obvaza.meldevex.rest;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.persistence.EmbeddedId;
import javax.persistence.Id;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.ui.ModelMap;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Базовый контроллер для сущностей, имеющих соответствие в БД. Предоставляет
 * REST API для получения, сохранения, изменения и удаления экземпляров в БД.
 *
 * @param <T>
 *            тип экземпляра
 * @param <I>
 *            тип идентификатора
 */
@RestController
public abstract class DictionaryController<T, I extends Serializable> {
    private static final Logger log = LoggerFactory.getLogger(DictionaryController.class);

    /**
     * This message is shared by every null-body check in this class.
     */
    private static final String REQUEST_BODY_CAN_T_BE_NULL = "Request body can't be null";

    /**
     * Идентификатор кластера
     */
    protected static final String CLUSTER_ID = "clusterId";

    /**
     * Each handler saves the current lookup and switches it to the requested cluster and shop. It
     * then restores the saved lookup.
     */
    @Autowired
    protected MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    private Field idField;

    /**
     * This reads the first type argument of the direct superclass. A subclass must extend
     * DictionaryController<Entity, Id> with concrete types, or the ParameterizedType cast fails.
     */
    @PostConstruct
    public void init() {
        @SuppressWarnings("unchecked")
        Class<T> genericType = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];

        // Only fields declared on the entity class itself are searched. The first @Id or
        // @EmbeddedId field found wins.
        for (Field f : genericType.getDeclaredFields()) {
            if (f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(EmbeddedId.class)) {
                idField = f;
                // Accessibility is forced so the id can be read and set even when the field is
                // private.
                idField.setAccessible(true);
                break;
            }
        }
        // Startup fails when the entity has no id field. Every handler depends on idField.
        Assert.notNull(idField, "Can't find id field for entity!");
    }

    /**
     * Получить репозиторий, работая с которым контроллер будет получать контекст
     * данных.
     *
     * @return репозиторий, работая с которым контроллер будет получать контекст
     *         данных.
     */
    protected abstract PagingAndSortingRepository<T, I> getRepository();

    /**
     * @return the dictionaryRoutingDataSource
     */
    public MeldevexArtixcsRoutingDataSourceManager getDictionaryRoutingDataSource() {
        return dictionaryRoutingDataSource;
    }

    /**
     * Посчитать количество объектов
     *
     * @param clusterId идентификатор кластера
     * @return Количество объектов
     */
    @GetMapping(path = "/count")
    @ApiOperation("Получить количество объектов с КС")
    public Long count(
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {
        try {
            // The lookup is switched to clusterId and shopId; shopId defaults to "All".
            String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);

            try {
                return getRepository().count();
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }

        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            return 0L;
        }
    }

    /**
     * Проверяет существования объекта с идентификатором {@code id} в БД.
     *
     * @param id идентификатор искомого объекта
     * @param clusterId идентификатор кластера
     * @return {@code true} - если найден объект в БД, иначе {@code false}
     */
    @GetMapping(path = "/id/{id:.+}/exists")
    public Boolean exists(
            @ApiParam("Идентификатор объекта")
            @PathVariable("id") I id,
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {

        // The lookup is captured outside the try block so that the finally block can restore it.
        String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
        try {
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            return getRepository().exists(id);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // An unknown cluster is reported as "not found".
            return Boolean.FALSE;
        } finally {
            this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        }
    }

    /**
     * Поиск объекта {@code T} по его первичному ключу - идентификатору {@code id}.
     *
     * @param id идентификатор искомого объекта
     * @param clusterId идентификатор кластера
     * @return найденное значение или {@code null}, если ничего не нашлось
     */
    @GetMapping(path = "/id/{id:.+}")
    @ApiOperation("Получить объект по его идентификатору")
    public T get(
            @ApiParam("Идентификатор объекта")
            @PathVariable("id") I id,
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {

        String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
        try {
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            try {
                // findOne returns null when no object has this id.
                return getRepository().findOne(id);
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Методы для генерации идентификаторов
     *
     * @return следующий идентификатор для сохранения в БД
     */
    protected abstract I getNextId();

    /**
     * Сохранение нового экземпляра объекта в БД. Идентификатор регистрируемого
     * объекта будет равен значению из {@link #getNextId()}, если иное не задано
     * в переданном объекте.
     *
     * @param bodyObject объект для сохранения
     * @param clusterId идентификатор кластера
     * @return Словарь, содержащий ключ идентификатор и его значение, для
     *         пользовательского клиента.
     */
    @PostMapping
    public ModelMap save(
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestBody T bodyObject) throws IllegalAccessException {

        Object idValue = null;
        try {
            String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);


            // The body is checked only after the lookup has been switched.
            try {
                Assert.notNull(bodyObject, REQUEST_BODY_CAN_T_BE_NULL);

                Object inputId = idField.get(bodyObject);
                // Only a null id is replaced; an id supplied by the client is kept.
                if (inputId == null) {
                    idField.set(bodyObject, getNextId());
                }

                T savedObject = getRepository().save(bodyObject);

                // The id is read from the returned entity, since save may return a different instance
                // from the one passed in.
                idValue = idField.get(savedObject);
                afterSave(bodyObject, savedObject);
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return new ModelMap(idField.getName(), idValue);
    }

    /**
     * @param reqestObject заресчестрированный объект
     * @param savedObject  сохраненный объект
     */
    protected void afterSave(T reqestObject, T savedObject) {
    }

    @PostMapping(path = "/savelist")
    public void saveList(
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestBody List<T> bodyObjects) throws IllegalAccessException {

        try {
            String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);

            try {
                Assert.notNull(bodyObjects, REQUEST_BODY_CAN_T_BE_NULL);

                // Each element without an id gets its own getNextId() value before the single batch
                // save.
                for (T bodyObject : bodyObjects) {
                    Object inputId = idField.get(bodyObject);
                    if (inputId == null) {
                        idField.set(bodyObject, getNextId());
                    }
                }

                getRepository().save(bodyObjects);
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Обновление данных о существующем в БД объекте. Объект с идентификатором
     * из параметра {@code id} должен существовать в БД, а идентификатор в теле
     * запроса должен совпадать с ним.
     *
     * @param id        идентификатор объекта
     * @param bodyObject новое содержание для обновляемого объекта
     * @param clusterId идентификатор кластера
     */
    @PutMapping(path = "/id/{id:.+}")
    public ModelMap update(@PathVariable("id") I id,
                           @ApiParam("Идентификатор кластера")
                           @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
                           @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                           @RequestBody T bodyObject) throws IllegalAccessException {

        Object idValue = null;
        try {
            String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);


            try {
                // Existence is checked before the body. A missing object fails with
                // IllegalArgumentException from Assert.
                Assert.isTrue(getRepository().exists(id), "Object not found in DB");
                Assert.notNull(bodyObject, REQUEST_BODY_CAN_T_BE_NULL);

                Object inputId = idField.get(bodyObject);
                // ObjectUtils.equals handles null safely, so a body without an id fails this check.
                Assert.isTrue(ObjectUtils.equals(id, inputId), "ID from URL and ID from request body are not equals");

                T savedObject = getRepository().save(bodyObject);

                idValue = idField.get(savedObject);
                afterUpdate(id, bodyObject, savedObject);
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return new ModelMap(idField.getName(), idValue);

    }

    /**
     * Используется для специализированного вызова методов после изменения
     * регистрируемого объекта
     *
     * @param id           идентификатор объекта, требовавшего изменения
     * @param requestObject  изменяемый объект
     * @param savedObject сохраненный объект
     */
    protected void afterUpdate(I id, T requestObject, T savedObject) {
    }

    /**
     * Удаление указанного объекта.
     *
     * @param id идентификатор удаляемого объекта
     * @param clusterId идентификатор кластера
     */
    @DeleteMapping(path = "/id/{id:.+}")
    public void delete(
            @PathVariable("id") I id,
            @ApiParam("Идентификатор кластера")
            @RequestParam(value = CLUSTER_ID, required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {

        try {
            String currentLookup = this.dictionaryRoutingDataSource.getCurrentLookup();
            this.dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);

            try {
                // An unknown id is rejected before the hooks run.
                if (!getRepository().exists(id)) {
                    throw new IllegalArgumentException("Can't found object with id = " + id);
                }

                // checkBeforeDelete may throw to stop deletion before anything is removed.
                checkBeforeDelete(id);
                getRepository().delete(id);
                afterDelete(id);
            } finally {
                this.dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Используется для специализированного вызова методов после удаления
     * регистрируемого объекта
     *
     *
     * @param id идентификатор объекта, требовавшего удаления
     */
    protected void afterDelete(I id) {
    }

    /**
     * Используется для выполнения проверки перед удалением
     *
     * @param id идентификатор объекта, требовавшего удаления
     */
    protected void checkBeforeDelete(I id) {
    }

    /**
     * Pages count from zero, so page 0 is valid. Size must be at least 1.
     */
    protected static void checkPageParams(final int pageNumber, final int pageSize) {
        if (pageNumber < 0) {
            throw new IllegalArgumentException("Parameter 'page' can't be negative");
        }

        if (pageSize < 1) {
            throw new IllegalArgumentException("Parameter 'size' can be only positive");
        }
    }

    /**
     * Draws random UUIDs until no entity with that id exists. The cast is unchecked, so this only
     * fits subclasses whose id type is String.
     */
    protected String getNextString() {
        String id = UUID.randomUUID().toString();
        if (!getRepository().exists((I) id))
            return id;
        else
            return getNextString();
    }
}
