/*
 * Builds Retrofit proxies for the online shop API from a configured host and port. Each getApi
 * call creates a new OkHttp client that uses the shared body-level logging interceptor and a
 * one-second connect timeout, with Gson handling request and response bodies.
 */
package su.obvaza.meldevex.online.shop;

import java.util.concurrent.TimeUnit;

import lombok.NoArgsConstructor;
import lombok.Setter;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Service
@NoArgsConstructor
public class OnlineShopClient {

    /**
     * BODY level logs full request and response bodies along with their headers; the one instance
     * is shared by every client built here.
     */
    private static Interceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    @Autowired
    @Value("${meldevex.online.shop:127.0.0.1:9010}")
    @Setter
    private String onlineShopUrl;

    /**
     * A new client and proxy are built on every call, and the discount service calls this once per
     * request.
     */
    public OnlineShopApi getApi() {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(loggingInterceptor)
                .connectTimeout(1, TimeUnit.SECONDS)
                .build();

        // The API paths start with "/", so Retrofit resolves them against the host root and drops
        // any path given in the base URL.
        return new Retrofit.Builder()
                .baseUrl("http://" + onlineShopUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(OnlineShopApi.class);
    }
}
