/*
 * Exercises a shop's goods and related dictionaries through REST against a running application
 * context. Setup creates the group, cluster and shop once per server, waits until the shop is
 * READY and touches the v1 count endpoint so the server picks up the cluster's databases. The
 * tests add items, barcodes, prices, VATs, localities, menus, catalogs and remains, read them back
 * through v2 and v1, and check that refused requests return 400 and leave the routing data
 * source's current lookup unchanged. Item codes carry a per-run suffix, so repeated runs against
 * the same MariaDB databases do not collide.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import su.obvaza.meldevex.dao.RemaintmcResultRepository;
import su.obvaza.meldevex.dao.RemaintmcResultRepositoryImpl;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

/**
 * Goods dictionaries of a shop: a cluster and a shop made through the v1 tree API (the server
 * migrates the shop's databases), then a goods item with a barcode and a price written through
 * v2 /tmcs into the shop's dictionary views and read back through v2 and the v1 /dictionaries/tmcs.
 */
public class GoodsDictionariesJobTest extends AbstractApplicationTest {

    private static final String CLUSTER = "gdj13";
    private static final String SHOP = "gdj13s";
    /**
     * Query suffix that sends a v2 request to this cluster's shop databases.
     */
    private static final String ON_SHOP = "?clusterId=" + CLUSTER + "&shopId=" + SHOP;

    /** Item codes new on every run: the MariaDB databases outlive the in-memory Mongo. */
    private final String run = Long.toString(System.nanoTime() % 10_000_000_000L);
    /** A code new on every run that fits the integer codes (vat, menu). */
    private final String code = Long.toString(System.nanoTime() % 1_000_000_000L);

    /**
     * The data source whose current lookup picks the cluster and shop database; the routing tests
     * compare it before and after a request.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Before
    public void readyShop() throws Exception {
        // Creation hangs on the group's existence, so the group, cluster and shop are made
        // together only on a fresh server.
        if (!"true".equals(mvc.perform(get("/groups/gdj13g/exists")).andReturn().getResponse().getContentAsString())) {
            postJson("/groups", "{\"id\":\"gdj13g\",\"title\":\"Goods\"}").andExpect(status().isOk());
            postJson("/clusters", "{\"clusterId\":\"" + CLUSTER + "\",\"title\":\"Goods\"}").andExpect(status().isOk());
            postJson("/shops", "{\"id\":\"" + SHOP + "\",\"shopCode\":\"" + SHOP + "\",\"title\":\"Goods shop\",\"clusterId\":\""
                    + CLUSTER + "\",\"compressMethod\":\"BZ2\",\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"gdj13g\"}}")
                    .andExpect(status().isOk());
        }
        // Waits up to 60 seconds, one per try, for the shop's state to become READY.
        for (int i = 0; i < 60 && !mvc.perform(get("/shops/" + SHOP)).andReturn().getResponse().getContentAsString()
                .contains("\"state\":\"READY\""); i++) {
            Thread.sleep(1000);
        }
        // The first look-up of a cluster new to the server makes it re-read its list of databases.
        mvc.perform(get("/dictionaries/tmcs/count?clusterId=" + CLUSTER)).andExpect(status().isOk());
    }

    /**
     * The item carries its own price of 23.50 while its barcode's price record holds 25.00; v2 is
     * read by bcode T+run and returns the record price, while v1 is read by code C+run and returns
     * the item's 23.5 as a number.
     */
    @Test
    public void goodsItemWithBarcodeAndPriceIsStoredAndReadBack() throws Exception {
        String item = "{\"bcode\":\"T" + run + "\",\"code\":\"C" + run + "\",\"name\":\"Bread\",\"price\":\"23.50\","
                + "\"barcodes\":[{\"id\":\"46" + run + "\",\"name\":\"Bread\",\"price\":23.50}],"
                + "\"prices\":[{\"pk\":{\"value\":{\"barcode\":\"46" + run + "\",\"documentid\":\"d" + run + "\",\"doctype\":1}},"
                + "\"effectivedate\":1700000000000,\"price\":\"25.00\",\"minprice\":\"0.00\"}],"
                + "\"tmcSaleRestrict\":[],\"tprices\":[]}";
        postJson("/v2/tmcs/add" + ON_SHOP, item).andExpect(status().isOk()).andExpect(jsonPath("$.value").value("T" + run));

        // The barcode's code must come back as the item's bcode T+run, not as its code C+run.
        mvc.perform(post("/v2/tmcs/get/id" + ON_SHOP).contentType(MediaType.TEXT_PLAIN).content("T" + run))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value("C" + run))
                .andExpect(jsonPath("$.barcodes[0].id").value("46" + run))
                .andExpect(jsonPath("$.barcodes[0].code").value("T" + run))
                .andExpect(jsonPath("$.prices[0].price").value("25.00"));
        // The v1 endpoint takes the shop in a lower-case "shopid" parameter.
        mvc.perform(get("/dictionaries/tmcs/C" + run + "?clusterId=" + CLUSTER + "&shopid=" + SHOP))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.name").value("Bread"))
                .andExpect(jsonPath("$.price").value(23.5));
    }

    @Test
    public void inputChecksRejectMissingCodeAndDuplicateCode() throws Exception {
        // Without a code the request is refused with a message of the form "field:error".
        postJson("/v2/tmcs/add" + ON_SHOP, "{\"bcode\":\"N" + run + "\",\"name\":\"No code\"}")
                .andExpect(status().isBadRequest()).andExpect(content().string(containsString("code:may not be null")));
        // A get-by-id with no body is refused before any look-up.
        mvc.perform(post("/v2/tmcs/get/id" + ON_SHOP).contentType(MediaType.TEXT_PLAIN))
                .andExpect(status().isBadRequest()).andExpect(content().string(containsString("Body must be not null")));

        String item = "{\"bcode\":\"D" + run + "\",\"code\":\"D" + run + "\",\"name\":\"Twice\",\"barcodes\":[],"
                + "\"prices\":[],\"tmcSaleRestrict\":[],\"tprices\":[]}";
        postJson("/v2/tmcs/add" + ON_SHOP, item).andExpect(status().isOk());
        // Posting the same item a second time is refused because its code is already present.
        postJson("/v2/tmcs/add" + ON_SHOP, item)
                .andExpect(status().isBadRequest()).andExpect(content().string(containsString("already exist")));
    }

    @Test
    public void goodsVatsAndLocalitiesUpdateAsReadBack() throws Exception {
        // Round trips: each dictionary record is read back and the read-back body is sent as the
        // update object.
        postJson("/v2/tmcs/add" + ON_SHOP, "{\"bcode\":\"U" + run + "\",\"code\":\"U" + run + "\",\"name\":\"Tea\",\"barcodes\":[{\"id\":\"48"
                + run + "\",\"name\":\"Tea\"}],\"prices\":[],\"tmcSaleRestrict\":[],\"tprices\":[]}").andExpect(status().isOk());
        String item = readBack("/v2/tmcs/get/id" + ON_SHOP, MediaType.TEXT_PLAIN, "U" + run);
        // The string replace relies on the barcode's id and name being serialized next to each
        // other in this order; if they are not, nothing is replaced and the later "Green tea"
        // check fails.
        putJson("/v2/tmcs/update/id" + ON_SHOP, "{\"id\":\"U" + run + "\",\"object\":"
                + item.replace("\"id\":\"48" + run + "\",\"name\":\"Tea\"", "\"id\":\"48" + run + "\",\"name\":\"Green tea\"") + "}").andExpect(status().isOk());
        assertThat(readBack("/v2/barcodess/get/id" + ON_SHOP, MediaType.TEXT_PLAIN, "48" + run), containsString("Green tea"));

        // VAT codes are integers, so the nine-digit code suffix is used unquoted here and as the
        // update id.
        postJson("/v2/vats/add" + ON_SHOP, "{\"code\":" + code + ",\"name\":\"VAT 10\",\"rate\":\"10.00\",\"mode\":0}").andExpect(status().isOk());
        String vat = readBack("/v2/vats/get/id" + ON_SHOP, MediaType.APPLICATION_JSON, code);
        putJson("/v2/vats/update/id" + ON_SHOP, "{\"id\":" + code + ",\"object\":" + vat + "}").andExpect(status().isOk());

        // Regions and localities are posted without cluster or shop parameters.
        postJson("/v2/regions/add", "{\"id\":\"r" + run + "\",\"name\":\"Region\"}").andExpect(status().isOk());
        postJson("/v2/localities/add", "{\"id\":\"l" + run + "\",\"name\":\"Town\",\"regionId\":\"r" + run + "\",\"weight\":1}").andExpect(status().isOk());
        String locality = readBack("/v2/localities/get/id", MediaType.TEXT_PLAIN, "l" + run);
        putJson("/v2/localities/update/id", "{\"id\":\"l" + run + "\",\"object\":" + locality + "}").andExpect(status().isOk());
    }

    @Test
    public void menuIsStoredWithItsItems() throws Exception {
        // The menu code is sent as a string in both the menu and its item, and the item points at
        // command-menu action 5.
        postJson("/v2/menus/add" + ON_SHOP, "{\"menuCode\":\"" + code + "\",\"menuName\":\"Main\",\"menuItem\":[{\"menuItemOrder\":1,"
                + "\"cmActionCode\":5,\"menuCode\":\"" + code + "\"}]}").andExpect(status().isOk());
        mvc.perform(post("/v2/menus/get/id" + ON_SHOP).contentType(MediaType.TEXT_PLAIN).content(code))
                .andExpect(status().isOk()).andExpect(jsonPath("$.menuItem[0].cmActionCode").value(5));
    }

    @Test
    public void refusedDictionaryUpdateLeavesTheRoutingAsItWas() throws Exception {
        // A refused v1 catalog update must not leave the routing switched to this cluster.
        String before = dictionaryRoutingDataSource.getCurrentLookup();
        putJson("/dictionaries/catalogs/id/" + code + "?clusterId=" + CLUSTER, "{}").andExpect(status().isBadRequest());
        assertEquals(before, dictionaryRoutingDataSource.getCurrentLookup());
    }

    @Test
    public void refusedGoodsItemLeavesTheRoutingAsItWas() throws Exception {
        // Same check for a v2 item refused by input validation.
        String before = dictionaryRoutingDataSource.getCurrentLookup();
        postJson("/v2/tmcs/add" + ON_SHOP, "{\"bcode\":\"R" + run + "\",\"name\":\"No code\"}").andExpect(status().isBadRequest());
        assertEquals(before, dictionaryRoutingDataSource.getCurrentLookup());
    }

    @Test
    public void catalogsDeleteWithABadIdKeepsTheirGoods() throws Exception {
        // Saves one catalog and links an item code to it; the catalog endpoints take the cluster
        // as lower-case "clusterid".
        postJson("/dictionaries/catalogs/saveWithInvents?clusterid=" + CLUSTER, "{\"catalogs\":[{\"catalogid\":" + code
                + ",\"catalogname\":\"Sale\"}],\"invents\":[{\"pk\":{\"tmccode\":\"G" + run + "\",\"catalogid\":\"" + code + "\"}}]}")
                .andExpect(status().isOk());
        String invents = "/dictionaries/inventcatalogs/count?clusterId=" + CLUSTER;
        String count = mvc.perform(get(invents)).andReturn().getResponse().getContentAsString();
        // The id list "code,x" holds a non-numeric id, so the whole request is refused; the link
        // count must equal the one read before, compared as the exact response text.
        mvc.perform(post("/dictionaries/catalogs/multiDeleteWithInvents?clusterid=" + CLUSTER + "&catalogIds=" + code + ",x"))
                .andExpect(status().isBadRequest());
        mvc.perform(get(invents)).andExpect(content().string(count));
    }

    @Test
    public void inventCatalogDeleteOnAnUnknownClusterIsRefused() throws Exception {
        // The cluster "nc"+run is new on every run, so no such cluster exists and the delete is
        // refused.
        mvc.perform(delete("/dictionaries/inventcatalogs/catalogid/" + code + "/tmccode/G" + run + "?clusterId=nc" + run))
                .andExpect(status().isBadRequest());
    }

    @Test
    public void remainsOfAllShopsLeaveOutMovementsDatedInTheFuture() throws Exception {
        long now = System.currentTimeMillis();
        // Each string completes the record's key and adds its quantity fields: an hour-old entry
        // of 10 and an entry of 5 dated a day ahead, both under barcode 49+run for this shop.
        for (String remain : new String[]{"a" + run + "\"}},\"cquant\":\"10\",\"changetype\":0,\"effectivedate\":" + (now - 3_600_000L),
                "b" + run + "\"}},\"cquant\":\"5\",\"changetype\":1,\"effectivedate\":" + (now + 86_400_000L)}) {
            postJson("/v2/remaintmcs/add?clusterId=" + CLUSTER, "{\"pk\":{\"value\":{\"barcode\":\"49" + run + "\",\"identifier\":\""
                    + remain + ",\"shopCode\":\"" + SHOP + "\"}").andExpect(status().isOk());
        }
        // The repository is built and autowired by the context's bean factory rather than taken
        // from it as a bean.
        RemaintmcResultRepository remains = context.getAutowireCapableBeanFactory().createBean(RemaintmcResultRepositoryImpl.class);
        String before = dictionaryRoutingDataSource.getCurrentLookup();
        // The repository reads through the routing data source, so the lookup is switched to the
        // cluster's "All" database for the query and restored in finally for later tests; a result
        // of 10 means the future-dated 5 was left out.
        dictionaryRoutingDataSource.setDataSourceLookup(CLUSTER, "All");
        try {
            assertEquals(10, remains.findRemaintmcResult("49" + run).get(0).getCquant().intValueExact());
        } finally {
            dictionaryRoutingDataSource.setDataSourceLookup(before);
        }
    }

    /**
     * Sends the id as the request body, expects 200 and returns the record's JSON text.
     */
    private String readBack(String url, MediaType type, String id) throws Exception {
        return mvc.perform(post(url).contentType(type).content(id)).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    private ResultActions putJson(String url, String json) throws Exception {
        return mvc.perform(put(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    private ResultActions postJson(String url, String json) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    public void goodsItemUpdatesWithoutBarcodesAndRestrictions() throws Exception {
        // The update object leaves out barcodes and sale restrictions, and the item must still
        // update its name.
        postJson("/v2/tmcs/add" + ON_SHOP, "{\"bcode\":\"W" + run + "\",\"code\":\"W" + run + "\",\"name\":\"Salt\",\"barcodes\":[],"
                + "\"prices\":[],\"tmcSaleRestrict\":[],\"tprices\":[]}").andExpect(status().isOk());
        putJson("/v2/tmcs/update/id" + ON_SHOP, "{\"id\":\"W" + run + "\",\"object\":{\"bcode\":\"W" + run + "\",\"code\":\"W" + run
                + "\",\"name\":\"Sea salt\",\"prices\":[],\"tprices\":[]}}").andExpect(status().isOk());
        mvc.perform(post("/v2/tmcs/get/id" + ON_SHOP).contentType(MediaType.TEXT_PLAIN).content("W" + run))
                .andExpect(jsonPath("$.name").value("Sea salt"));
    }

    @Test
    public void pricesUnderTheItemCodeAreUpdatedInPlace() throws Exception {
        // Here bcode P+run and code Q+run differ, and the price record is keyed by the item code
        // Q+run rather than a barcode.
        postJson("/v2/tmcs/add" + ON_SHOP, "{\"bcode\":\"P" + run + "\",\"code\":\"Q" + run + "\",\"name\":\"Milk\",\"barcodes\":[],"
                + "\"prices\":[{\"pk\":{\"value\":{\"barcode\":\"Q" + run + "\",\"documentid\":\"q" + run + "\",\"doctype\":1}},"
                + "\"effectivedate\":1700000000000,\"price\":\"25.00\",\"minprice\":\"0.00\"}],\"tmcSaleRestrict\":[],\"tprices\":[]}")
                .andExpect(status().isOk());
        String item = readBack("/v2/tmcs/get/id" + ON_SHOP, MediaType.TEXT_PLAIN, "P" + run);
        // Every "25.00" in the read-back item becomes "27.00"; afterwards exactly one price must
        // remain, at 27.00, so the update replaced the record instead of adding a second one.
        putJson("/v2/tmcs/update/id" + ON_SHOP, "{\"id\":\"P" + run + "\",\"object\":" + item.replace("\"25.00\"", "\"27.00\"") + "}")
                .andExpect(status().isOk());
        mvc.perform(post("/v2/tmcs/get/id" + ON_SHOP).contentType(MediaType.TEXT_PLAIN).content("P" + run))
                .andExpect(jsonPath("$.prices.length()").value(1)).andExpect(jsonPath("$.prices[0].price").value("27.00"));
    }

    @Test
    public void goodsSearchByNameAloneFindsOnlyThatName() throws Exception {
        for (String name : new String[]{"Salt", "Sugar"}) {
            // Both items are added without a shopId, so they go to the cluster-level database that
            // the v1 search reads.
            postJson("/v2/tmcs/add?clusterId=" + CLUSTER, "{\"bcode\":\"B" + name + run + "\",\"code\":\"B" + name + run + "\",\"name\":\""
                    + name + run + "\",\"barcodes\":[],\"prices\":[],\"tmcSaleRestrict\":[],\"tprices\":[]}").andExpect(status().isOk());
        }
        // Searching for "Salt"+run must return one item, with "Sugar"+run excluded.
        mvc.perform(get("/dictionaries/tmcs/bypage?clusterId=" + CLUSTER + "&name=Salt" + run))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.totalElements").value(1))
                .andExpect(jsonPath("$.content[0].code").value("BSalt" + run));
    }
}
