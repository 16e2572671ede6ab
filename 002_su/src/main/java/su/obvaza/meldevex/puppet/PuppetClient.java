/*
 * Builds Retrofit proxies for PuppetApi against two configurable host:port addresses. getApi
 * targets the certificate proxy and converts bodies with Gson, while getValidationApi targets the
 * validation proxy with plain scalar conversion. Each call builds a new OkHttpClient with a
 * one-second connect timeout and the shared logging interceptor. The setters replace the injected
 * addresses, and later calls use the new values.
 */
package su.obvaza.meldevex.puppet;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Реализация клиента puppet через proxy
 */
@Service
public class PuppetClient {

    /**
     * Shared by every client built here. It logs the full request and response bodies.
     */
    private static Interceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);

    @Autowired
    @Value("${meldevex.puppet.certificateProxy:127.0.0.1:8072}")
    private String puppetCertificateProxy;

    @Autowired
    @Value("${meldevex.puppet.validationProxy:127.0.0.1:8073}")
    private String puppetValidationProxy;

    public PuppetApi getApi() {
        // Only the connect timeout is set to one second; read and write timeouts keep the OkHttp
        // defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(loggingInterceptor).connectTimeout(1, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + puppetCertificateProxy)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(PuppetApi.class);
    }

    /**
     * The scalars converter lets validate send and receive its certificate and result as plain
     * text rather than JSON.
     */
    public PuppetApi getValidationApi() {

        OkHttpClient client = new OkHttpClient().newBuilder().addInterceptor(loggingInterceptor).connectTimeout(1, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://" + puppetValidationProxy)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(PuppetApi.class);
    }

    public void setPuppetCertificateProxy(String puppetCertificateProxy) {
        this.puppetCertificateProxy = puppetCertificateProxy;
    }

    public void setPuppetValidationProxy(String puppetValidationProxy) {
        this.puppetValidationProxy = puppetValidationProxy;
    }
}
