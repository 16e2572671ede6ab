/*
 * Retrofit interface for two POST calls to the bonus service; each method only builds a Call, and
 * nothing is sent until the caller executes it.
 */
package su.obvaza.meldevex.issuance.card.rest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import su.obvaza.meldevex.issuance.card.domain.Asset;
import su.obvaza.meldevex.issuance.card.domain.BonusCard;

public interface BonusRestApi {

    @POST("rest/v1/cards")
    Call<Void> createBonusCard(@Body BonusCard bonusCard);

    /**
     * Reason and source travel as query parameters and the asset as the request body.
     */
    @POST("rest/v1/assets")
    Call<Void> addBonusOnCard(@Query("transactionReason") String transactionReason,
                              @Query("transactionSource") String transactionSource,
                              @Body Asset asset);
}
