/*
 * Drives dictionary generation end to end against a running application context. A shared setup
 * creates a group, cluster, shop, unload element and cash once per server, waits for the shop to
 * be ready and points the unload directory at a temporary folder. The main test adds a goods item,
 * starts a full generation, polls its status until it leaves STATUS_DURING, then checks the task
 * count, the cash's queue and the BZ2 package written to the folder. Other tests cover choosing
 * the element by dictionary class, input checks, refusal of queue messages for an unknown cluster
 * and shop-status lookup over several tasks.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.greaterThanOrEqualTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopStatusRepository;
import su.obvaza.meldevex.frontoffice.messages.middleware.DBMessageSender;

/**
 * Dictionary generation and its queue: a shop with a cash in put-in-queue mode and a goods item,
 * an unload element over the goods and barcode dictionaries, a full generation started through
 * /tree/elements/{shop}/dicts; the generation ends READY, its package lands in the unload
 * directory and a LOADDICT message for it waits in the cash's queue.
 */
public class DictionaryGenerationJobTest extends AbstractApplicationTest {

    /**
     * Created before the class's first test and removed after its last, so every generation in
     * this class writes into the same folder.
     */
    @ClassRule
    public static final TemporaryFolder UNLOAD_DIR = new TemporaryFolder();

    private static final String CLUSTER = "dgj13";
    private static final String SHOP = "dgj13s";
    private static final String CASH = "dgj13c";
    private static final String ELEMENT = "dgj13goods";

    /**
     * Suffix of at most ten digits taken from the nano clock, so each test instance uses item
     * codes and barcodes the persistent databases have not seen.
     */
    private final String run = Long.toString(System.nanoTime() % 10_000_000_000L);

    @Autowired
    private SettingsHolder settingsHolder;

    @Before
    public void readyShopWithCash() throws Exception {
        // Whether the group exists decides the whole block, so the group, cluster, shop and unload
        // element are only created together on a server that has none of them.
        if (!"true".equals(mvc.perform(get("/groups/dgj13g/exists")).andReturn().getResponse().getContentAsString())) {
            postJson("/groups", "{\"id\":\"dgj13g\",\"title\":\"Generation\"}").andExpect(status().isOk());
            postJson("/clusters", "{\"clusterId\":\"" + CLUSTER + "\",\"title\":\"Generation\"}").andExpect(status().isOk());
            // BZ2 compression here matches the BZip2 stream the package is read with in the
            // generation test.
            postJson("/shops", "{\"id\":\"" + SHOP + "\",\"shopCode\":\"" + SHOP + "\",\"title\":\"Generation shop\",\"clusterId\":\""
                    + CLUSTER + "\",\"compressMethod\":\"BZ2\",\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"dgj13g\"}}")
                    .andExpect(status().isOk());
            // The element's name is the dictId passed to the generation endpoints, and its two
            // unloader classes are what the lookup by dictionary class searches.
            postJson("/unloadElements", "{\"name\":\"" + ELEMENT + "\",\"description\":\"Goods\",\"type\":\"STORE\","
                    + "\"unloadRoadType\":\"CCS_MCS\",\"launchEvent\":true,\"sendClear\":true,\"unloaders\":["
                    + "\"su.obvaza.artixinterchange.unload.impl.TmcDictionary\","
                    + "\"su.obvaza.artixinterchange.unload.impl.BarcodeDictionary\"]}").andExpect(status().isOk());
        }
        // Waits up to 60 seconds for the shop to report READY before a cash is attached to it.
        for (int i = 0; i < 60 && !mvc.perform(get("/shops/" + SHOP)).andReturn().getResponse().getContentAsString()
                .contains("\"state\":\"READY\""); i++) {
            Thread.sleep(1000);
        }
        // The first look-up of a cluster new to the server makes it re-read its list of databases.
        mvc.perform(get("/dictionaries/tmcs/count?clusterId=" + CLUSTER)).andExpect(status().isOk());
        // The cash is created once per server; its code "1" and parent shop tie it to the shop's
        // generations, whose first result is expected to list it.
        if (!"true".equals(mvc.perform(get("/cashes/" + CASH + "/exists")).andReturn().getResponse().getContentAsString())) {
            postJson("/cashes", "{\"id\":\"" + CASH + "\",\"cashCode\":\"1\",\"title\":\"Cash 1\",\"clusterId\":\"" + CLUSTER
                    + "\",\"parentShop\":\"" + SHOP + "\",\"type\":\"POS\",\"ip\":\"127.0.13.2\","
                    + "\"cashCommon\":{\"putDictInQueueMode\":true,\"scheduleActive\":true}}").andExpect(status().isOk());
        }
        // Both the update and the reset run before every test, so each generation writes into the
        // class's temporary folder.
        settingsHolder.updateProperty(Settings.SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY, UNLOAD_DIR.getRoot().getPath(), "");
        settingsHolder.reset();
    }

    @Test
    public void generationWritesPackageAndQueuesItForTheCash() throws Exception {
        // The item code G+run and barcode 47+run are the values later searched for in the
        // decompressed package.
        postJson("/v2/tmcs/add?clusterId=" + CLUSTER + "&shopId=" + SHOP, "{\"bcode\":\"G" + run + "\",\"code\":\"G" + run
                + "\",\"name\":\"Milk\",\"price\":\"80.00\",\"barcodes\":[{\"id\":\"47" + run + "\",\"name\":\"Milk\"}],"
                + "\"prices\":[],\"tmcSaleRestrict\":[],\"tprices\":[]}").andExpect(status().isOk());

        // A full generation of the element for the shop; the response is an array whose first
        // entry names the cash and carries the generation id.
        String generates = postJson("/tree/elements/" + SHOP + "/dicts", "{\"dictId\":\"" + ELEMENT + "\",\"full\":true}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[0].cashCodes[0]").value(CASH))
                .andReturn().getResponse().getContentAsString();
        String generateId = JsonPath.read(generates, "$[0].id");

        // Sleeps before each read and stops as soon as the status is anything other than
        // STATUS_DURING, for at most 60 reads; the assertion below then tells READY apart from a
        // failure or a timeout.
        String state = "STATUS_DURING";
        for (int i = 0; i < 60 && state.equals("STATUS_DURING"); i++) {
            Thread.sleep(1000);
            state = JsonPath.read(mvc.perform(get("/dicts/generate/info/" + generateId)).andReturn().getResponse()
                    .getContentAsString(), "$.status");
        }
        assertEquals("STATUS_READY", state);
        mvc.perform(get("/v2/tasks/count/ALL")).andExpect(status().isOk()).andExpect(jsonPath("$", greaterThanOrEqualTo(1)));

        // The JSONPath filter picks only messages tied to this generation id, so messages left in
        // the queue by earlier runs do not affect the type check.
        mvc.perform(get("/queue/" + CASH + "/messages"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$[?(@.messageProperties.dictGenerateStateId == '" + generateId + "')].messageProperties.type")
                        .value("LOADDICT"));

        File unloaded;
        // Walks the folder recursively and takes the first file whose name contains the generation
        // id; try-with-resources closes the directory stream.
        try (Stream<java.nio.file.Path> files = Files.walk(UNLOAD_DIR.getRoot().toPath())) {
            unloaded = files.map(java.nio.file.Path::toFile).filter(f -> f.getName().contains(generateId)).findFirst().orElse(null);
        }
        assertNotNull("package of " + generateId + " in " + UNLOAD_DIR.getRoot(), unloaded);
        // The package is BZ2-compressed JSON text; decompressing it and reading it as UTF-8 makes
        // the field checks plain substring matches.
        try (InputStream in = new BZip2CompressorInputStream(new FileInputStream(unloaded))) {
            String dictionary = IOUtils.toString(in, StandardCharsets.UTF_8);
            assertThat(dictionary, containsString("\"inventcode\":\"G" + run + "\""));
            assertThat(dictionary, containsString("\"barcode\":\"47" + run + "\""));
        }
    }

    /**
     * Looking up elements by the goods unloader class must return the setup's element first, and a
     * generation asked for by the dictionary object "Tmc" must pick that same element.
     */
    @Test
    public void generationByDictionaryClassTakesTheElementHoldingIt() throws Exception {
        mvc.perform(get("/unloadElements?unloader=su.obvaza.artixinterchange.unload.impl.TmcDictionary"))
                .andExpect(status().isOk()).andExpect(jsonPath("$[0].name").value(ELEMENT));
        postJson("/dicts/generate?shopId=" + SHOP, "{\"aifObjects\":[\"Tmc\"]}")
                .andExpect(status().isOk()).andExpect(jsonPath("$[0].unloadElement.name").value(ELEMENT));
    }

    /**
     * An unknown dictId is refused with its name in the message, and a body without the objects
     * list is refused with the field name as the server spells it.
     */
    @Test
    public void generationChecksItsInput() throws Exception {
        postJson("/tree/elements/" + SHOP + "/dicts", "{\"dictId\":\"dgj13none\",\"full\":true}")
                .andExpect(status().isBadRequest()).andExpect(content().string(containsString("dgj13none")));
        postJson("/dicts/generate?shopId=" + SHOP, "{}")
                .andExpect(status().isBadRequest()).andExpect(content().string(containsString("aifOjects")));
    }

    @Test
    public void queueMessageForACashOfAnUnknownClusterIsRefused() {
        // fail throws an AssertionError, which this catch does not take, so a send that returns
        // normally fails the test; only IllegalArgumentException counts as the expected refusal.
        try {
            context.getBean("dbMessageSender", DBMessageSender.class)
                    .sendQueueMessage(Cash.builder().code(CASH).clusterId("dgj13none").build(), new QueueMessage(run));
            fail("a message was reported sent into cluster dgj13none");
        } catch (IllegalArgumentException e) {
            assertThat(e.getMessage(), containsString("dgj13none"));
        }
    }

    /**
     * Posts the given JSON text and returns the result so callers can chain their own
     * expectations.
     */
    private ResultActions postJson(String url, String json) throws Exception {
        return mvc.perform(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * The shop key SHOP+run is new on every run, so exactly one saved status can match; of the two
     * task names looked up, only ELEMENT has a row.
     */
    @Test
    public void shopStatusesAreFoundForAnyOfSeveralTasks() throws Exception {
        ShopStatusRepository statuses = context.getBean("shopStatusRepositoryService", ShopStatusRepository.class);
        statuses.save(new ShopStatus(SHOP + run, ELEMENT, GenerationStatus.STATUS_READY));
        assertEquals(1, statuses.findByShopAndTask(SHOP + run, Arrays.asList(ELEMENT, "dgj13other")).size());
    }
}
