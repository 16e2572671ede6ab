/*
 * Drives price checkers end to end through the MVC test client, a direct call to the price-tag
 * formatter, the anonymous authentication filter and a local HTTP server that answers for the
 * online shop. Every test first calls createChecker, which posts a group, a shop under it and a
 * checker under the shop once per JVM, so the tests can run in any order and share that checker.
 * Goods records are written with savePriceTagRecord under the checker's id and then read back
 * through the checker lookup endpoint. The discount test changes shared beans (the shop URL and a
 * stored property) and puts them back in a finally block.
 */
package su.obvaza.meldevex.app;

import static org.junit.Assert.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.online.shop.OnlineShopClient;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;
import su.obvaza.meldevex.security.rest.MeldevexAnonymousAuthenticationFilter;

/**
 * Price checkers: one is created in a shop through v1, a second code and a taken IP are refused
 * (v1 and v2), and the checker's lookup answers the price of goods that the shop's dictionary
 * unload put into its price tags, and "not found" for an unknown barcode; the checker's id gives
 * the checker's role to none but the checker's address; with the discount calculation on, the
 * online shop (a stand-in here) gets the price in currency and its discounted sum is answered.
 */
public class PriceCheckersJobTest extends AbstractApplicationTest {

    /**
     * Codes of the shop and checker shared by all tests here; the duplicate checks reuse them so
     * the refusal messages name a code that surely exists.
     */
    private static final String SHOP = "PCJ_SHOP";
    private static final String CHECKER = "PCJ_CHK";

    /**
     * Static because JUnit builds a new instance for each test method; an instance field would
     * reset, and the second test would post the same codes again and get a bad request.
     */
    private static boolean created;

    @Autowired
    private PriceTagDataFormatter priceTagDataFormatter;
    @Autowired
    private MeldevexAnonymousAuthenticationFilter anonymousAuthenticationFilter;

    @Autowired
    private PropertyRepository propertyRepository;

    @Autowired
    private OnlineShopClient onlineShopClient;

    private void postJson(String path, String json) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    /** The group, the shop and the price checker of this class, made once. */
    private void createChecker() throws Exception {
        // The flag is set before the posts, so if one of them fails, later tests skip creation
        // rather than try it again.
        if (created) {
            return;
        }
        created = true;
        postJson("/groups", "{\"id\":\"PCJ_GRP\",\"title\":\"PCJ\"}");
        postJson("/shops", "{\"id\":\"" + SHOP + "\",\"shopCode\":\"" + SHOP + "\",\"compressMethod\":\"BZ2\",\"shopLabels\":[],"
                + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"PCJ_GRP\"}}");
        postJson("/priceCheckers", "{\"id\":\"" + CHECKER + "\",\"ip\":\"127.0.0.71\",\"parentShop\":\"" + SHOP
                + "\",\"type\":\"OBVAZA_PRICECHECKER_2\"}");
    }

    @Test
    public void checkerIsCreatedInShopAndDuplicatesAreRefused() throws Exception {
        createChecker();
        mvc.perform(get("/priceCheckers/" + CHECKER)).andExpect(status().isOk())
                .andExpect(jsonPath("$.parentShop").value(SHOP)).andExpect(jsonPath("$.ip").value("127.0.0.71"));

        // Same code, a different type and no IP: the refusal comes from the code alone.
        mvc.perform(post("/priceCheckers").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"" + CHECKER + "\",\"parentShop\":\"" + SHOP + "\",\"type\":\"MOCK\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("priceChecker with priceCheckerCode = " + CHECKER + " already exist"));

        // A new code but the address the checker already holds; v2 sends the IP as an array, and
        // one clashing element is enough to refuse.
        mvc.perform(post("/v2/priceCheckers/add").contentType(MediaType.APPLICATION_JSON)
                .content("{\"code\":\"PCJ_CHK2\",\"name\":\"PCJ 2\",\"parentId\":\"" + SHOP + "\",\"ip\":[\"127.0.0.71\"],\"type\":\"MOCK\"}"))
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("ip 127.0.0.71 is not unique"));
    }

    @Test
    public void lookupAnswersGoodsPriceAndNotFound() throws Exception {
        createChecker();
        // the unload record of goods with one barcode, as the shop's dictionary unload hands it on
        priceTagDataFormatter.savePriceTagRecord(new JsonParser().parse("{\"command\":\"addTmc\",\"invent\":{"
                + "\"inventcode\":\"PCJ_T1\",\"name\":\"Milk\",\"price\":55.50,"
                + "\"barcodes\":[{\"barcode\":\"4600000000717\",\"name\":\"Milk 1L\",\"price\":60.25}]}}"),
                CHECKER, new DictionaryResult(false));

        // The barcode's own price 60.25 comes back as the string 6025, the price times 100, and
        // the barcode's name wins over the goods name.
        mvc.perform(get("/checkers/messages/v2/obvaza").param("checkerId", CHECKER).param("barcode", "4600000000717"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.name").value("Milk 1L"))
                .andExpect(jsonPath("$.price").value("6025"));
        // Asking by the goods code instead of a barcode answers the goods price: 55.50 becomes
        // 5550.
        mvc.perform(get("/checkers/messages/v2/obvaza").param("checkerId", CHECKER).param("barcode", "PCJ_T1"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.price").value("5550"));
        // A barcode never saved for this checker answers 404, not an empty 200.
        mvc.perform(get("/checkers/messages/v2/obvaza").param("checkerId", CHECKER).param("barcode", "4600000000999"))
                .andExpect(status().isNotFound());
    }

    @Test
    public void checkerIdGivesNoCheckerRoleToAnotherAddress() throws Exception {
        createChecker();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/checkers/messages/obvaza");
        request.setRemoteAddr("10.0.0.72");
        request.addParameter("checkerId", CHECKER);
        // Cleared so that an authentication left by an earlier test cannot decide what the filter
        // sees or sets.
        SecurityContextHolder.clearContext();
        anonymousAuthenticationFilter.doFilter(request, new MockHttpServletResponse(), new MockFilterChain());
        // The filter must still leave an authentication in the context; a null one would fail here
        // with an exception rather than with the assertion.
        assertFalse(SecurityContextHolder.getContext().getAuthentication().getAuthorities()
                .contains(new SimpleGrantedAuthority("ROLE_PRICE_CHECKER_USER")));
    }

    @Test
    public void discountPriceIsCalculatedOnThePriceInCurrency() throws Exception {
        createChecker();
        priceTagDataFormatter.savePriceTagRecord(new JsonParser().parse("{\"command\":\"addTmc\",\"invent\":{"
                + "\"inventcode\":\"PCJ_T2\",\"name\":\"Bread\",\"price\":40.10,"
                + "\"barcodes\":[{\"barcode\":\"4600000000724\",\"name\":\"Bread 1\",\"price\":42.50}]}}"),
                CHECKER, new DictionaryResult(false));
        // the online shop takes 2.50 off the price it gets
        HttpServer shop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads the first position's price from the posted check and answers sum as
        // that price less 2.50; for 42.50 it answers 40.00.
        shop.createContext("/receipt/calculate", exchange -> {
            JsonObject check = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            BigDecimal price = check.getAsJsonArray("positions").get(0).getAsJsonObject().get("price").getAsBigDecimal();
            byte[] answer = ("{\"sum\":" + price.subtract(new BigDecimal("2.50")) + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the byte count of the UTF-8 body, which sendResponseHeaders needs for
            // a fixed-length reply.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        shop.start();
        // The property switches on the discount calculation for the lookup; the saved record is
        // kept so the finally block can delete that same record.
        Property calculateDiscount = new Property();
        calculateDiscount.setPropertyName("obvaza_pc_2_calculateDiscountPrice");
        calculateDiscount.setKey("");
        calculateDiscount.setValue("true");
        calculateDiscount = propertyRepository.save(calculateDiscount);
        // Points the shared client at the local server's ephemeral port, given as host:port
        // without a scheme.
        onlineShopClient.setOnlineShopUrl("127.0.0.1:" + shop.getAddress().getPort());
        try {
            // The price stays the barcode's 42.50 (4250), while discountPrice is the server's
            // 40.00, answered as 4000.
            mvc.perform(get("/checkers/messages/v2/obvaza").param("checkerId", CHECKER).param("barcode", "4600000000724"))
                    .andExpect(status().isOk())
                    .andExpect(jsonPath("$.price").value("4250"))
                    .andExpect(jsonPath("$.discountPrice").value("4000"));
        } finally {
            // Restores the URL from the environment or its default, removes the property and stops
            // the server, so later tests in the same context run without the discount calculation.
            onlineShopClient.setOnlineShopUrl(context.getEnvironment().getProperty("meldevex.online.shop", "127.0.0.1:9010"));
            propertyRepository.delete(calculateDiscount);
            shop.stop(0);
        }
    }
}
