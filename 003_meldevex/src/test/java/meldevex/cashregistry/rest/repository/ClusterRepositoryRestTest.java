/*
 * Runs the REST cluster repository against a MockRestServiceServer. Its Config is also reused by
 * MiddleServerInitializatorRestTest. Each test queues the requests it expects, calls the
 * repository, then uses verify to check that every expectation was met. The first test covers
 * credentials in the Authorization header, a 400 error body turned into an exception message, and
 * a call redirected to another host. The second covers a page built from a list call and a count
 * call.
 */
package meldevex.cashregistry.rest.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withBadRequest;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

/**
 * The cluster repository over the REST client, against a mock of the central server's
 * /clusters endpoints.
 */
public class ClusterRepositoryRestTest {

    private static final String BASE = "http://localhost:8080/CSrest/rest/";

    /**
     * Config is public and static so the other REST test can use it as a configuration class. It
     * scans the REST client package for the client beans, including the connection holder.
     */
    @Configuration
    @ComponentScan("su.obvaza.meldevex.rest.client")
    public static class Config {
        @Bean
        public RestOperations restTemplate() {
            RestTemplate restTemplate = new RestTemplate();
            // Only the JSON and form converters are installed, replacing the defaults. Response
            // bodies are read as JSON.
            restTemplate.setMessageConverters(Arrays.asList(new MappingJackson2HttpMessageConverter(), new FormHttpMessageConverter()));
            return restTemplate;
        }

        @Bean
        public ClusterRepositoryRest clusterRepositoryRest() {
            return new ClusterRepositoryRest();
        }
    }

    private final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
    private final MockRestServiceServer server = MockRestServiceServer.bindTo((RestTemplate) context.getBean(RestOperations.class)).build();
    /**
     * User info set on the holder is cleared after each test, before the context closes.
     */
    private final RestConnectionHolder holder = context.getBean(RestConnectionHolder.class);
    private final ClusterRepositoryRest repository = context.getBean(ClusterRepositoryRest.class);

    @After
    public void close() {
        holder.resetUserInfo();
        context.close();
    }

    @Test
    public void findsWithUsersCredentialsAndSurfacesServerErrorMessage() {
        // After these credentials are set, the first expectation requires the fixed Basic
        // Authorization value on the request.
        holder.setUserInfo("admin", "secret", "127.0.0.1", "s1");
        server.expect(requestTo(BASE + "clusters/c1")).andExpect(method(HttpMethod.GET))
                .andExpect(header("Authorization", "Basic YWRtaW46c2VjcmV0"))
                .andRespond(withSuccess("{\"clusterId\":\"c1\",\"title\":\"Main\"}", MediaType.APPLICATION_JSON));
        // A 400 answer with a JSON error body is expected to surface as an
        // IllegalArgumentException carrying the body's message field.
        server.expect(requestTo(BASE + "clusters/c1")).andExpect(method(HttpMethod.DELETE))
                .andRespond(withBadRequest().contentType(MediaType.APPLICATION_JSON)
                        .body("{\"errorCode\":400,\"message\":\"Cluster has shops\",\"url\":\"/CSrest/rest/clusters/c1\"}"));
        // Same path as the default server, but on the host passed to executeForHost.
        server.expect(requestTo("http://middle-host:8080/CSrest/rest/clusters/count"))
                .andRespond(withSuccess("3", MediaType.APPLICATION_JSON));

        Cluster cluster = repository.findOne("c1");
        assertEquals("Main", cluster.getTitle());
        try {
            repository.delete("c1");
            fail("a 400 answer must surface");
        } catch (IllegalArgumentException e) {
            assertEquals("Cluster has shops", e.getMessage());
        }
        // Bound to a host, the same repository talks to that server.
        assertEquals(Long.valueOf(3), holder.executeForHost("middle-host", repository, input -> input.count()));
        server.verify();
    }

    @Test
    public void pageCarriesServersTotalAndPageNumber() {
        // Page index 1 and size 2 become query parameters, and the total comes from the separate
        // count call. With 5 in total and a page size of 2 there are 3 pages, so page 1 has a next
        // page.
        server.expect(requestTo(BASE + "clusters?page=1&size=2"))
                .andRespond(withSuccess("[{\"clusterId\":\"c3\"},{\"clusterId\":\"c4\"}]", MediaType.APPLICATION_JSON));
        server.expect(requestTo(BASE + "clusters/count")).andRespond(withSuccess("5", MediaType.APPLICATION_JSON));

        Page<Cluster> page = repository.findAll(new PageRequest(1, 2));
        assertEquals(2, page.getContent().size());
        assertEquals(1, page.getNumber());
        assertEquals(5, page.getTotalElements());
        assertEquals(true, page.hasNext());
        server.verify();
    }
}
