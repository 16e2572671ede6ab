/*
 * Declares one filtered lookup of cash documents by id list, cashier code, from/to dates, reason
 * id list and manual flag.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;

public interface CashDocumentCustomRepository {
    List<CashDocument> findByFilter(List<Integer> docIds, String cashierCode, Date from, Date to,
                                    List<Integer> docReason, Boolean isManual);
}
