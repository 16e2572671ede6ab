/*
 * Contract for numbering PKO and RKO cash documents in the active cash book, for recording moves
 * between operation day dates, for detecting that such moves left numbering out of sequence, and
 * for renumbering.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;

public interface DocumentNumerationService {

    void addCashDocumentTransferInfo(Integer operationDayIdFrom, Integer operationDayIdTo, String cashDocumentType, String storeId);

    void incrementDocumentsNumeration(CashDocument cashDocument, String shopcode);

    boolean isDocumentsNumerationBroken(String storeId);

    void fixNumeration(CashBook cashBook);

    void addTransferInfoForOperationDayEdit(Integer operationDayId, Date oldDate, Date newDate, String storeId);
}
