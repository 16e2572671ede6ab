/*
 * Tests the REST cash repository's save against a mocked central server. The context is built from
 * the bare classes the repository needs, and the mock server is bound to its RestTemplate. User
 * info is set before each test and reset after it. A save first asks whether the cash exists. A
 * false answer is expected to lead to a POST of a JSON body to the collection. A true answer is
 * expected to lead to a PUT to the cash's own path. A 400 answer's message becomes the
 * IllegalArgumentException message.
 */
package meldevex.cashregistry.rest.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withBadRequest;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.client.ClientGetter;
import su.obvaza.meldevex.rest.client.RestClient;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.domain.converter.DefaultRestDomainConverter;

/**
 * Saving a cash through the REST repository, against a mocked central server: the request the
 * server's /cashes endpoint reads, and a refusal turned into the exception callers catch.
 */
public class CashRepositoryRestTest {

    private static final String URL = "http://localhost:8080/CSrest/rest/cashes";

    private AnnotationConfigApplicationContext context;
    private MockRestServiceServer server;
    private CashRepositoryRest repository;
    private RestConnectionHolder holder;

    @Before
    public void setUp() {
        // The classes are registered directly, with no configuration class. RestTemplate is
        // therefore a plain bean with its default converters.
        context = new AnnotationConfigApplicationContext(RestTemplate.class, RestConnectionHolder.class, RestClient.class,
                ClientGetter.class, DefaultRestDomainConverter.class, CashRepositoryRest.class);
        // The mock server replaces the transport of the RestTemplate bean, so every request the
        // repository sends is matched against the expectations below.
        server = MockRestServiceServer.bindTo(context.getBean(RestTemplate.class)).build();
        repository = context.getBean(CashRepositoryRest.class);
        holder = context.getBean(RestConnectionHolder.class);
        // These credentials give the Basic Authorization value the first test expects on both
        // requests.
        holder.setUserInfo("admin", "secret", "127.0.0.1", "s1");
    }

    @After
    public void tearDown() {
        holder.resetUserInfo();
        context.close();
    }

    /**
     * Builds the cash whose values the JSON path checks look for: code, display code, IP and
     * parent shop code.
     */
    private static Cash cash() {
        Shop shop = new Shop();
        shop.setCode("shop1");
        Cash cash = new Cash();
        cash.setCode("c1");
        cash.setDisplayCode("101");
        cash.setIp("10.0.0.5");
        cash.setParent(shop);
        return cash;
    }

    @Test
    public void newCashIsPostedWithCallerCredentials() {
        server.expect(requestTo(URL + "/c1/exists")).andExpect(method(HttpMethod.GET))
                .andExpect(header("Authorization", "Basic YWRtaW46c2VjcmV0"))
                .andRespond(withSuccess("false", MediaType.APPLICATION_JSON));
        // The posted body maps the cash code to id, the display code to cashCode and the parent
        // shop's code to parentShop.
        server.expect(requestTo(URL)).andExpect(method(HttpMethod.POST))
                .andExpect(header("Authorization", "Basic YWRtaW46c2VjcmV0"))
                .andExpect(content().contentTypeCompatibleWith(MediaType.APPLICATION_JSON))
                .andExpect(jsonPath("$.id").value("c1"))
                .andExpect(jsonPath("$.cashCode").value("101"))
                .andExpect(jsonPath("$.parentShop").value("shop1"))
                .andExpect(jsonPath("$.ip").value("10.0.0.5"))
                .andRespond(withSuccess());

        repository.save(cash());

        server.verify();
    }

    @Test
    public void refusalSurfacesAsServerMessage() {
        server.expect(requestTo(URL + "/c1/exists"))
                .andRespond(withSuccess("true", MediaType.APPLICATION_JSON));
        // The existence check answered true, so the save is expected to go out as a PUT to the
        // cash's own path.
        server.expect(requestTo(URL + "/c1")).andExpect(method(HttpMethod.PUT))
                .andRespond(withBadRequest().contentType(MediaType.APPLICATION_JSON)
                        .body("{\"message\":\"cash or MCS with ip = 10.0.0.5 already exist\"}"));

        try {
            repository.save(cash());
            fail("a refused save must throw");
        } catch (IllegalArgumentException e) {
            assertEquals("cash or MCS with ip = 10.0.0.5 already exist", e.getMessage());
        }
        server.verify();
    }
}
