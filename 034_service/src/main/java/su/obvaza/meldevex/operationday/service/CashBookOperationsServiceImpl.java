/*
 * Implements the cash-book operations on top of three repositories, mostly by passing each call
 * straight through. Resynchronising the counters finds the shop's open cash book, takes for each
 * document type the larger of its last document number and its start number, and writes both back
 * in one update. Closing a day is guarded by executionCheckByOperationDayId, which signals a
 * blocked closure by throwing rather than by returning a result.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.data.domain.PageRequest;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.operationday.dao.CashBookRepository;
import su.obvaza.meldevex.operationday.dao.CashDocumentRepository;
import su.obvaza.meldevex.operationday.dao.OperationDayShiftRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;

public class CashBookOperationsServiceImpl implements CashBookOperationsService {

  private final CashBookRepository cashBookRepository;
  private final CashDocumentRepository cashDocumentRepository;
  private final OperationDayShiftRepository operationDayShiftRepository;

  @Override
  public void setCorrectPkoAndRkoNums(String shopcode) {
    // A null id means the shop has no open cash book, so the method throws before any counter
    // could be updated with a null id.
    Integer currentCashBookId = cashBookRepository.getCurrentCashbookId(shopcode);
    if (currentCashBookId == null) {
      throw new CashBookOperationsService.CashBookOperations.NoOpenCashBook(shopcode);
    }
    // Both values are computed before the single update so the two counters are written together.
    // For example, a last PKO number of 57 with a start number of 100 stores 100, while a last
    // number of 120 stores 120.
    Integer newPkoNum = getMaxNumByCashBookIdAndDocType(currentCashBookId, "PKO");
    Integer newRkoNum = getMaxNumByCashBookIdAndDocType(currentCashBookId, "RKO");
    cashBookRepository.updatePkoAndRkoNumsById(newPkoNum, newRkoNum, currentCashBookId);
  }

  /**
   * Gives the value a counter should hold for one document type: the higher of the last document
   * number recorded in the book and the book's start number, so the result is never below the
   * start number.
   */
  private int getMaxNumByCashBookIdAndDocType(Integer cashBookId, String docType) {
    Integer lastDocNum = cashDocumentRepository.findLastDocNumByType(cashBookId, docType);
    Integer startNum = cashBookRepository.getStartNumByIdAndDocType(cashBookId, docType);
    return Math.max(lastDocNum, startNum);
  }

  @Override
  public void incrementPkoNumById(Integer id) {
    cashBookRepository.incrementPkoNumById(id);
  }

  @Override
  public void incrementRkoNumById(Integer id) {
    cashBookRepository.incrementRkoNumById(id);
  }

  @Override
  public Integer getCurrentCashbookId(String shopcode) {
    return cashBookRepository.getCurrentCashbookId(shopcode);
  }

  @Override
  public CashBook getActiveByIdAndDateStartBefore(Integer id, Date date) {
    return cashBookRepository.findActiveByIdAndDateStartBefore(id, date);
  }

  @Override
  public Integer getRkoNum(Integer id) {
    return cashBookRepository.getRkoNum(id);
  }

  @Override
  public Integer getPkoNum(Integer id) {
    return cashBookRepository.getPkoNum(id);
  }

  @Override
  public Integer getStartNumByIdAndDocType(Integer cashbookId, String docType) {
    return cashBookRepository.getStartNumByIdAndDocType(cashbookId, docType);
  }

  @Override
  public Boolean existsByStatusAndStoreId(String status, String storeId) {
    return cashBookRepository.existsByStatusAndStoreId(status, storeId);
  }

  @Override
  public OperationDayShift findByWorkshiftId(Integer workShiftId, String shopCode) {
    // A page of size one is requested, so at most one shift is read; which one comes first depends
    // on the repository query's ordering.
    List<OperationDayShift> shifts
        = operationDayShiftRepository.findByWorkshiftId(workShiftId, shopCode, new PageRequest(0, 1))
        .getContent();
    // An empty result returns null rather than throwing, so callers must check for null.
    return CollectionUtils.isEmpty(shifts) ? null : shifts.get(0);
  }

  @Override
  public void executionCheckByOperationDayId(Integer operationDayId) {
    // The same not-executed status code filters both the documents and the shifts below.
    Integer notExecutedStatus = ExecutionStatus.NOT_EXECUTED.getValue();
    List<CashDocument> cashDocuments =
        cashDocumentRepository.findCashDocumentsByOperationDayIdIsAndStatusIs(
            operationDayId, notExecutedStatus);

    // Documents are checked first, so when both documents and shifts are unfinished only the
    // document ids are reported; the error carries the id of every matching document.
    if (!CollectionUtils.isEmpty(cashDocuments)) {
      throw new OperationDayService.OperationDayError.ClosureBlockedByIncompleteDocuments(
          cashDocuments.stream().map(CashDocument::getId).collect(Collectors.toList()));
    }

    List<OperationDayShift> operationDayShifts = operationDayShiftRepository.findByOperationDayIdAndStatusIs(
        operationDayId, notExecutedStatus);
    // Reached only when no document is unfinished; the error then lists the id of every unfinished
    // shift.
    if (!CollectionUtils.isEmpty(operationDayShifts)) {
      throw new OperationDayService.OperationDayError.ClosureBlockedByIncompleteShifts(
          operationDayShifts.stream().map(OperationDayShift::getId).collect(Collectors.toList()));
    }
  }

  public CashBookOperationsServiceImpl(
      CashBookRepository cashBookRepository,
      CashDocumentRepository cashDocumentRepository,
      OperationDayShiftRepository operationDayShiftRepository) {
    this.cashBookRepository = cashBookRepository;
    this.cashDocumentRepository = cashDocumentRepository;
    this.operationDayShiftRepository = operationDayShiftRepository;
  }
}
