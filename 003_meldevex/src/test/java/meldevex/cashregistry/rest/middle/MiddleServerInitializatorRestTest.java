/*
 * Checks that a forced activation of a middle server sends one POST to that server's initMiddle
 * path with force=true. The context reuses the REST client configuration of
 * ClusterRepositoryRestTest and adds the initializator. The mock server replaces that context's
 * RestTemplate transport. server.verify fails the test if the expected request was not made.
 */
package meldevex.cashregistry.rest.middle;

import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.HttpMethod;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import meldevex.cashregistry.rest.repository.ClusterRepositoryRestTest;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;

/**
 * The middle server's activation over the REST client, against a mock of the central server's
 * /middleServers endpoints, in the REST client set-up of ClusterRepositoryRestTest.
 */
public class MiddleServerInitializatorRestTest {

    private static final String BASE = "http://localhost:8080/CSrest/rest/";

    /**
     * The field initialisers build a new context and mock server for every test instance. close
     * releases the context.
     */
    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(
            ClusterRepositoryRestTest.Config.class, MiddleServerInitializatorRest.class);
    /**
     * The cast relies on the shared Config returning a RestTemplate as its RestOperations bean.
     */
    private final MockRestServiceServer server = MockRestServiceServer.bindTo((RestTemplate) context.getBean(RestOperations.class)).build();
    private final MiddleServerInitializatorRest initializator = context.getBean(MiddleServerInitializatorRest.class);

    @After
    public void close() {
        context.close();
    }

    @Test
    public void forcedActivationSendsTheForceFlag() throws Exception {
        // The expected URL is built from the code "ms1" and the force flag passed below.
        server.expect(requestTo(BASE + "middleServers/ms1/initMiddle?force=true")).andExpect(method(HttpMethod.POST))
                .andRespond(withSuccess());
        MiddleServer middleServer = new MiddleServer();
        middleServer.setCode("ms1");

        initializator.activateMiddleServerOnCentralServer(middleServer, true);
        server.verify();
    }
}
