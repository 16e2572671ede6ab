/*
 * Exposes HTTP endpoints to read, create and update the payment-status records of an online check,
 * and to ask whether a check has any payment. Each endpoint that touches the repository saves the
 * routing data source's current lookup, switches it to the requested cluster, queries, and
 * restores the saved lookup in a finally block so the shared data source is not left pointed at
 * that cluster. A WrongAccountingClusterException from the switch is logged and swallowed, so
 * processing goes on with whatever result was set before it. Writes go through the inherited save
 * of DictionaryController, which receives clusterId and shopId itself.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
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

import su.obvaza.meldevex.dao.OnlineCheckPayStatusRepository;
import su.obvaza.meldevex.dao.domain.OnlineCheck;
import su.obvaza.meldevex.dao.domain.OnlineCheckPayStatus;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.meldevex.rest.exception.OnlineCheckPayStatusNotFoundException;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/onlinecheck/paystatus")
public class OnlineCheckPayStatusRest extends DictionaryController<OnlineCheckPayStatus, String> {

    private static final Logger log = LoggerFactory.getLogger(OnlineCheckPayStatusRest.class);

    /**
     * Repository for payment-status records, also handed to the base class through getRepository,
     * so reads here and the inherited save use the same store.
     */
    @Autowired
    private OnlineCheckPayStatusRepository onlineCheckPayStatusRepository;

    /**
     * Returns the payment records of one document; the ".+" in the path pattern keeps dots inside
     * the id from being cut off as a file extension by Spring's path matching.
     */
    @ApiOperation("Получить оплаты для онлайн-чека")
    @GetMapping("{documentid:.+}")
    public List<OnlineCheckPayStatus> find(
            @ApiParam("id онлайн-чека") @PathVariable("documentid") String documentid,
            @RequestParam(value = "clusterId", required = false) String clusterId

    ) throws Exception {
        Assert.notNull(documentid, "Не заполнен идентификатор документа онлайн-чека");
        log.info("Request find payments for online check with id={} ", documentid);

        // Starts as an empty list, so if the cluster switch fails and the exception is swallowed,
        // the caller gets an empty result rather than the not-found error.
        List<OnlineCheckPayStatus> paymentStatus = new ArrayList<>();
        try {
            // The lookup is read before switching so it can be restored; if setDataSourceLookup
            // throws, the inner try is never entered and nothing needs restoring.
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                paymentStatus = onlineCheckPayStatusRepository.findPaymentStatusByDocumentId(documentid);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        }catch (WrongAccountingClusterException e){
            log.error(e.getMessage(), e);
        }

        // Only a null repository result raises the not-found exception; an empty list is returned
        // to the caller unchanged.
        if (paymentStatus == null) {
            log.info("Payments for online check with id={} not found.", documentid);
            throw new OnlineCheckPayStatusNotFoundException("Оплата для онлайн-чека " + documentid + " не найдена.");
        }

        return paymentStatus;
    }


    /**
     * Rejects a paymentstatusid that already exists on the target cluster, then delegates the
     * write to the base class with the original clusterId and shopId, which switches the data
     * source on its own.
     */
    @ApiOperation("Сохранить оплату")
    @Override
    @PostMapping
    public ModelMap save(
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestBody OnlineCheckPayStatus bodyObject
    ) throws IllegalAccessException {

        // A missing document id is rejected before any data-source switch, so no lookup has to be
        // restored.
        if (bodyObject.getDocumentid() == null) {
            throw new IllegalArgumentException(
                    "Обязательно должны быть заполнены поля: идентификатор оплаты, идентификатор документа онлайн-чека.");
        }

        log.info(
                "Request save payment {} for online check with id= {}", bodyObject.getPaymentstatusid(), bodyObject.getDocumentid()
        );

        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                // The duplicate IllegalArgumentException passes the catch below, which handles
                // only the cluster exception, after the finally has restored the lookup.
                if (onlineCheckPayStatusRepository.findOne(bodyObject.getPaymentstatusid()) != null)
                    throw new IllegalArgumentException(
                            "Оплата с id " + bodyObject.getPaymentstatusid() + " уже сохранена.");
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        }catch (WrongAccountingClusterException e){
            log.error(e.getMessage(), e);
        }

        return super.save(clusterId, shopId, bodyObject);
    }


    /**
     * Loads the stored payment by paymentstatusid from the target cluster, checks that it belongs
     * to the document in the path, validates the requested status against the stored one, then
     * saves the body with fields copied from the stored record.
     */
    @ApiOperation("Обновить оплату")
    @PutMapping(value = "/{documentid:.+}")
    public void updatePay(
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Уникальный id документа") @PathVariable(value = "documentid") String documentid,
            @RequestBody OnlineCheckPayStatus bodyObject
    ) throws IllegalAccessException {

        // The request is rejected here only when all three fields are null; a missing status alone
        // is caught by the check after the lookup.
        if (bodyObject.getPaymentstatusid() == null &&
                bodyObject.getStatus() == null && bodyObject.getDocumentid() == null) {
            throw new IllegalArgumentException(
                    "Должны быть заполнены поля: идентификатор оплаты, идентификатор документа онлайн-чека " +
                            "и статус онлайн оплаты.");
        }
        // Stays null if the cluster switch fails, which makes the request fail with the not-found
        // error below.
        OnlineCheckPayStatus payStatus = null;
        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                Long pays = onlineCheckPayStatusRepository.countByDocumentId(documentid);

                if (pays == 0L) {
                    throw new IllegalArgumentException(
                            "Оплаты для документа " + documentid + " не найдены.");
                }

                payStatus = onlineCheckPayStatusRepository.findOne(bodyObject.getPaymentstatusid());

                // Both assertions throw IllegalArgumentException with the same message, so a
                // payment that exists but belongs to another document is reported exactly like a
                // missing one.
                Assert.notNull(payStatus, "Оплата с id " + bodyObject.getPaymentstatusid() + " не найдена");
                Assert.isTrue(documentid.equals(payStatus.getDocumentid()),
                        "Оплата с id " + bodyObject.getPaymentstatusid() + " не найдена");
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }

        // Covers both a missing requested status and a cluster switch that failed and left
        // payStatus null.
        if (bodyObject.getStatus() == null || payStatus == null) {
            throw new IllegalArgumentException("Оплата не найдена");
        }

        // Allowed transitions: stored SUCCESS may only stay SUCCESS, NOT_CONFIRM may move to
        // SUCCESS or FAIL, FAIL may only move to SUCCESS. For example, stored NOT_CONFIRM with
        // requested FAIL passes, while stored FAIL with requested NOT_CONFIRM throws. Stored
        // statuses other than these three have no case, so any requested status is accepted for
        // them.
        switch (payStatus.getStatus()) {
            case SUCCESS:
                if (bodyObject.getStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS) {
                    throw new IllegalArgumentException(
                            "Документ успешно оплачен. Изменение статуса оплаты данного документа запрещено.");
                }
                break;
            case NOT_CONFIRM:
                if (bodyObject.getStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS &&
                        bodyObject.getStatus() != OnlineCheck.OnlinePaymentStatus.FAIL) {
                    throw new IllegalArgumentException(
                            "Оплата находится на подтверждении. Изменение статуса возможно только в состояния " +
                                    "\"SUCCESS\" или \"FAIL\".");
                }
                break;
            case FAIL:
                if (bodyObject.getStatus() != OnlineCheck.OnlinePaymentStatus.SUCCESS) {
                    throw new IllegalArgumentException(
                            "Оплата документа с ошибкой. Изменение статуса оплаты данного документа возможно только в состояние \"SUCCESS\".");
                }
                break;
        }

        // fullstatus is taken from the stored record, so a client cannot change it through this
        // endpoint, and the document id is forced to the path value whatever the body says.
        bodyObject.setFullstatus(payStatus.getFullstatus());
        bodyObject.setDocumentid(documentid);

        // The ModelMap returned by the base save is ignored because this handler returns void.
        super.save(clusterId, shopId, bodyObject);
    }


    /**
     * Answers whether the document has at least one payment; a cluster that cannot be selected
     * yields false rather than an error.
     */
    @ApiOperation("Существует ли хоть одна оплата для чека")
    @GetMapping(value = "/isExist/{documentid:.+}")
    public boolean isExist(
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Уникальный id документа") @PathVariable(value = "documentid") String documentid
    ) throws IllegalAccessException {
        // Queries the cluster named by clusterId and points the routing data source back afterwards.
        try {
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId);
            try {
                // The return value is computed before the finally runs, so the lookup is restored
                // after the count query has finished.
                return onlineCheckPayStatusRepository.countByDocumentId(documentid) > 0;
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Returns null, so this controller supplies no generated id to the base class.
     */
    @Override
    protected String getNextId() {
        return null;
    }

    @Override
    protected PagingAndSortingRepository<OnlineCheckPayStatus, String> getRepository() {
        // Raw cast adapts the specific repository type to the generic type the base class expects,
        // without a compile-time type check.
        return (PagingAndSortingRepository) onlineCheckPayStatusRepository;
    }

}
