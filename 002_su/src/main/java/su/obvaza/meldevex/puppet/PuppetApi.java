package su.obvaza.meldevex.puppet;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API для работы через proxy с puppet
 */
public interface PuppetApi {

    /**
     * Отзыв сертификата.
     * @param certname наименование сертификата для отзыва
     */
    @PUT("certificate/revoke/{id}")
    Call<ResponseBody> revoke(@Path("id") String certname);

    /**
     * очистка сертификатов в puppet
     */
    @POST("certificates/clean")
    Call<Map<String, String>> clean(@Query("certNames") List<String> certnames);

    /**
     * удаление сертификата
     */
    @DELETE("certificate/{id}")
    Call<ResponseBody> delete(@Path("id") String certName);

    /**
     * Получение статуса сертификата от puppet.
     */
    @GET("certificate/{id}")
    Call<ResponseBody> getCertificateById(@Path("id") String id);


    /**
     * Sends the certificate as a raw string body. This needs the scalars converter, so it is meant
     * to be called through getValidationApi.
     */
    @POST("validate")
    Call<String> validate(@Body String certificate);


    /**
     * The body is returned unparsed.
     */
    @GET("ca/expire/state")
    Call<ResponseBody> getCaExpireState();
}
