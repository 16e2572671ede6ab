/*
 * Manages cash documents inside operation days, storing them through two repositories and working
 * with the operation day, shift, numbering, reason and cash book services. Adding a document
 * resolves the open operation day and warns if an outgoing document would push the shop balance
 * below zero. It then updates the document numbering and saves. Documents imported from the load
 * format are converted, given a destination and reason by type, and then added the same way.
 * Editing rechecks the running balance and deleting resets the book counters. Both record transfer
 * information for the numbering service when a document leaves its operation day.
 */
package su.obvaza.meldevex.operationday.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.operationday.dao.CashDocumentCustomRepository;
import su.obvaza.meldevex.operationday.dao.CashDocumentRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.domain.utils.StornoCashDocument;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;
import su.obvaza.meldevex.operationday.service.converter.LoadDocumentToCashDocumentConverter;

@Service
public class CashDocumentServiceImpl implements CashDocumentService {

    private static final Logger log = LoggerFactory.getLogger(CashDocumentServiceImpl.class);
    /**
     * Negative balances are only logged with this text, never thrown, so the operation that
     * triggered them still completes.
     */
    private static final String WARNING_SUM_IS_NEGATIVE = "WARNING! Sum is negative!";


    @Autowired
    private CashDocumentRepository cashDocumentRepository;
    @Autowired
    private OperationDayShiftService operationDayShiftService;
    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private DocumentNumerationService documentNumerationService;
    @Autowired
    private DocumentReasonService documentReasonService;
    @Autowired
    private CashBookService cashBookService;
    @Autowired
    private CashDocumentCustomRepository cashDocumentCustomRepository;

    /**
     * Throws IllegalArgumentException when the shop has no open operation day; otherwise the
     * document is attached to that day and saved.
     */
    @Override
    public void add(CashDocument cashDocument, String shopcode) {
        Integer operationDayId = operationDayService.getOpenOperationDayIdByShopCode(shopcode);
        checkOpenOperationDayExists(operationDayId);
        saveToOperationDay(cashDocument, shopcode, operationDayId);
    }

    /**
     * The check receives the day's id or null, so a missing day throws before getCashBook is
     * reached on the next line.
     */
    @Override
    public void addByCashBookId(CashDocument cashDocument, Integer cashBookId) {
        OperationDay operationDay = operationDayService.getOpenOperationDayIdByCashBookId(cashBookId);
        checkOpenOperationDayExists(operationDay != null ? operationDay.getId() : null);
        saveToOperationDay(cashDocument, operationDay.getCashBook().getShopCode(), operationDay.getId());
    }

    /**
     * Order matters: the day id is set first, the balance check runs before the save, and
     * numbering is updated before the document is stored.
     */
    private void saveToOperationDay(CashDocument cashDocument, String shopcode, Integer operationDayId) {
        cashDocument.setOperationDay(operationDayId);
        checkSumOnAdd(cashDocument, shopcode);
        saveAndIncrement(cashDocument, shopcode);
    }

    /**
     * Both reason lists are loaded first, which throws if either type has no reasons. Only
     * documents with an RKO reason are checked. The shop sum, read before this document is saved,
     * minus the document's sum is compared with zero: a sum of 100 and an RKO of 150 give -50 and
     * a warning, but the document is still saved.
     */
    private void checkSumOnAdd(CashDocument cashDocument, String shopcode) {
        List<Integer> pkoReasonIds = getReasonIds("PKO");
        List<Integer> rkoReasonIds = getReasonIds("RKO");
        if (rkoReasonIds.contains(cashDocument.getDocumentReason().getId()) &&
                getCashDocumentSumByShopCode(shopcode, pkoReasonIds, rkoReasonIds)
                        .subtract(cashDocument.getSum()).compareTo(BigDecimal.ZERO) < 0) {
            log.warn(WARNING_SUM_IS_NEGATIVE);
        }
    }

    private static void checkOpenOperationDayExists(Integer operationDayId) {
        if (operationDayId == null) {
            throw new IllegalArgumentException("There is no open operation day!");
        }
    }

    private void saveAndIncrement(CashDocument cashDocument, String shopcode) {
        documentNumerationService.incrementDocumentsNumeration(cashDocument, shopcode);
        cashDocumentRepository.save(cashDocument);
    }

    @Override
    public long count() {
        return cashDocumentRepository.count();
    }

    /**
     * Store id and shop code are read through the document's operation day and cash book before
     * the row is deleted. Transfer info is then recorded with a null target day. Afterwards both
     * counters of the shop's open cash book are recomputed; if the shop has no open book this
     * throws after the delete.
     */
    @Override
    public void deleteById(Integer id) {
        CashDocument cashDocument = cashDocumentRepository.findOne(id);
        if (cashDocument == null) {
            throw new IllegalArgumentException("There is no cash document with id: " + id);
        }
        String storeId = cashDocument.getOperationDay().getCashBook().getStoreId();
        String shopCode = cashDocument.getOperationDay().getCashBook().getShopCode();
        documentNumerationService.addCashDocumentTransferInfo(cashDocument.getOperationDayId(), null, documentReasonService.getCashDocumentType(cashDocument.getDocumentReasonId()), storeId);
        cashDocumentRepository.delete(id);
        cashBookService.setCorrectPkoAndRkoNums(shopCode);
    }

    @Override
    public List<CashDocument> find(List<Integer> ids) {
        return (List<CashDocument>) cashDocumentRepository.findAll(ids);
    }

    @Override
    public List<CashDocument> findAll() {
        return (List<CashDocument>) cashDocumentRepository.findAll();
    }

    @Override
    public CashDocument find(Integer id) {
        return cashDocumentRepository.findOne(id);
    }

    /**
     * Runs in one transaction on operationDayTransactionManager. If the shop has no open operation
     * day, the document is skipped with only a warning.
     */
    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public void addCashDocumentFromLoadDocument(su.obvaza.artixinterchange.load.domain.CashDocument loadDocument, String shopcode) {
        if (!operationDayService.checkExistsOpenByShopCode(shopcode)) {
            log.warn("There is no open operation day for this shop code {}: ", shopcode);
            return;
        }
        // Math.toIntExact throws ArithmeticException when the workshift id does not fit in an int.
        int workshiftId = Math.toIntExact(loadDocument.getWorkshiftid());
        OperationDayShift operationDayShift = operationDayShiftService.findByWorkshiftId(workshiftId, shopcode);
        // A shift with a null id is treated as not found, and the document is not added.
        if (operationDayShift.getId() != null) {
            addCashDocument(loadDocument, shopcode, operationDayShift.getId(), operationDayShift.getStatus());
        }
    }

    /**
     * Converts the document using the shift id and shift status, fills the type-specific fields,
     * then goes through add. The open-day check, balance warning and numbering therefore apply to
     * imported documents too.
     */
    private void addCashDocument(su.obvaza.artixinterchange.load.domain.CashDocument loadDocument, String shopcode, Integer operationDayShiftId, int status) {
        CashDocument cashDocument =
                LoadDocumentToCashDocumentConverter.loadDocumentToCashDocument(loadDocument, operationDayShiftId, status);
        setDocTypeInfo(loadDocument, cashDocument);
        add(cashDocument, shopcode);
    }

    private void setDocTypeInfo(su.obvaza.artixinterchange.load.domain.CashDocument loadDocument, CashDocument cashDocument) {
        // Load type 3 gets the RKO system reason and type 4 the PKO system reason, each with a
        // destination naming the cash code; any other type keeps what the converter set.
        switch (loadDocument.getDocType()){
            case 3 -> {
                cashDocument.setDestination(String.format("Внесение в кассу %s", loadDocument.getCashCode()));
                cashDocument.setDocumentReason(documentReasonService
                        .getSystemDocumentReasonId("RKO", "РКО"));
            }
            case 4 -> {
                cashDocument.setDestination(String.format("Выем из кассы %s", loadDocument.getCashCode()));
                cashDocument.setDocumentReason(documentReasonService
                        .getSystemDocumentReasonId("PKO", "ПКО"));
            }
            default -> {
            }
        }
    }

    @Override
    public List<CashDocument> findNotExecutedCashDocumentsByOperationDayId(Integer operationDayId, Integer status) {
        return cashDocumentRepository.findCashDocumentsByOperationDayIdIsAndStatusIs(operationDayId, status);
    }

    /**
     * The original operation day id is captured first, because the update may move the document to
     * another day. Shift documents go through the restricted shift path and all others are saved
     * whole. The balance is then rechecked across the affected days, and a change of day is
     * reported to the numbering service with the document's type and store.
     */
    @Override
    public void edit(String shopcode, CashDocument updateDocument, CashDocument entity) {
        int originalOperationDayId = entity.getOperationDayId();
        if (entity.getOperationDayShiftId() != null) {
            editOperationDayShiftDocument(updateDocument, entity);
        } else {
            cashDocumentRepository.save(updateDocument);
        }
        checkSumCorrect(shopcode, updateDocument.getOperationDayId(), originalOperationDayId, entity.getOperationDay().getCashBookId());
        if (!Objects.equals(originalOperationDayId, updateDocument.getOperationDayId())) {
            String storeId = entity.getOperationDay().getCashBook().getStoreId();
            documentNumerationService.addCashDocumentTransferInfo(originalOperationDayId
                    , updateDocument.getOperationDayId(), documentReasonService.getCashDocumentType(updateDocument.getDocumentReasonId()), storeId);
        }
    }

    /**
     * A shift document may not change its sum, may not be edited while its shift is EXECUTED, and
     * must stay in the shift's operation day. Only its day id, status and number are written,
     * through a targeted update.
     */
    private void editOperationDayShiftDocument(CashDocument updateDocument, CashDocument entity) {
        if (entity.getSum().compareTo(updateDocument.getSum()) != 0) {
            throw new IllegalArgumentException("Can't change sum in cash document contained in shift!");
        }
        if(ExecutionStatus.EXECUTED.getValue().equals(entity.getOperationDayShift().getStatus())) {
            throw new IllegalArgumentException("Shift is executed! Shift must be set to not executed state before you can edit cash document!");
        }
        if(!updateDocument.getOperationDayId().equals(entity.getOperationDayShift().getOperationDayId())) {
            throw new IllegalArgumentException("Shift and cash document must be contained in the same operationDay!");
        }
        updateDocumentInWorkshift(updateDocument);
    }


    /**
     * Starts from the sum found for the original day and cash book, then adds each selected day's
     * executed sum in the order returned and warns after each negative step. For example, a start
     * of 200 followed by days of +50 and -300 warns once, at -50. Nothing is thrown.
     */
    @Override
    public void checkSumCorrect(String shopCode, Integer updateOperationDayId, Integer originalOperationDayId, Integer cashBookId) {
        List<Integer> calculatedIds = operationDayService.getCalculatedIds(shopCode, updateOperationDayId, originalOperationDayId);
        BigDecimal sumStart = calculateFirstSumStart(originalOperationDayId, cashBookId);
        checkSumPositive(sumStart);
        for (Integer id : calculatedIds) {
            sumStart = sumStart.add(calculateSumCurrent(id));
            checkSumPositive(sumStart);
        }
    }

    private static void checkSumPositive(BigDecimal sumStart) {
        if (sumStart.compareTo(BigDecimal.ZERO) < 0) {
            log.warn(WARNING_SUM_IS_NEGATIVE);
        }
    }

    @Override
    public void updateDocumentInWorkshift(CashDocument cashDocument) {
        cashDocumentRepository.updateCashDocumentInWorkshiftById(cashDocument.getId(), cashDocument.getOperationDayId(), cashDocument.getStatus(), cashDocument.getDocNum());
    }

    /**
     * Sums the EXECUTED documents of one operation day, passing both reason id lists to the query;
     * either lookup throws if its type has no reasons.
     */
    @Override
    public BigDecimal calculateSumCurrent(Integer operationDayId) {
        return cashDocumentRepository.findSumCurrent(operationDayId, ExecutionStatus.EXECUTED.getValue(),
                getReasonIds("PKO"), getReasonIds("RKO"));
    }

    /**
     * A null or empty list from the reason service becomes IllegalArgumentException, so callers
     * never query with an empty reason list.
     */
    @Override
    public List<Integer> getReasonIds(String cashDocumentType) {
        List<Integer> documentReasonIds = documentReasonService.getIdsByDocumentType(cashDocumentType);
        if(CollectionUtils.isEmpty(documentReasonIds)) {
            throw new IllegalArgumentException("Required document types are not found!");
        }
        return documentReasonIds;
    }

    /**
     * Uses the same EXECUTED status and reason lists as calculateSumCurrent, but queries by
     * operation day and cash book.
     */
    @Override
    public BigDecimal calculateFirstSumStart(Integer operationDayId, Integer cashBookId) {
        return cashDocumentRepository.findFirstSumStart(operationDayId, cashBookId, ExecutionStatus.EXECUTED.getValue()
                , getReasonIds("PKO"), getReasonIds("RKO"));
    }

    @Override
    public List<CashDocument> findByShiftId(Integer shiftId) {
        return cashDocumentRepository.findByOperationDayShiftId(shiftId);
    }

    @Override
    public Integer getIdByEncashmentId(Integer encashmentId) {
        return cashDocumentRepository.findIdByEncashmentId(encashmentId);
    }
    /**
     * The cash book service calls this to reset its counters, including after a document is
     * deleted.
     */
    @Override
    public Integer getLastDocNumByType(Integer cashBookId, String cashDocumentType) {
        return cashDocumentRepository.findLastDocNumByType(cashBookId, cashDocumentType);
    }

    @Override
    public Integer findPreviousDayMaxNum(Date date, String cashDocumentType, Integer cashBookId) {
        return cashDocumentRepository.findPreviousDayMaxDocNum(date, cashDocumentType, cashBookId);
    }

    @Override
    public List<CashDocument> getCashDocumentsForNumerationFix(Date dateFrom, Date dateTo, String cashDocumentType, Integer cashBookId) {
        return cashDocumentRepository.findCashDocumentForNumerationFix(dateFrom, dateTo, cashDocumentType, cashBookId);
    }

    @Override
    public BigDecimal getCashDocumentSumByShopCode(String shopCode, List<Integer> pkoReasonIds, List<Integer> rkoReasonIds) {
        return cashDocumentRepository.findCashDocumentsSumByShopCode(shopCode, pkoReasonIds, rkoReasonIds);
    }

    /**
     * This is the only lookup served by the custom repository; the filter arguments are passed
     * through unchanged.
     */
    @Override
    public List<CashDocument> getByFilters(
            List<Integer> ids, String shopId, Date dateCreateBegin, Date dateCreateEnd, List<Integer> operationDayShiftId, Boolean isEncashment) {

        return cashDocumentCustomRepository.findByFilter(ids, shopId, dateCreateBegin, dateCreateEnd, operationDayShiftId, isEncashment);
    }

    @Override
    public List<StornoCashDocument> getStornoCashDocuments(Integer operationDayId, String storeId) {
        return cashDocumentRepository.findStornoCashDocuments(operationDayId, storeId);
    }
}
