/*
 * Serves the REST operations for operation days, handing storage and the open, edit and close
 * steps to OperationDayService and balance sums to CashDocumentService. Reads return DTOs whose
 * sumStart and sumCurrent are filled after mapping. The opening balance comes from
 * calculateFirstSumStart for the day and its cash book, and the current balance adds
 * calculateSumCurrent for the day. Edit, add and close each run in a transaction on
 * operationDayTransactionManager, and add and close pass the caller's principal name to the
 * service.
 */
package su.obvaza.meldevex.rest.v2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.service.CashDocumentService;
import su.obvaza.meldevex.operationday.service.OperationDayService;
import su.obvaza.meldevex.rest.BaseOperationDayImpl;
import su.obvaza.meldevex.rest.v2.api.OperationDaysApi;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayCreateDto;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayDto;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayEditDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.OperationDaysMapper;

@SuppressWarnings("unused")
@Component
public class OperationDaysImpl extends BaseOperationDayImpl<OperationDay, OperationDayDto> implements OperationDaysApi.Interface {

    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private CashDocumentService cashDocumentService;

    @Override
    public SimpleLongDto count(Authentication principal, HttpServletRequest request) throws Exception {
        return new SimpleLongDto().value(operationDayService.count());
    }

    @Override
    public void deleteById(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        operationDayService.deleteById(id);
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void edit(OperationDayEditDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Only the id, date and comment are passed on; no other DTO field reaches the service.
        operationDayService.edit(body.getId(), body.getDate(), body.getComment());
    }

    @Override
    public List<OperationDayDto> findAll(Integer cashBookId, Boolean isFillPageNumbers, String shopId, List<Integer> operationDayIds, Boolean isOpenedOnly, Authentication principal, HttpServletRequest request) throws Exception {

        List<OperationDay> operationDays = operationDayService.findAll(cashBookId, isFillPageNumbers, shopId, operationDayIds, isOpenedOnly);

        // Starts empty so that a null or empty result from the service yields an empty list rather
        // than null, and no balance calls are made.
        List<OperationDayDto> dtos = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(operationDays)) {
            dtos = convertAll2Dto(operationDays);

            // Each day's opening balance is computed from stored documents for its own cash book,
            // the same way get does, so the list may hold days of several cash books in any order.
            // Example: opening 100, day movements +30 and -10 give 100→130, then 130→120.
            for (OperationDayDto dto : dtos) {
                // fillOperationDaySum changes the same DTO in place.
                fillOperationDaySum(dto.getId(), dto.getCashBookId(), dto,
                        cashDocumentService.calculateFirstSumStart(dto.getId(), dto.getCashBookId()));
            }
        }

        return dtos;
    }

    @Override
    public OperationDayDto get(Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        OperationDay operationDay = operationDayService.find(id);
        OperationDayDto dto = convert2Dto(operationDay);

        // A single day computes its own opening balance, as each day of findAll does.
        BigDecimal sumStart = cashDocumentService.calculateFirstSumStart(id, operationDay.getCashBookId());

        // The cash book id is taken from the loaded entity, and the DTO returned is the same
        // object that was passed in.
        dto = fillOperationDaySum(id, operationDay.getCashBookId(), dto, sumStart);

        return dto;
    }

    /**
     * Sets sumStart, then derives sumCurrent as sumStart plus the day's movement total; for
     * example, sumStart 100 and calculateSumCurrent 20 give sumCurrent 120. Both sums must be
     * non-null, since BigDecimal.add throws on null.
     */
    private OperationDayDto fillOperationDaySum(Integer operationDayId, Integer cashBookId, OperationDayDto dto, BigDecimal sumStart) {
        dto.setSumStart(sumStart);
        dto.setSumCurrent(dto.getSumStart().add(cashDocumentService.calculateSumCurrent(operationDayId)));

        return dto;
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public OperationDayDto add(OperationDayCreateDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The day is created with the authenticated user's name and returned as a DTO whose
        // balances are not filled.
        return convert2Dto(operationDayService.add(body.getDate(), body.getCashBookId(), body.getComment(), principal.getName()));
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void closeOperationDay(Integer id, Date nextDayDate, Authentication principal, HttpServletRequest request) throws Exception {
        operationDayService.closeOperationDay(id, principal.getName(), nextDayDate);
    }

    @Override
    protected OperationDaysMapper getMapper() {
        return OperationDaysMapper.INSTANCE;
    }
}
