/*
 * Manages operation-day shifts. It compares each shift's own totals with the matching kkm totals
 * before saving, imports shifts from ShiftInfo records into the shop's open operation day, and
 * keeps cash documents in step when a shift is moved or deleted. add and addAll run the total
 * check before each repository save. edit instead writes selected columns directly, without that
 * check. When edit or deleteById moves or removes a shift, they record document transfers through
 * the numeration service. Import first sets a status from whether there were sales, and the total
 * check inside add can then lower it to not executed.
 */
package su.obvaza.meldevex.operationday.service;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.time.DateUtils;
import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.operationday.dao.OperationDayShiftRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;
import su.obvaza.meldevex.operationday.service.converter.ShiftToOperationDayShiftMapper;

@Service
public class OperationDayShiftServiceImpl implements OperationDayShiftService {

    private static final Logger log = LoggerFactory.getLogger(OperationDayShiftServiceImpl.class);
    /**
     * Obtained statically from MapStruct. It builds a new shift from ShiftInfo and also merges
     * values into an already stored shift.
     */
    private static final ShiftToOperationDayShiftMapper mapper = Mappers.getMapper(ShiftToOperationDayShiftMapper.class);
    @Autowired
    private OperationDayShiftRepository operationDayShiftRepository;
    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private CashDocumentService cashDocumentService;
    @Autowired
    private DocumentNumerationService documentNumerationService;
    @Autowired
    private DocumentReasonService documentReasonService;
    @Autowired
    private UsersService usersService;

    @Override
    public void add(OperationDayShift operationDayShift) {
        // The check runs first, so a mismatched shift is saved already flagged as not executed.
        checkShiftSum(operationDayShift);
        operationDayShiftRepository.save(operationDayShift);
    }

    /**
     * Flags the shift as not executed when any of five own/kkm pairs differ: the sale, gain and
     * refund sums, and the sale and refund counts. It only ever lowers the status, so a matching
     * shift keeps the status it already had. Every value must be non-null, because compareTo is
     * called on each of them.
     */
    private void checkShiftSum(OperationDayShift shift) {
        if (areDecimalFieldsEqual(shift.getSumSale(), shift.getKkmSumSale())
                || areDecimalFieldsEqual(shift.getSumGain(), shift.getKkmSumGain())
                || areDecimalFieldsEqual(shift.getSumRefund(), shift.getKkmSumBack())
                || areIntegerFieldsEqual(shift.getCountSale(), shift.getKkmCountSale())
                || areIntegerFieldsEqual(shift.getCountRefund(), shift.getKkmCountBack())) {

            shift.setStatus(ExecutionStatus.NOT_EXECUTED.getValue());

            log.warn("There is some error in cash sum and KKM sum - shift {} will be saved as not executed!", shift.getShiftNum());
        }
    }

    /**
     * Returns true when the amounts differ. compareTo ignores scale, so 100 and 100.00 count as
     * equal and do not flag the shift.
     */
    private static boolean areDecimalFieldsEqual(BigDecimal value, BigDecimal kkmValue) {
        return kkmValue.compareTo(value) != 0;
    }

    /**
     * Returns true when the counts differ; for example, 12 sales against 11 kkm sales flags the
     * shift.
     */
    private static boolean areIntegerFieldsEqual(Integer value, Integer kkmValue) {
        return value.compareTo(kkmValue) != 0;
    }

    @Override
    public void addAll(List<OperationDayShift> operationDayShifts) {
        // All shifts are flagged first, then persisted in one repository call.
        for (OperationDayShift operationDayShift : operationDayShifts) {
            checkShiftSum(operationDayShift);
        }
        operationDayShiftRepository.save(operationDayShifts);
    }

    @Override
    public long count() {
        return operationDayShiftRepository.count();
    }

    @Override
    public void deleteById(Integer id) {

        OperationDayShift operationDayShift = operationDayShiftRepository.findOne(id);
        List<CashDocument> cashDocuments = cashDocumentService.findByShiftId(id);

        // Before the shift is deleted, each of its cash documents gets a transfer entry from the
        // shift's operation day to the document's own operation day. The entry carries the
        // document type and the store of the shift's cash book.
        if (!CollectionUtils.isEmpty(cashDocuments)) {
            for (CashDocument cashDocument : cashDocuments) {
                String storeId = operationDayShift.getOperationDay().getCashBook().getStoreId();
                documentNumerationService.addCashDocumentTransferInfo(operationDayShift.getOperationDayId(), cashDocument.getOperationDayId(),
                        documentReasonService.getCashDocumentType(cashDocument.getDocumentReasonId()), storeId);
            }
        }

        // The shift row is removed only after all transfer entries have been added.
        operationDayShiftRepository.delete(id);
    }

    @Override
    public List<OperationDayShift> findByFilters(List<Integer> ids, String shopCode, Date timeBegStart, Date timeBegEnd, List<Integer> operationDayId) {
        // Both bounds are cut to midnight, so the filter works on whole days: 14:35 becomes 00:00
        // of the same day. A null bound stays null.
        Date dateBegStart = (timeBegStart == null) ? null : DateUtils.truncate(timeBegStart, Calendar.DATE);
        Date dateBegEnd = (timeBegEnd == null) ? null : DateUtils.truncate(timeBegEnd, Calendar.DATE);
        return operationDayShiftRepository.findByFilters(ids, shopCode, dateBegStart, dateBegEnd, operationDayId);
    }

    @Override
    public List<OperationDayShift> findAll() {
        return (List<OperationDayShift>) operationDayShiftRepository.findAll();
    }

    @Override
    public OperationDayShift find(Integer id) {
        return operationDayShiftRepository.findOne(id);
    }

    @Override
    public void addOperationDayShiftFromShift(ShiftInfo shiftInfo) {
        OperationDayShift shift = mapper.sourceToDestination(shiftInfo);
        Integer openOperationDayId = operationDayService.getOpenOperationDayIdByShopCode(shiftInfo.getShopcode());
        // With no open operation day for the shop, the shift is dropped and only a warning is
        // logged.
        if (openOperationDayId == null) {
            log.warn("There is an open operation day for this shop code {}: ", shiftInfo.getShopcode());
            return;
        }
        shift.setOperationDayId(openOperationDayId);
        // A new OperationDay carrying just the id links the shift to that day without loading it.
        OperationDay operationDay = new OperationDay();
        operationDay.setId(openOperationDayId);
        shift.setOperationDay(operationDay);
        // The status set here can still be lowered by checkShiftSum inside add.
        statusExecutedIfWereSales(shift);

        OperationDayShift entity = null;
        // With a workshift id, the code looks for an already stored shift of the same workshift
        // and shop, so a reimport updates that row instead of adding another.
        if (shiftInfo.getWorkshiftid() != null) {

            entity = fillEntity(shiftInfo, entity);
        }
        // If a row exists, the mapper merges the new values into it and that entity is saved;
        // otherwise the freshly mapped shift is saved. In both cases the cashier name is looked up
        // by workshift id, cash code and user code.
        if (entity != null) {
            mapper.update(entity, shift);
            entity.setCsUser(getUsernameByPK(shiftInfo, shift));
            add(entity);
        } else {
            shift.setCsUser(getUsernameByPK(shiftInfo, shift));
            add(shift);
        }
    }

    /**
     * Sets EXECUTED only when all four sums (own and kkm, sale and gain) are nonzero. For example,
     * sales 100, gain 20, kkm sales 100 and kkm gain 0 gives NOT_EXECUTED. Refunds and counts play
     * no part.
     */
    private static void statusExecutedIfWereSales(OperationDayShift shift) {
        if (shift.getSumSale().compareTo(BigDecimal.ZERO) != 0
                && shift.getSumGain().compareTo(BigDecimal.ZERO) != 0
                && shift.getKkmSumSale().compareTo(BigDecimal.ZERO) != 0
                && shift.getKkmSumGain().compareTo(BigDecimal.ZERO) != 0
        ) {
            shift.setStatus(ExecutionStatus.EXECUTED.getValue());
        } else {
            shift.setStatus(ExecutionStatus.NOT_EXECUTED.getValue());
        }
    }

    private String getUsernameByPK(ShiftInfo shiftInfo, OperationDayShift shift) {
        return usersService.findUsernameByPK(shift.getWorkshiftId(), shift.getCashcode(), shiftInfo.getUserCode());
    }

    /**
     * Math.toIntExact throws ArithmeticException if the workshift id does not fit in an int.
     * Without a shop code, the passed entity (null from the caller) comes back unchanged, so a new
     * shift is created.
     */
    private OperationDayShift fillEntity(ShiftInfo shiftInfo, OperationDayShift entity) {
        int workshiftId = Math.toIntExact(shiftInfo.getWorkshiftid());
        if (shiftInfo.getShopcode() != null) {
            entity = operationDayShiftRepository.findFirstByWorkshiftIdAndShopcode(workshiftId, shiftInfo.getShopcode());
        }
        return entity;
    }

    @Override
    public OperationDayShift findByWorkshiftId(Integer id, String storeId) {

        // Asking for page 0 with size 1 limits the query to the first match; the method returns
        // null when there is none.
        List<OperationDayShift> shifts = operationDayShiftRepository.findByWorkshiftId(id, storeId,
                new PageRequest(0, 1)).getContent();

        return CollectionUtils.isEmpty(shifts) ? null : shifts.get(0);
    }

    @Override
    public void edit(OperationDayShift shift, String shopcode, Integer originalOperationDayId) {
        // The edit is refused before anything is written if the shop has any operation day without
        // a date.
        checkIfOperationDayDateIsNull(shopcode);

        // Only the operation day, status and comment are written; other fields of the passed shift
        // are not stored here.
        operationDayShiftRepository.updateShiftById(shift.getId(), shift.getOperationDayId(), shift.getStatus(), shift.getComment());

        OperationDay operationDay = operationDayService.find(shift.getOperationDayId());
        List<CashDocument> cashDocuments = cashDocumentService.findByShiftId(shift.getId());
        // Each cash document follows the shift to its new operation day and status. Since every
        // document now carries the shift's day, a transfer entry is recorded for each one whenever
        // that day differs from originalOperationDayId. The entry uses the store of the new day's
        // cash book.
        if (!cashDocuments.isEmpty()) {
            for (CashDocument cashDocument : cashDocuments) {
                cashDocument.setOperationDayId(shift.getOperationDayId());
                cashDocument.setStatus(shift.getStatus());
                cashDocumentService.updateDocumentInWorkshift(cashDocument);
                if (!Objects.equals(originalOperationDayId, cashDocument.getOperationDayId())) {
                    String storeId = operationDay.getCashBook().getStoreId();
                    documentNumerationService.addCashDocumentTransferInfo(
                            originalOperationDayId,
                            cashDocument.getOperationDayId(),
                            documentReasonService.getCashDocumentType(cashDocument.getDocumentReasonId()),
                            storeId);
                }
            }
            // Sums are rechecked once, after all documents are moved, and only when the shift had
            // documents.
            cashDocumentService.checkSumCorrect(shopcode, shift.getOperationDayId(), originalOperationDayId, operationDay.getCashBookId());
        }
    }

    /**
     * Throws IllegalArgumentException when the operation day service reports a day without a date;
     * a null answer counts as none.
     */
    private void checkIfOperationDayDateIsNull(String shopcode) {
        if (Boolean.TRUE.equals(operationDayService.checkIfOperationDayDateIsNullExists(shopcode))) {
            throw new IllegalArgumentException("One or several of days has no date! Be sure that all operation days have date specified before edit operation day shift!");
        }
    }

    @Override
    public boolean existsByIdAndStatusExecuted(Integer id) {
        return operationDayShiftRepository.existsByIdAndStatus(id, ExecutionStatus.EXECUTED.getValue());
    }

    @Override
    public void setStatusAsNotExecuted(Integer id) {
        operationDayShiftRepository.setStatusNotExecutedById(id);
    }
}
