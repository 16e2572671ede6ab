package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.Lists;
import com.google.common.reflect.Reflection;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.CrudRepository;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.ui.ModelMap;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.dao.PendingCheckRepository;
import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckScope;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.meldevex.rest.exception.DocumentAlreadyExist;
import su.obvaza.meldevex.rest.exception.PendingCheckNotFoundException;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Класс-контроллер для сохранения информации об отложенном чеке кассы
 *
 * @see DictionaryController
 */
@SuppressWarnings("SpringFacetCodeInspection")
@RestController
@RequestMapping("/dictionaries/pendingchecks")
public class PendingChecks extends DictionaryController<PendingCheck, Long> {

    private static final Logger log = LoggerFactory.getLogger(PendingChecks.class);
    private static final String DOC_WITH_ID = "Документ с идентификатором ";
    /**
     * The full list of statuses, used as the filter when the request gives none.
     */
    private static final List<PendingCheckStatus> ALL_PENDING_CHECK_STATUSES = Lists.newArrayList(PendingCheckStatus.values());

    /**
     * Репозиторий для поиска кассы, на которой был сгенерирован отложенный чек
     *
     * @see CashRepository
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    /**
     * Репозиторий для поиска отложенных чеков
     *
     * @see PendingCheckRepository
     */
    @Autowired
    private PendingCheckRepository pendingCheckRepository;

    private PendingCheckRepository wrappedPendingCheckRepository;

    @PostConstruct
    public void postConstuct() {
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        //noinspection unchecked
        CrudRepository<Object, ?> dummyCrudRepository = Reflection.newProxy(CrudRepository.class, dummyInvocationHandler);
        // save(0) runs only on the dummy proxy, never on a real repository. It yields the
        // CrudRepository.save Method that the handler below compares against.
        final Method saveMethod = MethodDefinitionInvocationHandler.getMethod(dummyCrudRepository.save(0), dummyInvocationHandler);
        // This JDK proxy is what getRepository hands to the base class, so every base-class save
        // of a PendingCheck goes through saveCustom. All other repository methods pass straight to
        // the injected repository.
        wrappedPendingCheckRepository = (PendingCheckRepository)
                Proxy.newProxyInstance(
                        getClass().getClassLoader(),
                        new Class[]{PendingCheckRepository.class},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Only calls whose Method equals CrudRepository.save are rerouted
                                // to saveCustom. Method equality compares declaring class, name,
                                // parameter and return types, so a save declared on
                                // PendingCheckRepository itself would not match and would go to
                                // the plain delegate.
                                if (ObjectUtils.equals(method, saveMethod)) {
                                    return pendingCheckRepository.saveCustom((PendingCheck) args[0]);
                                }
                                // Reflective delegation wraps an exception thrown by the
                                // repository in InvocationTargetException. Its cause is rethrown,
                                // so callers receive the original exception.
                                try {
                                    return method.invoke(pendingCheckRepository, args);
                                } catch (InvocationTargetException e) {
                                    throw e.getCause();
                                }
                            }
                        });
    }

    /**
     * Реализация метода для получения отложенного чека по его идентификатору
     *
     * @param clusterId  идентификатор кластера
     * @param documentid идентификатор отложенного чека
     * @return {@link PendingCheck} - отложенный чек
     * @throws PendingCheckNotFoundException если отложенной чек с указанным идентификатором не найден в БД
     */
    @GetMapping("/{documentid:.+}")
    @ApiOperation("Получить документ")
    public PendingCheck find(
            @ApiParam("Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Уникальный id документа") @PathVariable("documentid") String documentid
    ) throws PendingCheckNotFoundException {
        // Stays null when the document is not found on the cluster, which ends as a not-found
        // error. A cluster that can't be switched to is a bad request.
        PendingCheck pendingCheck = null;
        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                pendingCheck = pendingCheckRepository.findLastPendingCheck(documentid);
            } finally {
                // Puts back the lookup that was active before, so later calls on the shared routing
                // data source use the previous cluster again.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        if (pendingCheck == null) {
            log.warn("Document with documentid={} not found.", documentid);
            throw new PendingCheckNotFoundException(DOC_WITH_ID + documentid + " не найден.");
        }
        return pendingCheck;
    }

    /**
     * Метод для сохранения отложенного чека. Перед сохранением проверяется уникальность идентификатора отложенного чека
     *
     * @param clusterId  идентификатор кластера
     * @param shopId     идентификатор магазина
     * @param bodyObject {@link PendingCheck} - отложенный чек для сохранения
     * @return {@link ModelMap} - результат сохранения
     * @throws IllegalAccessException ошибка доступа к методу для сохранения отложенного чека
     * @throws DocumentAlreadyExist   ошибка если документ с указанным идентификатором уже существует в БД
     */
    @PostMapping
    @Override
    public ModelMap save(
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestBody PendingCheck bodyObject
    ) throws IllegalAccessException {
        // Document, state, shop code and cash code are all required on create. Update is looser
        // and needs only document or state.
        if (bodyObject.getDocument() == null || bodyObject.getState() == null
                || bodyObject.getShopcode() == null || bodyObject.getCashcode() == null)
            throw new IllegalArgumentException("Обязательно должны быть заполнены поля документ, статус," +
                    " код магазина и код кассы.");
        String currentLookup;
        try {
            currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            // Uniqueness is checked on the target cluster chosen by clusterId. A second POST with
            // the same document id is rejected with DocumentAlreadyExist.
            try {
                if (pendingCheckRepository.countByDocumentId(bodyObject.getDocumentid()) > 0L) {
                    throw new DocumentAlreadyExist(bodyObject.getDocumentid());
                }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // The change date is always set on the server, and any value sent in the body is
        // overwritten.
        bodyObject.setChangeDate(new Date());
        return super.save(clusterId, shopId, bodyObject);
    }

    /**
     * Метод для изменения состояния отложенного чека
     *
     * @param clusterId  идентификатор кластера
     * @param shopId     идентификатор магазина
     * @param documentid Уникальный id документа
     * @param bodyObject объект отложенного чека в теле запроса
     * @throws IllegalAccessException        ошибка доступа к методу для сохранения отложенного чека
     * @throws PendingCheckNotFoundException ошибка если отложенного чека с указанным идентификатором не существует
     * @throws IllegalArgumentException      ошибка валидации полей отложенного чека в теле запроса (обязательным является одно
     *                                       из полей
     *                                       {@link PendingCheck#document} или {@link PendingCheck#state}
     *                                       <p>
     *                                       При корректной проверке дополнительно проверяется корректность смены статуса
     */
    @PutMapping(value = "/{documentid:.+}")
    public void update(
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Уникальный id документа") @PathVariable("documentid") String documentid,
            @RequestBody PendingCheck bodyObject
    ) throws IllegalAccessException, PendingCheckNotFoundException {
        // At least one of document or state must be sent. The missing one is taken from the last
        // stored record below, or left unset.
        if (bodyObject.getDocument() == null && bodyObject.getState() == null) {
            throw new IllegalArgumentException("Должно быть заполнено хотя бы одно поле документ или статус.");
        }
        String currentLookup;
        PendingCheck lastStatus = null;
        try {
            currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                lastStatus = pendingCheckRepository.findLastPendingCheck(documentid);
                if (lastStatus == null) {
                    throw new PendingCheckNotFoundException(DOC_WITH_ID + documentid + " не найден.");
                }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // A state change is validated against the last stored state. The check is skipped when no
        // new state is sent, or when the cluster switch failed and lastStatus stayed null.
        if (bodyObject.getState() != null && lastStatus != null) {
            lastStatus.getState().checkTransitionToStatus(bodyObject.getState());
        }
        // The id from the path always wins over any id in the body.
        bodyObject.setDocumentid(documentid);
        bodyObject.setChangeDate(new Date());

        // When only the state is sent, the previous document is carried over, so the saved record
        // stays complete.
        if (bodyObject.getDocument() == null && lastStatus != null) {
            bodyObject.setDocument(lastStatus.getDocument());
        }
        super.save(clusterId, shopId, bodyObject);
    }

    /**
     * Метод для получения списка всех актуальных (с последним статусом) отложенных чеков.
     *
     * @param cashid     идентификатор кассы
     * @param pageNumber номер запрашиваемой страницы
     * @param pageSize   размер страницы
     * @param scope      указывает в каком окружении надо произвести поиск в базе данных
     * @param states     статусы, которые должны быть у отложенных чеков. Если список не заполнен, берутся все статусы.
     * @param startDate  начальная дата, с которой будут браться попавшие в период отложенные чеки. Подробнее:
     *                   {@link PendingCheckRepository#find(String, String, String, List, Date, Date, Pageable)}
     * @return список найденных отложенных чеков, в случае отсутствия {@code Collection.emptyList()}
     * @throws WrongAccountingClusterException ошибка если невозможно установить подключение к указанному кластеру БД
     * @throws RuntimeException                ошибка при неуспешном изменении lookup для указания источника данных
     */
    @GetMapping
    @ApiOperation("Получить список отложенных чеков, без параметров пейджинации максимально первые 100 записей")
    public List<PendingCheck> find(
            @ApiParam("Идентификатор кассы, для которой необходимо выполнить запрос, по нему будет определяться кластер и магазин," +
                    " без указания будут искаться данные в БД All") @RequestParam(value = "cashid", required = false) String cashid,
            @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("В каком окружении нужно получить список отложенных чеков") @RequestParam(value = "scope", defaultValue = "ALL") PendingCheckScope scope,
            @ApiParam("Состояние отложенных чеков") @RequestParam(value = "states", required = false) List<PendingCheckStatus> states,
            @ApiParam("Минимальная дата изменения отложенных чеков. Будут выбраны чеки, дата изменения которых больше или равна указанной") @RequestParam(value = "startdate", required = false)
            @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate
    ) throws WrongAccountingClusterException {
        // A null page from the repository becomes an empty list, so callers never receive null.
        Page<PendingCheck> result = findPageable(cashid, pageNumber, pageSize, scope, states, startDate);
        if (result == null) {
            return Collections.emptyList();
        }
        return result.getContent();
    }

    /**
     * Метод для получения списка всех актуальных (с последним статусом) отложенных чеков в виде страниц согласно заданным
     * параметрам
     *
     * @param cashid     идентификатор кассы
     * @param pageNumber номер запрашиваемой страницы
     * @param pageSize   размер страницы
     * @param scope      указывает в каком окружении надо произвести поиск в базе данных
     * @param states     статусы, которые должны быть у отложенных чеков. Если список не заполнен, берутся все статусы.
     * @param startDate  начальная дата, с которой будут браться попавшие в период отложенные чеки. Подробнее:
     *                   {@link PendingCheckRepository#find(String, String, String, List, Date, Date, Pageable)}
     * @return список найденных отложенных чеков
     * @throws WrongAccountingClusterException ошибка если невозможно установить подключение к указанному кластеру БД
     * @throws RuntimeException                ошибка при неуспешном изменении lookup для указания источника данных
     */
    @GetMapping(value = "/bypage")
    @SuppressWarnings("SpringAutowiredFieldsWarningInspection")
    @ApiOperation("Получить список отложенных чеков, без параметров пейджинации максимально первые 100 записей")
    public Page<PendingCheck> findPageable(
            @ApiParam("Идентификатор кассы, для которой необходимо выполнить запрос, по нему будет определяться кластер и магазин," +
                    " без указания будут искаться данные в БД All") @RequestParam(value = "cashid", required = false) String cashid,
            @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("В каком окружении нужно получить список отложенных чеков") @RequestParam(value = "scope", required = false, defaultValue = "ALL") PendingCheckScope scope,
            @ApiParam("Состояние отложенных чеков") @RequestParam(value = "states", required = false) List<PendingCheckStatus> states,
            @ApiParam("Минимальная дата изменения отложенных чеков. Будут выбраны чеки, дата изменения которых больше или равна указанной") @RequestParam(value = "startdate", required = false)
            @DateTimeFormat(pattern = "yyyy-MM-dd") Date startDate
    ) throws WrongAccountingClusterException {
        // Page numbers are zero-based for PageRequest. For example, page=2 with size=50 selects
        // records 101 to 150.
        checkPageParams(pageNumber, pageSize);

        // Used when no cashid is given or the cash has no cluster id.
        String lookup = "DEFAULT_DATA_SOURCE";
        String cashCode = null;
        String shopCode = null;

        if (StringUtils.isNotEmpty(cashid)) {
            Cash cash = cashRepository.findOne(cashid);
            // An unknown cashid fails here with IllegalArgumentException, before any data source
            // is switched.
            Assert.notNull(cash, "Cash by cashid not found in database");

            if (StringUtils.isNotEmpty(cash.getClusterId())) {
                lookup = cash.getClusterId();
            }

            cashCode = cash.getDisplayCode();
            // The shop code comes from the cash's parent, so a cash without a parent fails here.
            shopCode = cash.getParent().getDisplayCode();
        }

        // Stays null until the current lookup has been read, so the finally block only restores a
        // lookup it actually saw.
        String currentLookup = null;
        try {
            currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(lookup);

            // A null states list means all statuses. An empty list is passed unchanged. The end
            // date is always null, leaving the period open-ended.
            return pendingCheckRepository.find(cashCode, shopCode,
                    scope.toString(), states == null ? ALL_PENDING_CHECK_STATUSES: states, startDate,
                    null, new PageRequest(pageNumber, pageSize));

        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // Rethrown unchecked with the message only. Despite the throws clause, callers see a
            // RuntimeException here.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (currentLookup != null) {
                // Restoring in finally brings the previous cluster back after both success and
                // failure of the query.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        }
    }

    @Override
    protected PagingAndSortingRepository<PendingCheck, Long> getRepository() {
        // Raw cast, because the wrapped repository is typed as PendingCheckRepository. The base
        // class therefore works through the save-rerouting proxy, not the injected bean.
        return (PagingAndSortingRepository) wrappedPendingCheckRepository;
    }

    @Override
    protected Long getNextId() {
        // This controller supplies no id of its own; null is returned for every save.
        return null;
    }

}
