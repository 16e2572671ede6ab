/*
 * Starts sales unloads to the back office, either globally or for one cash. An unload can be
 * narrowed by sale id, item id, article list, document dates or shift dates, shift mode and
 * crypto-fiscal check. Every overload except the last returns a SalesUnloadStatus, and
 * SalesUnloadStatus.isGood counts only STATUS_SUCCESS as success.
 */
package su.obvaza.meldevex.core;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

public interface ISalesUnloader {

    SalesUnloadStatus unloadToBackOffice();
    
    SalesUnloadStatus unloadToBackOffice(IServerObject cash);
    
    SalesUnloadStatus unloadToBackOffice(IServerObject cash, String saleId);    
    
    SalesUnloadStatus unloadToBackOfficeByDocumentDates(IServerObject cash, String shiftNumber, Date dateTime, Date dateTime2);    
    
    SalesUnloadStatus unloadToBackOfficeByShiftDates(IServerObject cash, String shiftNumber, Date dateTime, Date dateTime2, SalesShiftMode shiftMode);
    
    SalesUnloadStatus unloadToBackOffice(IServerObject cash, String saleId, List<Integer> articles, SalesShiftMode shiftMode, Boolean checkCryptoFiscal);
    
    SalesUnloadStatus unloadToBackOffice(Boolean checkCryptoFiscal, SalesShiftMode shiftMode);
    
    SalesUnloadStatus unloadToBackOffice(IServerObject cash, Boolean checkCryptoFiscal, SalesShiftMode shiftMode);
        
    SalesUnloadStatus unloadToBackOffice(IServerObject cash, String itemId, Boolean checkCryptoFiscal, SalesShiftMode shiftMode);

    /**
     * Takes cash names and sections instead of an IServerObject and returns void, so the caller
     * gets no status from this variant.
     */
    void unloadToBackOfficeByShiftDates(List<String> cashNames, List<String> sections, Date dateTime, Date dateTime2);
}
