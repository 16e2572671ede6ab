/*
 * Keeps PKO and RKO document numbers of a store's cash book in sequence. A new document takes its
 * number from the current cash book counter of its type. That counter is incremented first only
 * when a document of that type already exists in the active cash book. Moving documents between
 * days, or changing a day's date, is recorded as transfer rows, and any such row for the store
 * marks numbering as broken. Fixing renumbers each type after the previous day's maximum, deletes
 * that type's transfer rows, and then has the cash book service recompute its counters.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.operationday.dao.CashBookRepository;
import su.obvaza.meldevex.operationday.dao.CashDocumentRepository;
import su.obvaza.meldevex.operationday.dao.CashDocumentTransferInfoRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.CashDocumentTransferInfo;
import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;
import su.obvaza.meldevex.operationday.dao.enums.CashBookStatus;

@Service
public class DocumentNumerationServiceImpl implements DocumentNumerationService {

    @Autowired
    private CashBookService cashBookService;
    @Autowired
    private DocumentReasonService documentReasonService;
    @Autowired
    private CashDocumentRepository cashDocumentRepository;
    @Autowired
    private CashDocumentTransferInfoRepository cashDocumentTransferInfoRepository;
    @Autowired
    private CashBookRepository cashBookRepository;
    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private CashDocumentService cashDocumentService;

    @Override
    public void addCashDocumentTransferInfo(Integer operationDayIdFrom, Integer operationDayIdTo, String cashDocumentType, String storeId) {
        CashDocumentTransferInfo cashDocumentTransferInfo = new CashDocumentTransferInfo();
        // Both ids are resolved to dates now, so the stored row keeps dates rather than day ids.
        cashDocumentTransferInfo.setOperationDayFromDate(operationDayService.findOperationDayDate(operationDayIdFrom));
        cashDocumentTransferInfo.setOperationDayToDate(operationDayService.findOperationDayDate(operationDayIdTo));
        cashDocumentTransferInfo.setCashDocumentType(cashDocumentType);
        cashDocumentTransferInfo.setStoreId(storeId);
        cashDocumentTransferInfoRepository.save(cashDocumentTransferInfo);
    }

    @Override
    public void addTransferInfoForOperationDayEdit(Integer operationDayId, Date oldDate, Date newDate, String storeId) {
        List<String> documentTypes = new ArrayList<>();
        // One row is saved per document type present on the day, so a day with neither type
        // records nothing.
        if (cashDocumentRepository.existsCashDocumentByOperationDayIdAndDocumentType(operationDayId, "PKO")) {
            documentTypes.add("PKO");
        }
        if (cashDocumentRepository.existsCashDocumentByOperationDayIdAndDocumentType(operationDayId, "RKO")) {
            documentTypes.add("RKO");
        }
        for (String documentType : documentTypes) {
            CashDocumentTransferInfo pkoTransferInfo = new CashDocumentTransferInfo();
            pkoTransferInfo.setOperationDayFromDate(oldDate);
            pkoTransferInfo.setOperationDayToDate(newDate);
            pkoTransferInfo.setCashDocumentType(documentType);
            pkoTransferInfo.setStoreId(storeId);
            cashDocumentTransferInfoRepository.save(pkoTransferInfo);
        }
    }

    @Override
    public void incrementDocumentsNumeration(CashDocument cashDocument, String shopcode) {
        // A null id means the shop has no current cash book, and the call fails before any counter
        // changes.
        Integer cashBookId = cashBookService.getCurrentCashbookId(shopcode);
        if (cashBookId == null) {
            throw new IllegalArgumentException("There is no active cash book!");
        }
        DocumentReason documentReason = documentReasonService.find(cashDocument.getDocumentReasonId());
        String cashDocumentType = documentReason.getCashDocumentType();
        // Incrementing must come before reading, so the document gets the new value. Example: RKO
        // counter 5 with an RKO already in the book becomes 6, and the document gets 6.
        checkDocumentsAmountAndIncrement(shopcode, cashDocumentType, cashBookId);
        setDocumentNumbers(cashDocument, cashDocumentType, cashBookId);
    }

    private void checkDocumentsAmountAndIncrement(String shopcode, String cashDocumentType, Integer cashBookId) {
        // When no document of this type exists yet in the active book, the counter is left
        // unchanged and the first document takes its current value.
        boolean existsInCashBook = cashDocumentRepository.existsInCashBookByOperationDayAndCashDocumentType(
                shopcode,
                cashDocumentType,
                CashBookStatus.ACTIVE.getValue()
        );
        if (existsInCashBook) {
            // Types other than RKO and PKO touch no counter and leave the document number unset.
            if ("RKO".equals(cashDocumentType)) {
                cashBookService.incrementRkoNumById(cashBookId);
            } else if ("PKO".equals(cashDocumentType)) {
                cashBookService.incrementPkoNumById(cashBookId);
            }
        }
    }

    private void setDocumentNumbers(CashDocument cashDocument, String cashDocumentType, Integer cashBookId) {
        if ("RKO".equals(cashDocumentType)) {
            cashDocument.setDocNum(cashBookService.getRkoNum(cashBookId));
        } else if ("PKO".equals(cashDocumentType)) {
            cashDocument.setDocNum(cashBookService.getPkoNum(cashBookId));
        }
    }

    @Override
    public boolean isDocumentsNumerationBroken(String storeId) {
        // A store without an active cash book is rejected instead of being reported as unbroken.
        if (!cashBookRepository.existsByStatusAndStoreId(CashBookStatus.ACTIVE.getValue(), storeId)) {
            throw new IllegalArgumentException(String.format("Cash book for this store id %s is not found!", storeId));
        }
        // Any transfer row counts as broken. Rows are removed only when a renumbering pass
        // actually saves documents.
        return cashDocumentTransferInfoRepository.countByStoreId(storeId) > 0;
    }

    @Override
    public void fixNumeration(CashBook cashBook) {
        // Renumbering orders documents by their day's date, so days without a date are refused up
        // front.
        if (operationDayService.checkIfOperationDayDateIsNullExists(cashBook.getShopCode())) {
            throw new IllegalArgumentException("One or several of days has no date! Be sure that all operation days have date specified before edit cash documents!");
        }
        String storeId = cashBook.getStoreId();
        String shopCode = cashBook.getShopCode();
        Integer currentCashbookId = cashBook.getId();
        // PKO and RKO sequences are renumbered independently, and the counters are reset from the
        // shop code only afterwards.
        fixEditErrorsNumeration(storeId, currentCashbookId, "PKO");
        fixEditErrorsNumeration(storeId, currentCashbookId, "RKO");
        cashBookService.setCorrectPkoAndRkoNums(shopCode);
    }

    private void fixEditErrorsNumeration(String storeId, Integer currentCashbookId, String cashDocumentType) {
        Date minOperationDayDate = operationDayService.findMinOperationDayDateForNumeration(currentCashbookId, cashDocumentType, storeId);
        // A null minimum date means this type has nothing to renumber, and its transfer rows are
        // kept.
        if (minOperationDayDate != null) {
            // Numbering resumes after the largest number of this type on the day before the range.
            int previousDayMaxNum = cashDocumentService.findPreviousDayMaxNum(minOperationDayDate, cashDocumentType, currentCashbookId);
            Date maxOperationDayDate = operationDayService.findMaxOperationDayDateForNumeration(currentCashbookId, cashDocumentType, storeId);
            List<CashDocument> cashDocumentsForNumerationFix = cashDocumentService.getCashDocumentsForNumerationFix(minOperationDayDate, maxOperationDayDate, cashDocumentType, currentCashbookId);
            // Transfer rows are deleted only when there were documents to renumber and save.
            if (CollectionUtils.isNotEmpty(cashDocumentsForNumerationFix)) {
                incrementDocNums(cashDocumentsForNumerationFix, previousDayMaxNum);
                cashDocumentRepository.save(cashDocumentsForNumerationFix);
                cashDocumentTransferInfoRepository.deleteByCashDocumentTypeAndStoreId(cashDocumentType, storeId);
            }
        }
    }

    private static void incrementDocNums(List<CashDocument> cashDocumentsForNumerationFix, int previousDayMaxNum) {
        // List.sort is stable, so documents on the same day keep the order the service returned.
        // Example: previous maximum 12 and three documents give 13, 14 and 15.
        cashDocumentsForNumerationFix.sort(Comparator.comparing(e -> e.getOperationDay().getDate()));
        for (CashDocument cashDocument : cashDocumentsForNumerationFix) {
            previousDayMaxNum++;
            cashDocument.setDocNum(previousDayMaxNum);
        }
    }
}
