/*
 * Builds two Retrofit REST clients as Spring beans, one for the issuance server and one for the
 * bonus server, from host, port and credential properties. Each client sends requests through an
 * OkHttp interceptor that adds a Basic Authorization header and has a one-second connect timeout.
 * Both clients use a Jackson converter made by the shared mapper factory method at the end of the
 * class.
 */
package su.obvaza.meldevex.issuance.card.config;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.StringUtils;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import su.obvaza.meldevex.issuance.card.rest.BonusRestApi;
import su.obvaza.meldevex.issuance.card.rest.IssuanceRestApi;

@Configuration
public class RestClientConfig {

    private static final String AUTHORIZATION_HEADER = "Authorization";

    @Value("${meldevex.host:localhost}")
    private String restHost;

    @Value("${meldevex.port:8080}")
    private String restPort;

    @Value("${meldevex.login:admin}")
    private String login;

    @Value("${meldevex.password:admin}")
    private String password;

    @Value("${bonus.server.rest.host:localhost}")
    private String bonusHost;

    @Value("${bonus.server.rest.port:8080}")
    private String bonusPort;

    /**
     * Appended straight after the port, so it must start and end with a slash, because Retrofit
     * rejects a base URL whose path does not end in "/".
     */
    @Value("${bonus.server.rest.contextpath:/ACC/}")
    private String bonusContextPath;

    @Value("${terminal.id:ISSUANCE_DEFAULT_TERMINAL}")
    private String termitalId;

    /**
     * When true, the bonus client authenticates with terminal.id instead of bonus.server.username
     * and bonus.server.password.
     */
    @Value("${bonus.server.auth.terminalid:false}")
    private boolean authByTerminalId;

    @Value("${bonus.server.username:admin}")
    private String bonusLogin;

    @Value("${bonus.server.password:admin}")
    private String bonusPassword;

    @Bean
    public IssuanceRestApi issuanceRestApi() {

        // Only the connect timeout is set here, so read and write timeouts keep OkHttp's own
        // defaults.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getAuthInterceptor(login, password))
                .connectTimeout(1, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl("http://" + restHost + ":" + restPort + "/CSrest/rest/")
                .addConverterFactory(jacksonConverterFactory())
                .client(client)
                .build()
                .create(IssuanceRestApi.class);
    }

    @Bean
    public BonusRestApi bonusRestApi() {

        String credential;

        // Either the terminal id with an empty password or the configured user
        if (authByTerminalId) {
            // The header value is built once here and captured by the interceptor, so every bonus
            // request sends the same string.
            credential = Credentials.basic(termitalId, "");
        } else {
            credential = Credentials.basic(bonusLogin, bonusPassword);
        }

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(getBonusAuthInterceptor(credential))
                .connectTimeout(1, TimeUnit.SECONDS)
                .build();


        return new Retrofit.Builder()
                .baseUrl("http://" + bonusHost + ":" + bonusPort + bonusContextPath)
                .addConverterFactory(jacksonConverterFactory())
                .client(client)
                .build()
                .create(BonusRestApi.class);
    }

    /**
     * Returns an interceptor that copies each outgoing request, adds the precomputed Authorization
     * header to the copy and passes the copy on.
     */
    private static Interceptor getBonusAuthInterceptor(String credential) {

        return (Interceptor.Chain chain) -> {
            final Request request = chain.request()
                    .newBuilder()
                    .addHeader(AUTHORIZATION_HEADER, credential)
                    .build();
            return chain.proceed(request);
        };
    }

    /**
     * Unlike the bonus interceptor, this one builds the Basic credential on every request. When
     * the login is null or empty it skips the header and sends the request unchanged.
     */
    private static Interceptor getAuthInterceptor(String login, String password) {

        return (Interceptor.Chain chain) -> {
            Request request = chain.request();

            if (StringUtils.hasLength(login)) {
                final String credential = Credentials.basic(login, password);
                request = chain.request()
                        .newBuilder()
                        .addHeader(AUTHORIZATION_HEADER, credential)
                        .build();
            }

            return chain.proceed(request);
        };
    }

    /**
     * Creates a fresh mapper on each call, so each client has its own instance. Null fields are
     * left out of request bodies and dates are written as text rather than numeric timestamps.
     * java.time types are supported, and unknown response fields are ignored instead of causing a
     * failure.
     */
    private JacksonConverterFactory jacksonConverterFactory() {
        final ObjectMapper mapper = new ObjectMapper();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.registerModule(new JavaTimeModule());
        mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return JacksonConverterFactory.create(mapper);
    }

}
