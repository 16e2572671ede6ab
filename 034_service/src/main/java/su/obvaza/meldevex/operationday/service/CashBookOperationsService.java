/*
 * Declares the cash-book operations used around an operation day: reading and advancing a cash
 * book's PKO and RKO counters, finding a shop's open cash book, looking up shifts, and checking
 * that a day can close. It also nests the error thrown when a shop has no open cash book, which
 * keeps the shop code under the key "shopCode" as its details.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.service.exception.AbstractOperationDayError;

public interface CashBookOperationsService {

  void setCorrectPkoAndRkoNums(String shopcode);

  void incrementPkoNumById(Integer id);

  void incrementRkoNumById(Integer id);

  Integer getCurrentCashbookId(String shopcode);

  CashBook getActiveByIdAndDateStartBefore(Integer id, Date date);

  Integer getRkoNum(Integer id);

  Integer getPkoNum(Integer id);

  Integer getStartNumByIdAndDocType(Integer cashbookId, String docType);

  Boolean existsByStatusAndStoreId(String status, String storeId);

  OperationDayShift findByWorkshiftId(Integer workShiftId, String shopCode);

  void executionCheckByOperationDayId(Integer operationDayId);

  /**
   * Base for this service's own errors; each subclass passes a message and a details map up to the
   * shared operation-day error.
   */
  abstract class CashBookOperations extends AbstractOperationDayError {
    private static final long serialVersionUID = 1L;

    protected CashBookOperations(String message, Map<String, Object> details) {
      super(message, details);
    }

    public static final class NoOpenCashBook extends CashBookOperations {
      private static final long serialVersionUID = 1L;

      public NoOpenCashBook(String shopCode) {
        super("There is no open cash book with shop code: " + shopCode,
            Collections.singletonMap("shopCode", shopCode));
      }
    }
  }

}
