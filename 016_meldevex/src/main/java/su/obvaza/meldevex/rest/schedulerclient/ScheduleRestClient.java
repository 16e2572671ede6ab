package su.obvaza.meldevex.rest.schedulerclient;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import su.obvaza.meldevex.scheduler.WorkingState;

/**
 * Retrofit declaration of the remote scheduler's four endpoints, with paths relative to the base
 * URL; status replies are typed as WorkingState.
 */
public interface ScheduleRestClient {
    @POST("recreate")
    Call<Void> recreate();

    @PUT("pause")
    Call<Void> pause();

    @PUT("resume")
    Call<Void> resume();

    @GET("status")
    Call<WorkingState> status();
}
