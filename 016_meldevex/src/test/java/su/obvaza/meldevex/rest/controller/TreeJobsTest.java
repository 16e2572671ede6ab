/*
 * Exercises the tree-management REST API through MockMvc with a stored root user. Groups,
 * clusters, shops, cashes, middle servers and other endpoints are created from JSON bodies, then
 * read back through the v1 and v2 controllers, the tree-info filters, the middle-server exchange
 * messages and the RestClient. Bodies are written with single quotes, which postJson and putJson
 * turn into double quotes. createMiddlesTree builds one shared subtree behind a static flag, and
 * the other tests use ids of their own. The RestClient's request factory and the hierarchy mode
 * are shared, and the tests that change them restore them in finally blocks.
 */
package su.obvaza.meldevex.rest.controller;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.security.core.Authentication;
import org.springframework.test.web.client.MockMvcClientHttpRequestFactory;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import su.obvaza.meldevex.app.AbstractApplicationTest;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastLoadStart;
import su.obvaza.meldevex.rest.client.RestClient;

/**
 * The tree of clusters, groups, shops and cashes: built and read back through the v1 controllers
 * and through the v2 API, the change history of a new cluster's cards and clients, and the answers to a
 * duplicate or an empty code; a group with a shop and two middle servers, the shop with one endpoint of
 * each kind: the children of each listed, a middle server's full tree fetched and deleted, each endpoint
 * found by its IP through the REST client, which lists the shop with its cluster; on a central
 * server, a middle server counted once among the endpoints of a schedule with two of its tags.
 */
public class TreeJobsTest extends AbstractApplicationTest {

    /**
     * Set before each test and attached as principal by postJson, putJson and getById; requests
     * built directly on mvc carry no principal unless one is added.
     */
    private Authentication user;

    /**
     * Static because JUnit 4 makes a new instance for each test method, so an instance field would
     * be false in every test.
     */
    private static boolean middlesCreated;

    @Before
    public void setUpUser() {
        // The authentication comes from the superclass's storedRootUser for the name treeJobsUser.
        user = storedRootUser("treeJobsUser");
    }

    private ResultActions postJson(String url, String json) throws Exception {
        // Every single quote becomes a double quote, so no value in these bodies can contain an
        // apostrophe.
        return mvc.perform(post(url).principal(user).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    private ResultActions putJson(String url, String json) throws Exception {
        return mvc.perform(put(url).principal(user).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }

    private ResultActions getById(String url, String id) throws Exception {
        // The v2 get-by-id endpoints are called with POST and the bare id as a plain-text body.
        return mvc.perform(post(url).principal(user).contentType(MediaType.TEXT_PLAIN).content(id));
    }

    /** The group, shop, middle servers and endpoints of the middle server tests, made once. */
    private void createMiddlesTree() throws Exception {
        if (middlesCreated) {
            return;
        }
        // The flag is set before the posts, so later tests skip creation even if one of these
        // posts fails.
        middlesCreated = true;
        // Parents come first: the group, then the shop under it and both middle servers. treeMs2
        // gets no IP. The shop names cluster treeMidC, which is never posted here, and the
        // RestClient test expects the shop to be listed with it. The four endpoints each get their
        // own IP, which the RestClient test looks up.
        postJson("/groups", "{'id':'treeMidG','title':'Mid'}").andExpect(status().isOk());
        postJson("/shops", "{'id':'treeMidS','shopCode':'705','title':'Mid shop','clusterId':'treeMidC',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'treeMidG'}}").andExpect(status().isOk());
        postJson("/middleServers", "{'id':'treeMs1','title':'Ms 1','ip':'10.77.1.1','parentGroup':'treeMidG'}").andExpect(status().isOk());
        postJson("/middleServers", "{'id':'treeMs2','title':'Ms 2','parentGroup':'treeMidG'}").andExpect(status().isOk());
        postJson("/cashes", "{'id':'treeMidK','cashCode':'5','title':'Cash 5','ip':'10.77.1.2','parentShop':'treeMidS','type':'POS'}")
                .andExpect(status().isOk());
        postJson("/scales", "{'id':'treeMidSc','ip':'10.77.1.3','parentShop':'treeMidS','type':'MOCK'}").andExpect(status().isOk());
        postJson("/pricePrinters", "{'id':'treeMidPp','ip':'10.77.1.4','parentShop':'treeMidS','type':'PDF_FILE'}").andExpect(status().isOk());
        postJson("/priceCheckers", "{'id':'treeMidPc','ip':'10.77.1.5','parentShop':'treeMidS','type':'MOCK'}").andExpect(status().isOk());
    }

    @Test
    public void childrenOfShopAreListed() throws Exception {
        createMiddlesTree();
        // child/all of a shop lists each endpoint kind under its own key, and an empty shops list
        // since a shop holds no shops.
        mvc.perform(post("/tree/info/filter/child/all").param("id", "treeMidS")).andExpect(status().isOk())
                .andExpect(jsonPath("$.cashes[0].id").value("treeMidK")).andExpect(jsonPath("$.scales[0].id").value("treeMidSc"))
                .andExpect(jsonPath("$.pricePrinters[0].id").value("treeMidPp"))
                .andExpect(jsonPath("$.priceCheckers[0].id").value("treeMidPc")).andExpect(jsonPath("$.shops.length()").value(0));
    }

    @Test
    public void childrenOfGroupWithMiddleServersAreListed() throws Exception {
        createMiddlesTree();
        // The group holds one shop and no subgroups; its child/all also lists both middle servers.
        mvc.perform(post("/tree/info/filter/shops").param("id", "treeMidG")).andExpect(status().isOk())
                .andExpect(jsonPath("$[*].id", containsInAnyOrder("treeMidS")));
        mvc.perform(post("/tree/info/filter/groups").param("id", "treeMidG")).andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(0));
        mvc.perform(post("/tree/info/filter/child/all").param("id", "treeMidG")).andExpect(status().isOk())
                .andExpect(jsonPath("$.middleServers[*].id", containsInAnyOrder("treeMs1", "treeMs2")))
                .andExpect(jsonPath("$.shops[0].id").value("treeMidS"));
    }

    @Test
    public void middleServerFetchesAndDeletesItsFullTree() throws Exception {
        createMiddlesTree();
        String first = "/system/middleServerId/treeMs2/treeExchangeMessage/first";
        // Resending queues a full-tree message for treeMs2, which the "first" endpoint returns
        // with fullUnload true; its id is needed to delete it.
        mvc.perform(post("/middleServers/treeMs2/resendTreeMiddle")).andExpect(status().isOk());
        String id = JsonPath.read(mvc.perform(get(first)).andExpect(jsonPath("$.fullUnload").value(true))
                .andReturn().getResponse().getContentAsString(), "$.id");
        mvc.perform(delete("/system/middleServerId/treeMs2/treeExchangeMessage/messageId/" + id)).andExpect(status().isOk());
        // After the deletion "first" answers 200 with an empty body, so nothing is left queued for
        // treeMs2.
        mvc.perform(get(first)).andExpect(status().isOk()).andExpect(content().string(""));
    }

    @Test
    public void restClientFindsEndpointsByIp() throws Exception {
        createMiddlesTree();
        // the client's requests go to this context's controllers, under the server's context path
        RestTemplate template = (RestTemplate) context.getBean(RestOperations.class);
        // The original factory is kept so the finally block can put it back, because the
        // RestTemplate bean is shared with the other tests.
        ClientHttpRequestFactory factory = template.getRequestFactory();
        // Requests now go to a MockMvc on this context, each with the context path and the ROOT
        // principal by default.
        template.setRequestFactory(new MockMvcClientHttpRequestFactory(MockMvcBuilders.webAppContextSetup(context)
                .defaultRequest(get("/").contextPath("/CSrest/rest").principal(ROOT)).build()));
        try {
            RestClient client = context.getBean(RestClient.class);
            // Each of the five endpoints created by createMiddlesTree is found by the IP it was
            // given there.
            assertEquals("treeMs1", client.getMiddleServerEntity().getMiddleServerByIp("10.77.1.1").getId());
            assertEquals("treeMidK", client.getCashEntity().getCashByIp("10.77.1.2").getId());
            assertEquals("treeMidSc", client.getScaleEntity().getByIp("10.77.1.3").getId());
            assertEquals("treeMidPp", client.getPricePrinterEntity().getByIp("10.77.1.4").getId());
            assertEquals("treeMidPc", client.getPriceCheckerEntity().getByIp("10.77.1.5").getId());
            // the shops it lists come with their cluster
            assertEquals("treeMidC", client.getShopsEntity().getShopInfosList().stream()
                    .filter(shop -> "treeMidS".equals(shop.getId())).findFirst().get().getClusterId());
        } finally {
            template.setRequestFactory(factory);
        }
    }

    @Test
    public void treeIsBuiltAndReadThroughV1AndV2() throws Exception {
        // v1: a cluster needs a root group to hang its general shop on
        postJson("/groups", "{'id':'treeRoot','title':'Root'}").andExpect(status().isOk());
        // The cluster is posted before the group and shop that name it.
        postJson("/clusters", "{'clusterId':'treeC1','title':'Cluster 1'}").andExpect(status().isOk());
        postJson("/groups", "{'id':'treeG1','title':'Group 1','clusterId':'treeC1',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'treeRoot'}}").andExpect(status().isOk());
        postJson("/shops", "{'id':'treeS1','shopCode':'701','title':'Shop 1','clusterId':'treeC1',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'treeG1'}}").andExpect(status().isOk());
        postJson("/cashes", "{'id':'treeK1','cashCode':'1','title':'Cash 1','clusterId':'treeC1',"
                + "'ip':'10.77.0.1','parentShop':'treeS1','type':'POS'}").andExpect(status().isOk());

        mvc.perform(get("/clusters/treeC1")).andExpect(jsonPath("$.title").value("Cluster 1"));
        // The cluster's general shop has id cluster id + "All" and shop code "All".
        mvc.perform(get("/shops/treeC1All")).andExpect(jsonPath("$.shopCode").value("All"));
        // hasChildren is true because treeS1 hangs under treeG1.
        mvc.perform(get("/groups/treeG1")).andExpect(jsonPath("$.parentObject.parentCode").value("treeRoot"))
                .andExpect(jsonPath("$.hasChildren").value(true));
        // The shop's first label is named after its shop code, 701.
        mvc.perform(get("/shops?groupId=treeG1")).andExpect(jsonPath("$[0].id").value("treeS1"))
                .andExpect(jsonPath("$[0].shopLabels[0].name").value("701"));
        mvc.perform(get("/cashes?shopId=treeS1")).andExpect(jsonPath("$[0].id").value("treeK1"))
                .andExpect(jsonPath("$[0].ip").value("10.77.0.1"));

        // v2 renames the fields: title is read as name, shopCode as code and the parent as
        // parentId.
        getById("/v2/clusters/get/id", "treeC1").andExpect(jsonPath("$.name").value("Cluster 1"));
        getById("/v2/shops/get/id", "treeS1").andExpect(jsonPath("$.code").value("701"))
                .andExpect(jsonPath("$.parentId").value("treeG1"));
        getById("/v2/cashes/get/id", "treeK1").andExpect(jsonPath("$.parentId").value("treeS1"))
                .andExpect(jsonPath("$.type").value("POS"));

        // v2: the cluster brings its general shop, the shop its system label
        postJson("/v2/clusters/add", "{'id':'treeC2','name':'Cluster 2'}").andExpect(jsonPath("$.value").value("treeC2"));
        // v2 add answers with the new id under "value".
        postJson("/v2/shops/add", "{'id':'treeS2','code':'702','name':'Shop 2','clusterId':'treeC2','parentId':'treeG1'}")
                .andExpect(jsonPath("$.value").value("treeS2"));
        postJson("/v2/cashes/add", "{'id':'treeK2','code':'2','name':'Cash 2','clusterId':'treeC2','parentId':'treeS2',"
                + "'ip':'10.77.0.2','type':'POS'}").andExpect(jsonPath("$.value").value("treeK2"));

        // Objects added through v2 read back through v1: name as title, parentId as
        // parentObject.parentCode or parentShop, and the code as the label name.
        mvc.perform(get("/clusters/treeC2")).andExpect(jsonPath("$.title").value("Cluster 2"));
        getById("/v2/shops/get/id", "treeC2All").andExpect(jsonPath("$.code").value("All"));
        mvc.perform(get("/shops/treeS2")).andExpect(jsonPath("$.parentObject.parentCode").value("treeG1"))
                .andExpect(jsonPath("$.shopLabels[0].name").value("702"));
        mvc.perform(get("/cashes/treeK2")).andExpect(jsonPath("$.parentShop").value("treeS2"));
        getById("/v2/cashes/get/id", "treeK2").andExpect(jsonPath("$.ip").value("10.77.0.2"));
    }

    @Test
    public void shortShopsOfALabelComeWithTheirLabelsAndGroups() throws Exception {
        postJson("/groups", "{'id':'treeShortG','title':'Short'}").andExpect(status().isOk());
        postJson("/shops", "{'id':'treeShortS','shopCode':'704','title':'Short shop','clusterId':'treeShortC',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'treeShortG'}}").andExpect(status().isOk());
        // The code of the label made for the shop is read back here and is the only label asked
        // for below.
        String labelId = JsonPath.read(mvc.perform(get("/shops/treeShortS")).andReturn().getResponse().getContentAsString(),
                "$.shopLabels[0].code");

        // the labels are read SHORT, each then given its group read FULL
        mvc.perform(get("/shops/short").param("shopLabelIds", labelId)).andExpect(status().isOk())
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].id").value("treeShortS"))
                .andExpect(jsonPath("$[0].shopCode").value("704"))
                .andExpect(jsonPath("$[0].title").value("Short shop"))
                .andExpect(jsonPath("$[0].shopLabels[0].name").value("704"))
                .andExpect(jsonPath("$[0].shopLabels[0].shopGroupLabel.name").value("SHOP_GROUP"))
                .andExpect(jsonPath("$[0].shopLabels[0].shopGroupLabel.clusterId").value("treeShortC"));
    }

    @Test
    public void newClusterKeepsCardAndClientChanges() throws Exception {
        // a new id on every run: the MariaDB databases outlive the in-memory Mongo
        String cluster = "treeH" + System.nanoTime() % 100000;
        // The group is posted before the cluster, as a cluster needs a root group for its general
        // shop.
        postJson("/groups", "{'id':'treeHistG','title':'History'}").andExpect(status().isOk());
        postJson("/clusters", "{'clusterId':'" + cluster + "','title':'History'}").andExpect(status().isOk());
        // Waits up to 240 × 500 ms for the general shop to be READY without asserting it; the two
        // calls below then only need to answer with arrays, empty or not.
        for (int i = 0; i < 240 && !mvc.perform(get("/shops/" + cluster + "All")).andReturn().getResponse().getContentAsString().contains("\"READY\""); i++) {
            Thread.sleep(500);
        }
        mvc.perform(get("/dictionaries/cardChanged").param("clusterId", cluster)).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
        mvc.perform(get("/dictionaries/clientChanged").param("clusterId", cluster)).andExpect(status().isOk()).andExpect(jsonPath("$").isArray());
    }

    @Test
    public void cashRenamedOntoATakenIpIsKept() throws Exception {
        postJson("/groups", "{'id':'treeRenG','title':'Rename'}").andExpect(status().isOk());
        postJson("/shops", "{'id':'treeRenS','shopCode':'705','title':'Rename','clusterId':'treeRenC',"
                + "'parentObject':{'parentType':'GROUP','parentCode':'treeRenG'}}").andExpect(status().isOk());
        postJson("/cashes", "{'id':'treeRenK1','cashCode':'1','ip':'10.77.2.1','parentShop':'treeRenS'}").andExpect(status().isOk());
        postJson("/cashes", "{'id':'treeRenK2','cashCode':'2','ip':'10.77.2.2','parentShop':'treeRenS'}").andExpect(status().isOk());

        // treeRenK1 is put under a new id with treeRenK2's IP; the taken IP makes the request fail
        // with 400.
        mvc.perform(put("/cashes/treeRenK1").principal(user).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"treeRenK3\",\"cashCode\":\"3\",\"ip\":\"10.77.2.2\",\"parentShop\":\"treeRenS\"}"))
                .andExpect(status().isBadRequest());
        // The refused rename leaves the old cash in place under its old id.
        mvc.perform(get("/cashes/treeRenK1/exists")).andExpect(content().string("true"));
    }

    @Test
    public void duplicateOrEmptyCodeIsRefused() throws Exception {
        postJson("/groups", "{'id':'treeDupG','title':'Dup'}").andExpect(status().isOk());
        // A second group with the same id is refused with this exact message text.
        postJson("/groups", "{'id':'treeDupG','title':'Dup'}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("group with id = treeDupG already exist"));
        // A cash without parentShop is refused before any other check named here.
        postJson("/cashes", "{'id':'treeNoShopK','cashCode':'3'}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("parentShop can't be null"));

        postJson("/v2/clusters/add", "{'id':'treeDupC','name':'Dup'}").andExpect(status().isOk());
        // the general shop of the cluster is added first, and it is the one that already exists
        postJson("/v2/clusters/add", "{'id':'treeDupC','name':'Dup'}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("object with id = treeDupCAll already exist"));
        // A missing code gives the validation message as "field:message; ".
        postJson("/v2/shops/add", "{'id':'treeNoCodeS','name':'No code','clusterId':'treeDupC'}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("code:may not be null; "));
        postJson("/v2/shops/add", "{'id':'treeDupS','code':'703','name':'Dup','clusterId':'treeDupC'}").andExpect(status().isOk());
        // An empty IP string is refused with the same message as a missing one.
        postJson("/v2/cashes/add", "{'id':'treeNoIpK','code':'4','name':'No ip','parentId':'treeDupS','ip':'','type':'POS'}")
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("IP must not be null!"));
    }

    @Test
    public void groupRenamedOntoAnotherIsRefused() throws Exception {
        postJson("/groups", "{'id':'treeRenA','title':'A'}").andExpect(status().isOk());
        postJson("/groups", "{'id':'treeRenB','title':'B'}").andExpect(status().isOk());
        // Renaming treeRenA to the id of the existing treeRenB is refused, and the reads below
        // show both groups unchanged.
        putJson("/groups/treeRenA", "{'id':'treeRenB','title':'A'}").andExpect(status().isBadRequest());
        mvc.perform(get("/groups/treeRenA")).andExpect(jsonPath("$.title").value("A"));
        mvc.perform(get("/groups/treeRenB")).andExpect(jsonPath("$.title").value("B"));
    }

    @Test
    public void middleServerIsKeptWhenItsNewIpIsTaken() throws Exception {
        createMiddlesTree();
        postJson("/middleServers", "{'id':'treeIpMs','title':'Ms ip','parentGroup':'treeMidG'}").andExpect(status().isOk());
        // The new id and treeMs1's IP are refused together, and treeIpMs is still found under its
        // old id with its title.
        putJson("/middleServers/treeIpMs", "{'id':'treeIpMs2','title':'Ms ip','ip':'10.77.1.1','parentGroup':'treeMidG'}")
                .andExpect(status().isBadRequest());
        mvc.perform(get("/middleServers/treeIpMs")).andExpect(jsonPath("$.title").value("Ms ip"));
    }

    @Test
    public void categoryWithoutClusterCantTakeAShopId() throws Exception {
        postJson("/v2/clusters/add", "{'id':'treeCatC','name':'Cat'}").andExpect(status().isOk());
        postJson("/v2/shops/add", "{'id':'treeCatS','code':'706','name':'Cat shop','clusterId':'treeCatC'}").andExpect(status().isOk());
        // A category cannot take the id of an existing shop, through either v2 or v1.
        postJson("/v2/categories/add", "{'id':'treeCatS','name':'Clash','code':'c706'}").andExpect(status().isBadRequest());
        postJson("/categories", "{'id':'treeCatS','title':'Clash'}").andExpect(status().isBadRequest());
        // A category without an id still gets one.
        postJson("/v2/categories/add", "{'name':'No id','code':'c707'}").andExpect(status().isOk());
    }

    @Test
    public void shiftOfACashWithoutItsModuleIsLeftOut() throws Exception {
        postJson("/v2/clusters/add", "{'id':'treeShiftC','name':'Shift'}").andExpect(status().isOk());
        postJson("/v2/shops/add", "{'id':'treeShiftS','code':'707','name':'Shift shop','clusterId':'treeShiftC'}").andExpect(status().isOk());
        postJson("/v2/cashes/add", "{'id':'treeShiftK','code':'1','name':'Cash','clusterId':'treeShiftC','parentId':'treeShiftS','ip':'127.0.0.1','type':'POS'}")
                .andExpect(status().isOk());
        // The cash is added without any further setup, and closing its shift answers an empty JSON
        // object, with no entry for treeShiftK.
        mvc.perform(get("/v2/cashes/closeShift/ids").principal(user).param("cashIds", "treeShiftK")).andExpect(status().isOk()).andExpect(content().string("{}"));
    }

    @Test
    public void selfServiceCashIsFoundWithItsType() throws Exception {
        createMiddlesTree();
        postJson("/cashes", "{'id':'treeSstK','cashCode':'6','title':'Cash 6','ip':'10.77.1.6','parentShop':'treeMidS','type':'SST'}")
                .andExpect(status().isOk());
        // A cash of type SST is reported with tree object type CASH_SST.
        getById("/v2/treeObjects/get/id", "treeSstK").andExpect(jsonPath("$.treeObjectType").value("CASH_SST"));
    }

    @Test
    public void middleServerWithTwoScheduleTagsIsCountedOnce() throws Exception {
        postJson("/groups", "{'id':'treeTagG','title':'Tags'}").andExpect(status().isOk());
        // Tag ids are generated by the server and read from each answer so the middle server and
        // the count request can refer to them.
        String tagA = JsonPath.read(postJson("/tags", "{'name':'treeTagA'}").andReturn().getResponse().getContentAsString(), "$.id");
        String tagB = JsonPath.read(postJson("/tags", "{'name':'treeTagB'}").andReturn().getResponse().getContentAsString(), "$.id");
        postJson("/middleServers", "{'id':'treeTagMs','title':'Ms tags','parentGroup':'treeTagG','tags':[{'id':'" + tagA + "'},{'id':'" + tagB + "'}]}")
                .andExpect(status().isOk());
        MeldeVexModeExtendedRepository modes = context.getBean(MeldeVexModeExtendedRepository.class);
        // The current mode is kept so the finally block can put it back after the switch to
        // CENTRAL.
        MeldeVexMode mode = modes.getMeldeVexMode();
        MeldeVexMode central = new MeldeVexMode();
        central.setMeldevexId("treeCcs");
        central.setHierarhyMode(MeldeVexMode.HierarhyMode.CENTRAL);
        modes.updateMeldeVexMode(central);
        try {
            // The request names both tags, and treeTagMs carries both, yet it is counted once: the
            // answer is "1".
            postJson("/dicts/unloadEndPoints/count", "{'type':'GENERATE','tags':[{'id':'" + tagA + "'},{'id':'" + tagB + "'}]}")
                    .andExpect(status().isOk()).andExpect(content().string("1"));
        } finally {
            modes.updateMeldeVexMode(mode);
        }
    }

    /** The summary table's last-connection filter takes the last connection that the table shows. */
    @Test
    public void cashesAreFilteredByTheLastConnectionShown() throws Exception {
        createMiddlesTree();
        ShopInfoRepository shopInfo = context.getBean("shopInfoRepository", ShopInfoRepository.class);
        // The shop gets a generation start at 1_000_000_000_000 ms and a completed task at
        // 1_600_000_000_000 ms.
        shopInfo.setLastGenerationStart(new ShopLastLoadStart("treeMidS", new Date(1_000_000_000_000L)));
        shopInfo.setLastCompletedTaskDate(new ShopLastCompletedTaskDate("treeMidS", "treeMidTask", new Date(1_600_000_000_000L)));
        // The other filter columns are sent as empty objects.
        String empty = "'dictionaryLastUpload':{},'salesLastLoad':{},'lastSaleDate':{}";

        // The summary shows the completed-task instant, 1_600_000_000_000 ms, as the cash's last
        // connection, not the generation start.
        postJson("/tree/info/filter/summary", "{'cashCode':'treeMidK','lastConnection':{}," + empty + "}")
                .andExpect(jsonPath("$[0].lastConnection.lastLoad").value("2020-09-13T12:26:40.000+0000"));
        // A threshold earlier than that shown value matches the cash when no direction is given.
        // With BEFORE the same threshold matches nothing, so the filter compares against the shown
        // value.
        postJson("/tree/info/filter/allcash", "{'cashCode':'treeMidK','lastConnection':{'lastLoad':'2017-07-14T02:40:00.000+0000'}," + empty + "}")
                .andExpect(jsonPath("$[*].id", containsInAnyOrder("treeMidK")));
        postJson("/tree/info/filter/allcash", "{'cashCode':'treeMidK','lastConnection':{'lastLoad':'2017-07-14T02:40:00.000+0000','directionType':'BEFORE'},"
                + empty + "}").andExpect(jsonPath("$.length()").value(0));
    }

    /** The dictionary-upload filter takes the cash's last dictionary load, which the table shows, not the shop's generation start. */
    @Test
    public void cashesAreFilteredByTheDictionaryUploadShown() throws Exception {
        createMiddlesTree();
        // Only the generation start is set for the shop; the cash has no dictionary load of its
        // own.
        context.getBean("shopInfoRepository", ShopInfoRepository.class)
                .setLastGenerationStart(new ShopLastLoadStart("treeMidS", new Date(1_000_000_000_000L)));
        String empty = "'lastConnection':{},'salesLastLoad':{},'lastSaleDate':{}";

        // The summary shows no dictionary upload time for the cash.
        postJson("/tree/info/filter/summary", "{'cashCode':'treeMidK','dictionaryLastUpload':{}," + empty + "}")
                .andExpect(jsonPath("$[0].dictionaryLastUpload.lastLoad").doesNotExist());
        // With no shown value, no threshold matches the cash, so the shop's generation start is
        // not used by this filter.
        postJson("/tree/info/filter/allcash", "{'cashCode':'treeMidK','dictionaryLastUpload':{'lastLoad':'2001-01-01T00:00:00.000+0000'},"
                + empty + "}").andExpect(jsonPath("$.length()").value(0));
    }
}
