/*
 * Declares lookups that return lists of cash documents, one search key per method: identifier,
 * fiscal identifier, source identifier, card number, phone, endcardnum, document ids, workshift
 * and check number, or fiscal sing. Every lookup also takes a store or shop id, and all but the
 * workshift one take a cash code.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.util.List;

import su.obvaza.artixinterchange.load.domain.CashDocument;

public interface CashDocumentExtractor {

    List<CashDocument> getCashDocumentsByIdentifier(String identifier, String storeId, String cashCode);

    /**
     * Takes a shop id where the other lookups take a store id, and returns a list despite its
     * singular name.
     */
    List<CashDocument> getCashDocumentByIdentifierAndShopId(String identifier, String shopId, String cashCode);

    List<CashDocument> getCashDocumentsByFiscalidentifier(String fiscalIdentifier, String storeId, String cashCode);

    List<CashDocument> getCashDocumentsBySourceidentifier(String sourceIdentifier, String storeId, String cashCode);

    List<CashDocument> getCashDocumentsByCardNumber(String cardNumber, String storeId, String cashCode);

    List<CashDocument> getCashDocumentsByPhone(String phone, String storeId, String cashCode);

    List<CashDocument> getCashDocumentsByEndcardnum(String endCardNum, String storeId, String cashCode);

    /**
     * Takes a list of document ids rather than one key, so several documents come back from a
     * single call.
     */
    List<CashDocument> getCashDocumentsForRko(List<Long> documentIds, String storeId, String cashCode);

    /**
     * The only lookup without a cash code; a workshift id and check number narrow the search
     * instead.
     */
    List<CashDocument> getCashDocumentByWorkshiftIdAndCheckNum(String workshiftId, String storeId, Integer checkNum);

    List<CashDocument> getCashDocumentByFiscalSing(String fiscalSing, String storeId, String cashCode);
}
