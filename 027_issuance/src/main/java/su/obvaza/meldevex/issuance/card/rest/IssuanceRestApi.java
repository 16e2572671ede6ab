/*
 * Declares, as a Retrofit interface, the remote HTTP endpoints that the issuance code calls. Each
 * method only builds a Call, and IssuanceRestImpl executes it synchronously and unwraps the body.
 * Client and card records live under dictionaries/ and are scoped by a clusterId query parameter.
 * Number generation is scoped by shopId, and the SMS calls carry no cluster.
 */
package su.obvaza.meldevex.issuance.card.rest;

import java.util.List;

import org.springframework.ui.ModelMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import su.obvaza.meldevex.issuance.card.domain.Card;
import su.obvaza.meldevex.issuance.card.domain.Client;
import su.obvaza.meldevex.issuance.card.domain.DictGenerate;
import su.obvaza.meldevex.issuance.card.domain.SmsEntity;

public interface IssuanceRestApi {

    @GET("dictionaries/clients")
    Call<List<Client>> getClient(@Query("clusterId") String clusterId, @Query("phonenumber") String phonenumber);

    @POST("dictionaries/clients")
    Call<ModelMap> createClient(@Query("clusterId") String clusterId, @Body Client client);

    @DELETE("dictionaries/clients/id/{id}")
    Call<Void> deleteClient(@Path("id") String id, @Query("clusterId") String clusterId);

    /**
     * Retrofit leaves out a query parameter whose value is null, so getCardsOrThrow's call with a
     * null number filters by client only.
     */
    @GET("dictionaries/cards")
    Call<List<Card>> getCard(@Query("clusterId") String clusterId, @Query("number") String number, @Query("idclient") String idClient);

    @PUT("dictionaries/cards/id/{id}")
    Call<ModelMap> issianceCardToClient(@Path("id") String id, @Query("clusterId") String clusterId, @Body Card card);

    @POST("dicts/generate")
    Call<List<DictGenerate>> startGeneration(@Query("shopId") String shopId, @Body ModelMap body);

    @GET("ident/phonenumber")
    Call<String> getVerificationCodeViaSMS(@Query("phonenumber") String phonenumber, @Query("cashid") String cashid,
                                               @Query("shopid") String shopid);

    @POST("dictionaries/cards")
    Call<ModelMap> createCard(@Query("clusterId") String clusterId, @Body Card card);

    @DELETE("dictionaries/cards/id/{id}")
    Call<Void> deleteCard(@Path("id") String id, @Query("clusterId") String clusterId);

    @GET("dictionaries/cards/number/{number}/exists")
    Call<Boolean> existsByNumber(@Path("number") String number, @Query("clusterId") String clusterId);

    @POST("v2/sms/send")
    Call<ModelMap> sendSMS(@Body SmsEntity smsEntity);

    /**
     * The card number goes in the numbers query parameter. getCard instead sends it as number,
     * next to an optional client filter.
     */
    @GET("dictionaries/cards/bynumbers")
    Call<List<Card>> getCardByNumber(@Query("clusterId") String clusterId, @Query("numbers") String cardNumber);
}
