package meldevex.cashregistry.rest.middle;

import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;

/**
 * The middle server's activation over the REST client, against a mock of the central server's
 * /middleServers endpoints.
 */
public class MiddleServerInitializatorRestTest {

    private static final String BASE = "http://localhost:8080/CSrest/rest/";

    @Configuration
    @ComponentScan("su.obvaza.meldevex.rest.client")
    static class Config {
        @Bean
        public RestOperations restTemplate() {
            RestTemplate restTemplate = new RestTemplate();
            restTemplate.setMessageConverters(Arrays.asList(new MappingJackson2HttpMessageConverter(), new FormHttpMessageConverter()));
            return restTemplate;
        }

        @Bean
        public MiddleServerInitializatorRest middleServerInitializatorRest() {
            return new MiddleServerInitializatorRest();
        }
    }

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
    private final MockRestServiceServer server = MockRestServiceServer.bindTo((RestTemplate) context.getBean(RestOperations.class)).build();
    private final MiddleServerInitializatorRest initializator = context.getBean(MiddleServerInitializatorRest.class);

    @After
    public void close() {
        context.close();
    }

    @Test
    public void forcedActivationSendsTheForceFlag() throws Exception {
        server.expect(requestTo(BASE + "middleServers/ms1/initMiddle?force=true")).andExpect(method(HttpMethod.POST))
                .andRespond(withSuccess());
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode("ms1");

        initializator.activateMiddleServerOnCentralServer(middleServer, true);
        server.verify();
    }
}
