/*
 * Reads and saves cashier responses, saving either one response or a list.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.util.Collection;
import java.util.List;

import su.obvaza.artixinterchange.domain.CashierResponse;

public interface CashierResponseDBProviderApi {

    /**
     * Looks up by a collection of response objects, not bare ids, within one store and cash code.
     */
    List<CashierResponse> getById(Collection<CashierResponse> responseList, String storeId, String cashCode);

    List<CashierResponse> save(List<CashierResponse> cashierResponseList);

    CashierResponse save(CashierResponse cashierResponse);
}
