package su.obvaza.meldevex.licence.api;

import okhttp3.ResponseBody;

import org.springframework.ui.ModelMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * OnlineLicenceApi for getting licence in online mode.
 */
public interface OnlineLicenceApi {
    /**
     * Getting licence signature.
     *
     * @param contragentId contragent id.
     * @param parameters   request parameters.
     * @return licence signature.
     */
    @POST("/ls/licence/sign")
    Call<ResponseBody> getOnlineLicence(@Query("contragentId") String contragentId, @Body ModelMap parameters);
}
