/*
 * Declares the operations on cash documents: adding them to the open operation day by shop code or
 * cash book, importing documents from the load format, editing and deleting them, summing executed
 * amounts per operation day, and queries used for numbering, storno and filtered listings.
 */
package su.obvaza.meldevex.operationday.service;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.utils.StornoCashDocument;

public interface CashDocumentService {
    void add(CashDocument entity, String shopcode);

    void addByCashBookId(CashDocument cashDocument, Integer cashBookId);
    long count();
    void deleteById(Integer id);
    List<CashDocument> find(List<Integer> ids);
    List<CashDocument> findAll();
    CashDocument find(Integer ids);
    void addCashDocumentFromLoadDocument(su.obvaza.artixinterchange.load.domain.CashDocument loadDocument, String shopcode);
    List<CashDocument> findNotExecutedCashDocumentsByOperationDayId(Integer operationDayId, Integer status);

    void edit(String shopcode, CashDocument updateDocument, CashDocument entity);

    /**
     * Runs the balance through the operation days chosen for an edit and warns when it goes below
     * zero.
     */
    void checkSumCorrect(String startSumShopcode, Integer operationDayIdToEdit, Integer originalOperationDayId, Integer cashBookId);

    void updateDocumentInWorkshift(CashDocument cashDocToEdit);

    BigDecimal calculateSumCurrent(Integer operationDayId);

    List<Integer> getReasonIds(String cashDocumentType);

    BigDecimal calculateFirstSumStart(Integer calculatedIds, Integer cashBookId);

    List<CashDocument> findByShiftId(Integer shiftId);

    Integer getIdByEncashmentId(Integer id);

    /**
     * Returns the last document number of one type in a cash book; the cash book service writes
     * this value back as that book's counter.
     */
    Integer getLastDocNumByType(Integer cashBookId, String cashDocumentType);

    Integer findPreviousDayMaxNum(Date previousDayStart, String docType, Integer id);

    List<CashDocument> getCashDocumentsForNumerationFix(Date firstDateStart, Date date, String docType, Integer id);

    BigDecimal getCashDocumentSumByShopCode(String shopCode, List<Integer> pkoReasonIds, List<Integer> rkoReasonIds);

    List<CashDocument> getByFilters(List<Integer> ids, String storeId, Date dateCreateStart, Date dateCreateEnd, List<Integer> operationDayShiftIds, Boolean isEncashment);

    List<StornoCashDocument> getStornoCashDocuments(Integer operationDayId, String storeId);
}
