/*
 * Serves REST endpoints under /dictionaries/onlinechecks to read, list, create and update online
 * checks, and to report their states. Each read or duplicate check switches the routing data
 * source lookup to the requested cluster, runs one repository query, then restores the previous
 * lookup so the thread keeps its earlier data source. Updates are checked against the last stored
 * record of the document, following a state machine for the check status and one for the online
 * payment status. Writes go through the base class save with the repository from getRepository, a
 * proxy built after injection that sends save to saveCustom. After each create or update, an event
 * is posted to a configured URL.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.ImmutableMap;
import com.google.common.reflect.Reflection;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.ArrayUtils;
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
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.ui.ModelMap;
import org.springframework.util.CollectionUtils;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.dao.OnlineCheckRepository;
import su.obvaza.meldevex.dao.domain.OnlineCheck;
import su.obvaza.meldevex.dao.domain.OnlineCheckStatus;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.meldevex.rest.exception.OnlineCheckNotFoundException;
import su.obvaza.routing.connection.WrongAccountingClusterException;

import static java.util.Collections.singletonList;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

/**
 * Контроллер онлайн-чеков.
 */
@RestController
@RequestMapping("/dictionaries/onlinechecks")
public class OnlineChecks extends DictionaryController<OnlineCheck, Long> {

    private static final Logger log = LoggerFactory.getLogger(OnlineChecks.class);

    /**
     * Prefix for the "not found" and "already exists" messages; the document id is appended after
     * it.
     */
    private static final String DOC_WITH_ID = "Документ с идентификатором ";

    /**
     * Russian labels used only in update's payment-status error message; a state missing from this
     * map would print as "null" there.
     */
    private static final Map<OnlineCheckStatus, String> DESCRIPTION_CHECK_STATUS = ImmutableMap.<OnlineCheckStatus, String>builder()
            .put(OnlineCheckStatus.NOT_PAID, "новый чек")
            .put(OnlineCheckStatus.CLOSED, "закрыт")
            .put(OnlineCheckStatus.CANCELED, "отменен")
            .put(OnlineCheckStatus.RESERVED, "зарезервирован")
            .put(OnlineCheckStatus.ONLINE_PAYING, "онлайн оплата")
            .put(OnlineCheckStatus.ONLINE_CLOSED, "оплачен онлайн")
            .put(OnlineCheckStatus.NEW, "новый чек")
            .put(OnlineCheckStatus.UNDERREVIEW, "на согласовании")
            .put(OnlineCheckStatus.EXPIRED, "время согласования чека истекло")
            .build();

    /**
     * Shared by every event post so the body is sent as JSON; it is built once in the static block
     * and never changed.
     */
    private static final MultiValueMap<String, String> headers;

    static {
        headers = CollectionUtils.toMultiValueMap(Collections.singletonMap("Content-Type", singletonList(APPLICATION_JSON_VALUE)));
    }

    /**
     * Raw repository used for direct queries; its save is never called directly from this class.
     */
    @Autowired
    private OnlineCheckRepository onlineCheckRepository;

    /**
     * Proxy over onlineCheckRepository, assigned in postConstuct and null before it runs;
     * getRepository hands it to the base class.
     */
    private OnlineCheckRepository wrappedOnlineCheckRepository;

    @Autowired
    private RestOperations restTemplate;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Runs once after the autowired fields are injected, so onlineCheckRepository is available to
     * the proxy it builds.
     */
    @PostConstruct
    public void postConstuct() {
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        // Dummy CrudRepository whose calls go to the handler, so a call on it yields a reflective
        // Method rather than doing any work.
        CrudRepository<Object, ?> dummyCrudRepository = Reflection.newProxy(CrudRepository.class, dummyInvocationHandler);

        // The save call on the dummy proxy, together with its handler, gives saveMethod, the
        // Method the proxy below compares against; the argument 0 only makes the call possible.
        Method saveMethod = MethodDefinitionInvocationHandler.getMethod(dummyCrudRepository.save(0), dummyInvocationHandler);

        wrappedOnlineCheckRepository = (OnlineCheckRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ OnlineCheckRepository.class },
                (proxy, method, args) -> {
                    // Calls matching saveMethod are sent to saveCustom; the single-entity save
                    // takes one argument, so args[0] is the entity being saved.
                    if (Objects.equals(method, saveMethod)) {
                        return onlineCheckRepository.saveCustom((OnlineCheck) args[0]);
                    }

                    try {
                        // Any other repository method is forwarded reflectively to the real
                        // repository with the same arguments.
                        return method.invoke(onlineCheckRepository, args);
                    } catch (InvocationTargetException e) {
                        // Rethrowing the cause lets callers see the repository's own exception
                        // instead of the reflective wrapper.
                        throw e.getCause();
                    }
                });
    }

    /**
     * Получить документ
     *
     * @param clusterId    идентификатор кластера
     * @param documentId уникальный id документа
     * @return документ
     * @throws OnlineCheckNotFoundException исключение, если документ не найден
     */
    @ApiOperation(value = "Получить документ")
    @GetMapping(value = "/{documentid:.+}")
    public OnlineCheck find(@ApiParam(value = "Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
                            @ApiParam(value = "Уникальный id документа") @PathVariable(value = "documentid") String documentId
    ) throws OnlineCheckNotFoundException {
        OnlineCheck onlineCheck = null;
        try {
            // The current lookup is captured first so the finally block can put it back even when
            // the query throws.
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            // clusterId is optional, so null is passed through to the routing data source as
            // given.
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                onlineCheck = onlineCheckRepository.findLastOnlineCheck(documentId);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A cluster routing failure is logged only; onlineCheck stays null and the request
            // ends in the not-found error below.
            log.error(e.getMessage(), e);
        }
        if (onlineCheck == null) {
            log.warn("Document with documentid={} not found.", documentId);
            throw new OnlineCheckNotFoundException(DOC_WITH_ID + documentId + " не найден.");
        }

        // A check still UNDERREVIEW after the configured timeout is returned as EXPIRED; the state
        // is set on the returned object and this method makes no save call.
        if (onlineCheck.getState() == OnlineCheckStatus.UNDERREVIEW && checkTimeoutUnderReviewStatus(onlineCheck)) {
            log.warn("Document with documentid={} has status UNDERREVIEW.", documentId);
            onlineCheck.setState(OnlineCheckStatus.EXPIRED);
        }

        return onlineCheck;
    }

    /**
     * Получить статусы онлайн-чеков
     *
     * @param documentIds список id документов
     * @return соответствие id документа и его статуса
     */
    @ApiOperation(value = "Получить статусы онлайн-чеков")
    @GetMapping(value = "/states")
    public Map<String, String> getOnlineChecksStatuses(@ApiParam(value = "id документов") @RequestParam(value = "documentIds", required = true) List<String> documentIds) {
        // The query runs on whatever lookup is current, since no cluster is selected here; ids
        // with no record are simply absent from the result.
        Map<String, String> checksAndStates = new HashMap<>();

        onlineCheckRepository
                .findDocumentIdsAndStatesFromOnlineChecksWithLastState(documentIds)
                .forEach(
                onlineCheck -> {
                    // The same expiry rule as in find is applied, so an overdue UNDERREVIEW check
                    // is reported as "EXPIRED".
                    if (onlineCheck.getState() == OnlineCheckStatus.UNDERREVIEW && checkTimeoutUnderReviewStatus(onlineCheck)) {
                        onlineCheck.setState(OnlineCheckStatus.EXPIRED);
                    }
                    // Values are enum names; if two records share a document id, the later one in
                    // iteration order wins.
                    checksAndStates.put(onlineCheck.getDocumentid(), onlineCheck.getState().name());
                }
        );
        return checksAndStates;
    }

    /**
     * Создать документ онлайн-чека
     *
     * @param clusterId    идентификатор кластера
     * @param shopId идентификатор магазина
     * @param bodyObject     создаваемый онлайн-чек
     * @return модель
     * @throws IllegalAccessException исключение, если неизвестен идентификатор магазина
     */
    @Override
    @PostMapping
    public ModelMap save(
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestBody OnlineCheck bodyObject
    ) throws IllegalAccessException {
        // Document, state and shop code are required; the IllegalArgumentException is thrown
        // before any data source switch.
        if (bodyObject.getDocument() == null || bodyObject.getState() == null || bodyObject.getShopcode() == null) {
            throw new IllegalArgumentException("Обязательно должны быть заполнены поля документ, статус, код магазина.");
        }

        // A missing payment status defaults to WITHOUT_PAYMENT, so later updates have a known
        // previous payment status to check against.
        if (bodyObject.getOnlinePaymentStatus() == null) {
            bodyObject.setOnlinePaymentStatus(OnlineCheck.OnlinePaymentStatus.WITHOUT_PAYMENT);
        }

        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                // Rejects a document id that already has a record in the target cluster; the
                // exception passes through finally, which restores the lookup.
                if (onlineCheckRepository.countByDocumentId(bodyObject.getDocumentid()) > 0) {
                    throw new IllegalArgumentException(DOC_WITH_ID + bodyObject.getDocumentid() + " уже существует.");
                }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // The change date is set before saving so the stored row and the event carry the same
        // timestamp, which the UNDERREVIEW timeout is later measured from.
        bodyObject.setChangeDate(new Date());
        ModelMap rez = super.save(clusterId, shopId, bodyObject);
        // The event is sent only after the base save returns; delivery failures are logged and do
        // not change the response.
        sendOnlineCheckEvent(bodyObject);
        return rez;
    }

    /**
     * Обновление онлайн-чека
     *
     * @param clusterId      идентификатор кластера
     * @param shopId    идентификатор магазина
     * @param documentid  уникальный id документа
     * @param bodyObject объект с зависимыми полями
     * @throws IllegalAccessException    исключение, если неизвестен идентификатор магазина
     * @throws OnlineCheckNotFoundException исключение, если документ не найден
     */
    @ApiOperation(value = "Обновление онлайн-чека")
    @PutMapping(value = "/{documentid:.+}")
    public void update(@RequestParam(value = "clusterId", required = false) String clusterId,
                       @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                       @ApiParam(value = "Уникальный id документа") @PathVariable(value = "documentid") String documentid,
                       @RequestBody OnlineCheck bodyObject) throws IllegalAccessException, OnlineCheckNotFoundException {

        // At least one of document, state or payment status must be given; the other fields are
        // filled from the last record later.
        if (bodyObject.getDocument() == null &&
                bodyObject.getState() == null && bodyObject.getOnlinePaymentStatus() == null) {
            throw new IllegalArgumentException("Должно быть заполнено хотя бы одно поле документ, статус документа или статус онлайн оплаты.");
        }

        OnlineCheck lastStatus = null;
        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                // Not-found is thrown inside the inner try, so the lookup is restored before the
                // exception leaves the method.
                lastStatus = onlineCheckRepository.findLastOnlineCheck(documentid);
                if (lastStatus == null) {
                    throw new OnlineCheckNotFoundException(DOC_WITH_ID + documentid + " не найден.");
                }
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // On a routing failure lastStatus stays null, so the lastStatus != null guards skip
            // every transition check and restoreDataOfStatus returns without copying.
            log.error(e.getMessage(), e);
        }


        if (bodyObject.getState() != null && lastStatus != null) {
            // Transition rules by the last stored state: NOT_PAID or NEW may go only to RESERVED,
            // ONLINE_PAYING or CANCELED, so NEW to CLOSED is rejected and NEW to RESERVED passes.
            switch (lastStatus.getState()) {
                case NOT_PAID:
                case NEW:
                    if (bodyObject.getState() != OnlineCheckStatus.RESERVED
                            && bodyObject.getState() != OnlineCheckStatus.ONLINE_PAYING
                            && bodyObject.getState() != OnlineCheckStatus.CANCELED) {
                        throw new IllegalArgumentException("Документ находится в статусе NOT_PAID. Данный документ можно перевести " +
                                "только в статусы RESERVED, CANCELED или ONLINE_PAYING.");
                    }
                    break;

                // From RESERVED any other requested state is accepted; only repeating RESERVED is
                // refused.
                case RESERVED:
                    if (bodyObject.getState() == OnlineCheckStatus.RESERVED) {
                        throw new IllegalArgumentException("Документ уже находится в статусе RESERVED.");
                    }
                    break;

                // UNDERREVIEW may only become RESERVED, and only while the review timeout has not
                // run out.
                case UNDERREVIEW:
                    if (bodyObject.getState() != OnlineCheckStatus.RESERVED) {
                        throw new IllegalArgumentException("Документ находится в статусе UNDERREVIEW. Данный документ можно перевести " +
                                "только в статус RESERVED");
                    }
                    if (checkTimeoutUnderReviewStatus(lastStatus)) {
                        throw new IllegalArgumentException("Документ находится в статусе UNDERREVIEW. Время согласования чека истекло");
                    }
                    break;

                // Repeating ONLINE_PAYING is allowed as well as closing to ONLINE_CLOSED, so a
                // payment update can keep the state unchanged.
                case ONLINE_PAYING:
                    if (bodyObject.getState() != OnlineCheckStatus.ONLINE_CLOSED
                            && bodyObject.getState() != OnlineCheckStatus.ONLINE_PAYING) {
                        throw new IllegalArgumentException("Документ находится в статусе ONLINE_PAYING. " +
                                "Данный документ можно перевести только в статус ONLINE_CLOSED.");
                    }
                    break;

                // These states are final: any requested state change is refused.
                case EXPIRED:
                case CANCELED:
                case CLOSED:
                case ONLINE_CLOSED:
                    throw new IllegalArgumentException("Документ находится в статусе " + lastStatus.getState() + ". " +
                            "Изменение данного документа запрещено.");
            }
        }

        // The payment status may change only while the last state is NOT_PAID or ONLINE_PAYING and
        // a previous payment status is stored; for example, a RESERVED check fails with the label
        // "зарезервирован" in the message.
        if (bodyObject.getOnlinePaymentStatus() != null && lastStatus != null) {
            if (lastStatus.getState() != OnlineCheckStatus.NOT_PAID &&
                    lastStatus.getState() != OnlineCheckStatus.ONLINE_PAYING) {
                throw new IllegalArgumentException("Документ находится в статусе " + DESCRIPTION_CHECK_STATUS.get(lastStatus.getState()) + ". " +
                        "Изменение статуса оплаты данного документа запрещено.");
            } else if (lastStatus.getOnlinePaymentStatus() == null) {
                throw new IllegalArgumentException("Предыдущие состояние онлайн оплаты неизвестно. Изменение статуса оплаты данного документа " +
                        "запрещено.");
            }
        }

        if (bodyObject.getOnlinePaymentStatus() != null && lastStatus != null) {
            // Resending the same payment status is refused unless the state is moving to
            // ONLINE_CLOSED, so ONLINE_CLOSED with SUCCESS after SUCCESS passes, while SUCCESS
            // alone again fails.
            if (lastStatus.getOnlinePaymentStatus() == bodyObject.getOnlinePaymentStatus() &&
                    bodyObject.getState() != OnlineCheckStatus.ONLINE_CLOSED) {
                throw new IllegalArgumentException("Онлайн оплата документа уже находится в статусе " + bodyObject.getOnlinePaymentStatus() + ". " +
                        "Изменение статуса оплаты данного документа запрещено.");
            }

            // The previous payment status is non-null here because of the check above; values
            // without a case, such as WITHOUT_PAYMENT, accept any new value.
            switch (lastStatus.getOnlinePaymentStatus()) {

                // SUCCESS is final: only SUCCESS is accepted, which the check above allows only
                // together with ONLINE_CLOSED.
                case SUCCESS:
                    if (bodyObject.getOnlinePaymentStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS) {
                        throw new IllegalArgumentException("Документ успешно оплачен. Изменение статуса оплаты данного документа запрещено.");
                    }

                    break;

                // A payment awaiting confirmation may resolve to SUCCESS or FAIL.
                case NOT_CONFIRM:
                    if (bodyObject.getOnlinePaymentStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS &&
                            bodyObject.getOnlinePaymentStatus() != OnlineCheck.OnlinePaymentStatus.FAIL) {
                        throw new IllegalArgumentException("Оплата находится на подтверждении. Изменение статуса " +
                                "возможно только в состояния \"SUCCESS\" или \"FAIL\".");
                    }

                    break;

                // A failed payment can only be retried to SUCCESS.
                case FAIL:
                    if (bodyObject.getOnlinePaymentStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS) {
                        throw new IllegalArgumentException("Оплата документа с ошибкой. Изменение статуса оплаты данного документа " +
                                "возможно только в состояние \"SUCCESS\".");
                    }

                    break;

            }

        }

        // The path id overrides any id in the body; restoreDataOfStatus requires the ids to match,
        // so this must come first.
        bodyObject.setDocumentid(documentid);
        bodyObject.setChangeDate(new Date());
        // Fields left null in the request are copied from the last record, so the saved row is
        // complete.
        restoreDataOfStatus(bodyObject, lastStatus);
        // Goes through the base save and therefore through getRepository's proxy, which calls
        // saveCustom.
        super.save(clusterId, shopId, bodyObject);
        sendOnlineCheckEvent(bodyObject);
    }

    /**
     * Fills only the null document, state and payment status of currentStatus from lastStatus; for
     * example, a body with only state CANCELED gets the old document and payment status. A null
     * lastStatus is a no-op, and mismatched or null ids throw IllegalArgumentException.
     */
    public void restoreDataOfStatus(OnlineCheck currentStatus, OnlineCheck lastStatus) {
        if (lastStatus == null) {
            return;
        }
        if (lastStatus.getDocumentid() != null && lastStatus.getDocumentid().equals(currentStatus.getDocumentid())) {
            if (currentStatus.getDocument() == null) {
                currentStatus.setDocument(lastStatus.getDocument());
            }
            if (currentStatus.getState() == null){
                currentStatus.setState(lastStatus.getState());
            }
            if (currentStatus.getOnlinePaymentStatus() == null) {
                currentStatus.setOnlinePaymentStatus(lastStatus.getOnlinePaymentStatus());
            }
        } else {
            throw new IllegalArgumentException("Невозможно восстановить состояние онлайн чека из другого чека");
        }
    }

    /**
     * Returns the proxy so the base class's save uses saveCustom while all other calls reach the
     * real repository.
     */
    @Override
    protected PagingAndSortingRepository<OnlineCheck, Long> getRepository() {
        return (PagingAndSortingRepository<OnlineCheck, Long>) wrappedOnlineCheckRepository;
    }

    /**
     * Returns null on every call, so the base class gets no id from this class.
     */
    @Override
    protected Long getNextId() {
        return null;
    }

    /**
     * Получить список онлайн-чеков
     *
     * @param shopCode         код магазина
     * @param cashCode         код кассы
     * @param states           статусы чеков
     * @param startDate        дата начала
     * @param pageSize         размер страницы
     * @param pageNumber       номер страницы
     * @return страница с онлайн-чеками
     * @throws WrongAccountingClusterException исключение, если неизвестен идентификатор кластера
     */
    @ApiOperation(value = "Получить список онлайн-чеков по фильтрам")
    @GetMapping
    public Page<OnlineCheck> getOnlineChecks(
            @ApiParam(value = "Код магазина") @RequestParam(value = "shopcode") String shopCode,
            @ApiParam(value = "Код кассы") @RequestParam(value = "cashcode", required = false) String cashCode,
            @ApiParam(value = "Список статусов онлайн-чеков") @RequestParam(value = "states", required = false) OnlineCheckStatus[] states,
            @ApiParam(value = "Начало временного диапазона поиска чеков") @RequestParam(value = "startdate", required = false) @DateTimeFormat(iso = DateTimeFormat.ISO.DATE_TIME) Date startDate,
            @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Номер страницы") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber
    ) throws WrongAccountingClusterException {
        // Page number and size are validated by the base class before any lookup.
        checkPageParams(pageNumber, pageSize);
        // The cluster comes from the first shop found with this code; with no shop,
        // IllegalArgumentException is thrown before the data source is touched.
        String clusterId = shopRepository.findByCode(shopCode)
                .stream()
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(String.format("Shop with code %s not found", shopCode)))
                .getClusterId();

        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // A shop without a cluster id is routed to "DEFAULT_DATA_SOURCE".
            String lookup = StringUtils
                    .defaultString(clusterId, "DEFAULT_DATA_SOURCE");
            getDictionaryRoutingDataSource().setDataSourceLookup(lookup);

            // A missing or empty states parameter means all statuses, so the filter never gets an
            // empty array.
            OnlineCheckStatus[] statusFilter = ArrayUtils.isEmpty(states) ? OnlineCheckStatus.values() : states;
            return onlineCheckRepository.findByFilters(shopCode, startDate, statusFilter, cashCode, new PageRequest(pageNumber, pageSize));
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // Unlike find and save, a routing failure here ends the request, as a RuntimeException
            // carrying only the message.
            throw new RuntimeException(e.getMessage());
        } finally {
            // The earlier lookup is restored only when one existed; otherwise the lookup set here
            // stays in place.
            if (currentLookup != null) {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        }
    }

    /**
     * Отправить событие об изменении онлайн-чека на настроенный адрес
     * @param onlineCheck информация об онлайн-чеке
     */
    private void sendOnlineCheckEvent(OnlineCheck onlineCheck) {
        // The URL is read from the current settings on every call; null or empty turns event
        // sending off.
        String url = settingsHolder.getCurrent().getOnlineCheckEventNotifierUrl();
        if (StringUtils.isNotEmpty(url)) {
            ModelMap body = new ModelMap();
            body.addAttribute("documentId", onlineCheck.getDocumentid());
            body.addAttribute("documentAsJson", onlineCheck.getDocument());
            body.addAttribute("changeDate", onlineCheck.getChangeDate());
            body.addAttribute("status", onlineCheck.getState());
            body.addAttribute("onlinePaymentStatus", onlineCheck.getOnlinePaymentStatus());
            body.addAttribute("sourcedocumentid", onlineCheck.getSourcedocumentid());
            // The document is sent under "documentAsJson" as returned by getDocument, next to the
            // ids, statuses and change date.
            HttpEntity<ModelMap> entity = new HttpEntity<>(body, headers);
            log.trace("Send online check event, body={}, url={}", entity, url);
            try {
                ResponseEntity<Void> rez = restTemplate.exchange(url, HttpMethod.POST, entity, Void.class);
                log.trace("Result of send online check event={}", rez);
            } catch (RestClientException e) {
                // Delivery errors are logged as warnings and dropped with no retry; the trailing
                // exception argument is logged as the stack trace by SLF4J.
                log.warn("Online check event with documentId={}, changeDate={} will not be delivered, because error: {}", onlineCheck.getDocumentid(), onlineCheck.getChangeDate(), e.getMessage(), e);
            }
        }
    }

    /**
     * True when changeDate plus the configured timeout in minutes is before now; for example, a
     * change 45 minutes ago with a timeout of 30 gives true, and one 20 minutes ago gives false.
     * Both the timeout setting and the change date must be non-null, or unboxing or toInstant
     * throws NullPointerException.
     */
    private boolean checkTimeoutUnderReviewStatus(OnlineCheck onlineCheck) {
        Integer timeout = settingsHolder.getCurrent().getUnderReviewTimeout();

        return Date.from(onlineCheck.getChangeDate()
                .toInstant()
                .plus(Duration.ofMinutes(timeout)))
                .before(new Date());
    }

}
