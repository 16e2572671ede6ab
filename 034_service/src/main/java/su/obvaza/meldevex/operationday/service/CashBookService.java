/*
 * Declares the operations on cash books: creating and archiving them, looking them up by id, store
 * or shop code, and reading, incrementing or resetting their PKO and RKO document counters.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;

public interface CashBookService {
    void add(CashBook entity, String csUser) throws IllegalArgumentException;
    long count();
    void deleteById(Integer id);
    List<CashBook> find(List<Integer> ids, String storeId, String status);
    List<CashBook> findAll();
    CashBook find(Integer ids);
    void archiveById(Integer id, String csUserEnd) throws IllegalArgumentException;

    void incrementPkoNumById(Integer id);

    void incrementRkoNumById(Integer id);

    Integer getCurrentCashbookId(String shopCode);

    /**
     * Resets both counters of the shop's open cash book to the last stored document number of each
     * type.
     */
    void setCorrectPkoAndRkoNums(String shopCode);

    Integer getRkoNum(Integer cashbookId);
    Integer getPkoNum(Integer cashbookId);

    CashBook getActiveByIdAndDateStartBefore(Integer id, Date dateRangeEnd);

    String getShopCodeByStoreId(String receiverStoreId);

    CashBook getActiveCashBookByStoreId(String storeId);
}
