/*
 * Contract for operation days of a cash book. It covers creation, dated edits, closing and
 * deletion, lookups of open or empty days by shop code, store id or cash book, and page numbering
 * of days. It also exposes the dates that document renumbering uses to bound its range. A nested
 * error hierarchy carries the reasons a day cannot be closed, with the blocking ids in its details
 * map.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.service.exception.AbstractOperationDayError;

public interface OperationDayService {
    long count();

    void add(OperationDay operationDay);

    void deleteById(Integer id);

    List<OperationDay> findAll(Integer cashBookId, Boolean isActive, String shopCode, List<Integer> ids, Boolean checkIfCalculated);

    OperationDay find(Integer id);

    Integer getEmptyOperationDayId(String shopCode);

    Integer getEmptyOperationDayId(Integer cashBookId);

    Boolean checkIfActiveOperationDayExists(String shopCode);

    Boolean checkIfActiveByDocuments(Integer operationDayId);

    /**
     * The nested error types below describe a closure blocked by incomplete documents or
     * incomplete shifts.
     */
    void closeOperationDay(Integer operationDayId, String csUser, Date operationDayDate) throws IllegalArgumentException;

    OperationDay createCurrentOperationDay(CashBook cashBook, Date date);

    Integer getOpenOperationDayIdByShopCode(String shopCode);

    OperationDay getOpenOperationDayIdByCashBookId(Integer cashBookId);

    Integer getOpenOperationDayIdByStoreId(String storeId);

    Date getOpenOperationDayDateStartByStoreId(String storeId);

    List<Integer> getCalculatedIds(String storeId, Integer cashBookId, Integer pageNum);

    List<OperationDay> getNumberedOperationDays(List<OperationDay> operationDays, Integer pageNum);

    Map<Integer, Long> getMultiPageOperationDayIdsAndDocumentsCount(Integer pageNum, Long cashBookId);

    /**
     * Numeration uses this to turn day ids into the dates stored on transfer records.
     */
    Date findOperationDayDate(Integer operationDayId);

    /**
     * Numeration fixing refuses to run while this returns true for the shop.
     */
    boolean checkIfOperationDayDateIsNullExists(String shopCode);

    /**
     * This is the lower bound of the renumbering range for one document type. A null result makes
     * the fix skip that type.
     */
    Date findMinOperationDayDateForNumeration(Integer cashBookId, String documentType, String storeId);

    /**
     * This is the upper bound of the same renumbering range.
     */
    Date findMaxOperationDayDateForNumeration(Integer cashBookId, String documentType, String storeId);

    boolean checkExistsOpenByShopCode(String shopCode);

    Integer getLastOperationDayPageNum(Integer cashBookId);

    OperationDay add(Date date, Integer cashBookId, String storeId, String shopCode);

    void edit(Integer operationDayId, Date operationDayDate, String shopCode) throws IllegalArgumentException;

    /**
     * Reasons an operation day cannot be closed; the blocking ids are also in the details map.
     */
    abstract class OperationDayError extends AbstractOperationDayError {
        private static final long serialVersionUID = 1L;

        protected OperationDayError(String message, Map<String, Object> details) {
            super(message, details);
        }

        public static final class ClosureBlockedByIncompleteDocuments extends OperationDayError {
            private static final long serialVersionUID = 1L;

            /**
             * The message and the details entry under documentIds carry the same list.
             */
            public ClosureBlockedByIncompleteDocuments(List<Integer> documentIds) {
                super("Can't close operation day - incomplete documents detected. Documents ids: " + documentIds,
                        Collections.singletonMap("documentIds", documentIds));
            }
        }

        public static final class ClosureBlockedByIncompleteShifts extends OperationDayError {
            private static final long serialVersionUID = 1L;

            /**
             * The message and the details entry under shiftIds carry the same list.
             */
            public ClosureBlockedByIncompleteShifts(List<Integer> shiftIds) {
                super("Can't close operation day - incomplete shifts detected. Shifts ids: " + shiftIds,
                        Collections.singletonMap("shiftIds", shiftIds));
            }
        }
    }
}
