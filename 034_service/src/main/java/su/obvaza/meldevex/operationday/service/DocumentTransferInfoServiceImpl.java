/*
 * Saves transfer records, each pairing a from-date and a to-date with a document type and a store,
 * through the transfer-info repository. The single-record method stores exactly what it is given;
 * the edit method first asks the document repository which of PKO and RKO exist for the operation
 * day and saves one record per type found.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.CashDocumentRepository;
import su.obvaza.meldevex.operationday.dao.CashDocumentTransferInfoRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashDocumentTransferInfo;

public class DocumentTransferInfoServiceImpl implements DocumentTransferInfoService {

  private final CashDocumentRepository cashDocumentRepository;
  private final CashDocumentTransferInfoRepository cashDocumentTransferInfoRepository;


  /**
   * The interface names these parameters date and transferDate; here the first is stored as the
   * from-date and the second as the to-date.
   */
  @Override
  public void addCashDocumentTransferInfo(Date operationDayFromDate, Date operationDayToDate,
                                          String cashDocumentType, String storeId) {
    CashDocumentTransferInfo cashDocumentTransferInfo = new CashDocumentTransferInfo();
    cashDocumentTransferInfo.setOperationDayFromDate(operationDayFromDate);
    cashDocumentTransferInfo.setOperationDayToDate(operationDayToDate);
    cashDocumentTransferInfo.setCashDocumentType(cashDocumentType);
    cashDocumentTransferInfo.setStoreId(storeId);
    cashDocumentTransferInfoRepository.save(cashDocumentTransferInfo);
  }

  @Override
  public void addTransferInfoForOperationDayEdit(Integer operationDayId,
                                                 Date oldDate, Date updatedDate, String storeId) {
    List<String> documentTypes = new ArrayList<>();
    // Boolean.TRUE.equals treats a null answer from the repository as false instead of failing on
    // unboxing.
    if (Boolean.TRUE.equals(cashDocumentRepository.existsCashDocumentByOperationDayIdAndDocumentType(
        operationDayId, "PKO"))) {
      documentTypes.add("PKO");
    }
    if (Boolean.TRUE.equals(cashDocumentRepository.existsCashDocumentByOperationDayIdAndDocumentType(
        operationDayId, "RKO"))) {
      documentTypes.add("RKO");
    }
    // With no documents of either type the list is empty and nothing is saved; otherwise one or
    // two records result, for example only RKO documents give a single RKO record.
    for (String documentType : documentTypes) {
      CashDocumentTransferInfo pkoTransferInfo = new CashDocumentTransferInfo();
      pkoTransferInfo.setOperationDayFromDate(oldDate);
      pkoTransferInfo.setOperationDayToDate(updatedDate);
      pkoTransferInfo.setCashDocumentType(documentType);
      pkoTransferInfo.setStoreId(storeId);
      cashDocumentTransferInfoRepository.save(pkoTransferInfo);
    }
  }

  public DocumentTransferInfoServiceImpl(
      CashDocumentRepository cashDocumentRepository,
      CashDocumentTransferInfoRepository cashDocumentTransferInfoRepository) {
    this.cashDocumentRepository = cashDocumentRepository;
    this.cashDocumentTransferInfoRepository = cashDocumentTransferInfoRepository;
  }
}
