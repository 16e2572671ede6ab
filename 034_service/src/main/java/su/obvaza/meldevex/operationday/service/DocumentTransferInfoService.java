/*
 * Declares how records of moved cash documents are saved when an operation day's date changes.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;

public interface DocumentTransferInfoService {

  void addCashDocumentTransferInfo(Date date,
                                   Date transferDate, String cashDocumentType, String storeId);

  void addTransferInfoForOperationDayEdit(Integer operationDayId,
                                          Date oldDate, Date updatedDate, String storeId);

}
