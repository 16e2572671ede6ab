package su.obvaza.meldevex.online.shop;

import java.util.Collection;
import java.util.List;

import org.springframework.ui.ModelMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Retrofit interface for the online shop: a PUT that replaces the virtual cash configuration, and
 * two POSTs that calculate discounts for one receipt or for a group of receipts.
 */
public interface OnlineShopApi {
    @PUT("/config/virtual/cashes/update")
    Call<Void> updateVirtualCashesConfig(@Body VirtualCashList virtualCashListWrapper);

    @POST("/receipt/calculate")
    Call<ModelMap> calculateDiscount(@Body ModelMap check);

    /**
     * Overloaded on parameter type: a Collection argument selects the group endpoint, and a single
     * ModelMap selects the single one.
     */
    @POST("/receipt/calculateGroup")
    Call<List<ModelMap>> calculateDiscount(@Body Collection<ModelMap> checks);
}
