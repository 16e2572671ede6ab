/*
 * Builds a sales schema by hand and fills it with one shift. That shift has a receipt with a
 * discounted goods line, a cash payment and a client organisation, next to a document of another
 * shift. documentRequest payloads then go through the started context via MockWebServiceClient,
 * and the returned XML is checked with XPath. The central server is a MockRestServiceServer bound
 * to the service's own RestTemplate. It answers the load-mode query with GLOBAL_MYSQL and, in each
 * test, the cluster lookup. The schema is built once per class and dropped afterwards. The
 * nil-cluster test works on documentsAll separately and removes only what it added there.
 */
package su.obvaza.meldevex.sales.ws;

import static org.springframework.test.web.client.ExpectedCount.manyTimes;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.ws.test.server.RequestCreators.withPayload;
import static org.springframework.ws.test.server.ResponseMatchers.noFault;
import static org.springframework.ws.test.server.ResponseMatchers.serverOrReceiverFault;
import static org.springframework.ws.test.server.ResponseMatchers.xpath;

import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;
import org.springframework.ws.test.server.MockWebServiceClient;
import org.springframework.xml.transform.StringSource;

import com.google.common.collect.ImmutableMap;

/**
 * documentRequest through the service as it starts (Application with its XML context): the
 * documents of a shift are read from a sales schema that the test fills in MariaDB (the service's
 * own settings, 127.0.0.1:3306 user meldevex), the cluster and the load mode come from the central
 * server, played by MockRestServiceServer on the service's RestTemplate.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = Application.class)
public class DocumentEndpointTest {

    /**
     * The name is the cluster id c1 put in front of documentsAll, which is the schema read for
     * requests with clusterid c1.
     */
    private static final String SCHEMA = "c1documentsAll";
    /**
     * The mock matches the full URL, so every path the service calls must be built from this base.
     */
    private static final String REST = "http://localhost:38051/CSrest/rest/";
    private static final String NS = "http://meldevex.obvaza.su/sales/ws/beans";
    /**
     * These link columns are shared by every item table, and they are the only columns of
     * PLAIN_TABLES.
     */
    private static final String ITEM = "documentid bigint, goodsitemid bigint, stornogoodsitemid bigint";
    /**
     * goodsitem and stornogoodsitem both end with these goods columns.
     */
    private static final String GOODS = "pricei decimal(12,2), code varchar(20), bcode varchar(20), scode varchar(20),"
            + " sumb decimal(12,2), measure int, cquant decimal(12,3), sumn decimal(12,2), sumi decimal(12,2),"
            + " bquant decimal(12,3), bquant_mode int, bcode_mode int, name varchar(50)";
    /**
     * Column lists per table, each joined into a CREATE TABLE statement.
     */
    private static final Map<String, String> TABLES = ImmutableMap.<String, String>builder()
            .put("document", "documentid bigint, workshiftid bigint, time_beg datetime, scode varchar(20), sumb decimal(12,2),"
                    + " sum1 decimal(12,2), sum2 decimal(12,2), dept int, digital_signature_egais varchar(20), frdoccopy text")
            .put("goodsitem", ITEM + ", ttime datetime, tindex int, " + GOODS)
            .put("stornogoodsitem", ITEM + ", tstime datetime, tsindex int, " + GOODS)
            .put("bonusitem", ITEM + ", btime datetime")
            .put("moneyitem", ITEM + ", moneyitemid bigint, mtime datetime, scode varchar(20), sumb decimal(12,2), valname varchar(20)")
            .put("failedmoneyitem", ITEM + ", mtime datetime, scode varchar(20)")
            .put("carditem", ITEM + ", itemtime datetime")
            .put("discitem", ITEM + ", discitemid bigint, dtime datetime, scode varchar(20), disctype int, discmode int")
            .put("paymentitem", ITEM + ", paymentid varchar(20), agentphone varchar(20), providerphone varchar(20),"
                    + " subagentname varchar(20), subagentphone varchar(20), subagentinn varchar(20), subagentaddress varchar(20)")
            .put("supplier", ITEM + ", suppliercode varchar(20)")
            .put("additionalprice", ITEM + ", discitemid bigint")
            .put("organization", "id bigint, name varchar(50), inn varchar(12)")
            .put("client", ITEM + ", organizationid bigint")
            .build();
    /**
     * These tables are created empty, so the service finds no rows of these kinds.
     */
    private static final String[] PLAIN_TABLES = {"fiscaldocument", "certificate", "couponitem", "button", "department",
            "noteitem", "alcosetitem", "aspectitem", "consultant", "gift", "medicine"};

    /**
     * The field is static because fillSalesDatabase and dropSalesDatabase are static and both use
     * it.
     */
    private static JdbcTemplate jdbc;

    @Autowired
    private ApplicationContext context;
    @Autowired
    private RestOperations restTemplate;

    private MockWebServiceClient client;
    private MockRestServiceServer centralServer;

    @BeforeClass
    public static void fillSalesDatabase() {
        // The URL names no schema so the connection can drop and create one. UTF-8 keeps the
        // non-ASCII text of the fiscal copy intact.
        jdbc = new JdbcTemplate(new DriverManagerDataSource(
                "jdbc:mysql://127.0.0.1:3306/?useSSL=false&characterEncoding=UTF-8", "meldevex", "meldevex"));
        // Dropping first lets a schema left over from an earlier run be replaced rather than make
        // CREATE fail.
        jdbc.execute("DROP DATABASE IF EXISTS " + SCHEMA);
        jdbc.execute("CREATE DATABASE " + SCHEMA);
        TABLES.forEach((table, columns) -> jdbc.execute("CREATE TABLE " + SCHEMA + "." + table + " (" + columns + ")"));
        for (String table : PLAIN_TABLES) {
            jdbc.execute("CREATE TABLE " + SCHEMA + "." + table + " (" + ITEM + ")");
        }
        // Document 10 belongs to shift 7 and document 11 to shift 8, so a request for shift 7 must
        // return exactly one document. The fiscal copy of document 10 has a second line that the
        // expected frDocCopy no longer contains.
        jdbc.execute("INSERT INTO " + SCHEMA + ".document (documentid, workshiftid, time_beg, scode, sumb, frdoccopy) VALUES"
                + " (10, 7, '2024-03-01 10:00:00', '5', 95.00, 'RECEIPT\nОЖИДАНИЕ ОКОНЧАНИЯ ПЕЧАТИ\n'),"
                + " (11, 8, '2024-03-02 10:00:00', '5', 1.00, null)");
        jdbc.execute("INSERT INTO " + SCHEMA + ".goodsitem (documentid, goodsitemid, bcode, name, bcode_mode, bquant, sumb)"
                + " VALUES (10, 100, '4600000000011', 'Milk', 2, 1.000, 100.00)");
        // The discount is linked only through goodsitemid 100, and its discmode 2 is expected back
        // as byCard.
        jdbc.execute("INSERT INTO " + SCHEMA + ".discitem (goodsitemid, discitemid, disctype, discmode) VALUES (100, 1000, 1, 2)");
        jdbc.execute("INSERT INTO " + SCHEMA + ".moneyitem (documentid, moneyitemid, sumb, valname) VALUES (10, 200, 95.00, 'cash')");
        // The client row ties document 10 to organisation 3, and the organisation row supplies the
        // inn that is checked.
        jdbc.execute("INSERT INTO " + SCHEMA + ".client (documentid, organizationid) VALUES (10, 3)");
        jdbc.execute("INSERT INTO " + SCHEMA + ".organization VALUES (3, 'Horns and hooves', '7700000000')");
    }

    @AfterClass
    public static void dropSalesDatabase() {
        jdbc.execute("DROP DATABASE IF EXISTS " + SCHEMA);
    }

    @Before
    public void setUp() {
        // The client is built from the whole context, so requests pass through the same endpoint
        // mappings the service uses.
        client = MockWebServiceClient.createClient(context);
        // The mock is bound to the RestTemplate the service itself uses, hence the cast.
        // ignoreExpectOrder lets the load-mode and cluster requests arrive in any order, and each
        // test gets a new mock.
        centralServer = MockRestServiceServer.bindTo((RestTemplate) restTemplate).ignoreExpectOrder(true).build();
        // manyTimes allows the load mode to be asked for more than once in a single request. The
        // key in the query is empty.
        centralServer.expect(manyTimes(), requestTo(REST + "propertys/find/by/propertyName/and/key?propertyName=SALES_LOAD_MODES&key="))
                .andRespond(withSuccess("{\"propertyName\":\"SALES_LOAD_MODES\",\"key\":\"\",\"value\":\"GLOBAL_MYSQL\"}",
                        MediaType.APPLICATION_JSON));
    }

    /**
     * Each test decides what the central server returns for its cluster.
     */
    private void expectCluster(String clusterId, String json) {
        centralServer.expect(manyTimes(), requestTo(REST + "clusters/" + clusterId))
                .andRespond(withSuccess(json, MediaType.APPLICATION_JSON));
    }

    @Test
    public void documentRequestReturnsTheShiftDocumentsWithTheirPositions() {
        expectCluster("c1", "{\"clusterId\":\"c1\",\"title\":\"Cluster 1\"}");
        Map<String, String> ns = Collections.singletonMap("s", NS);

        // document 11 must not appear. The expected goods line has five taxes entries even though
        // no tax rows were inserted.
        client.sendRequest(withPayload(new StringSource("<documentRequest xmlns='" + NS + "'>"
                + "<workshiftid>7</workshiftid><clusterid>c1</clusterid></documentRequest>")))
                .andExpect(noFault())
                .andExpect(xpath("count(//s:document)", ns).evaluatesTo(1))
                .andExpect(xpath("//s:document/s:documentid", ns).evaluatesTo(10))
                .andExpect(xpath("//s:document/s:frDocCopy", ns).evaluatesTo("RECEIPT\n"))
                .andExpect(xpath("//s:inventPositions/s:barCode", ns).evaluatesTo("4600000000011"))
                .andExpect(xpath("//s:inventPositions/s:bcodeMode", ns).evaluatesTo("scanner"))
                .andExpect(xpath("count(//s:inventPositions/s:taxes)", ns).evaluatesTo(5))
                .andExpect(xpath("//s:inventPositions/s:discountPositions/s:discMode", ns).evaluatesTo("byCard"))
                .andExpect(xpath("//s:moneyPositions/s:valName", ns).evaluatesTo("cash"))
                .andExpect(xpath("//s:organizationPositions/s:inn", ns).evaluatesTo("7700000000"));
    }

    @Test
    public void unknownClusterIsRefused() {
        // An empty body for the cluster lookup leads to a server fault carrying this message.
        expectCluster("nope", "");

        client.sendRequest(withPayload(new StringSource("<documentRequest xmlns='" + NS + "'>"
                + "<workshiftid>7</workshiftid><clusterid>nope</clusterid></documentRequest>")))
                .andExpect(serverOrReceiverFault("This clusterId doesn't exist"));
    }

    @Test
    public void nilClusterIsTreatedAsAbsent() {
        // A nil cluster reads the sales schema without a cluster prefix, which a started central
        // server may already hold: it is only dropped when this test made it.
        String schema = "documentsAll";
        // This records whether documentsAll existed before the test, which decides how finally
        // cleans up.
        boolean created = jdbc.queryForList("SHOW DATABASES LIKE '" + schema + "'").isEmpty();
        // IF NOT EXISTS reuses an existing schema and its tables unchanged.
        jdbc.execute("CREATE DATABASE IF NOT EXISTS " + schema);
        try {
            TABLES.forEach((table, columns) -> jdbc.execute("CREATE TABLE IF NOT EXISTS " + schema + "." + table + " (" + columns + ")"));
            for (String table : PLAIN_TABLES) {
                jdbc.execute("CREATE TABLE IF NOT EXISTS " + schema + "." + table + " (" + ITEM + ")");
            }
            // The finally block removes this row by its documentid, 900000012, when the schema was
            // already there.
            jdbc.execute("INSERT INTO " + schema + ".document (documentid, workshiftid, time_beg, sumb)"
                    + " VALUES (900000012, 900000009, '2024-03-03 10:00:00', 5.00)");
            Map<String, String> ns = Collections.singletonMap("s", NS);

            client.sendRequest(withPayload(new StringSource("<documentRequest xmlns='" + NS + "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
                    + "<workshiftid>900000009</workshiftid><clusterid xsi:nil='true'/></documentRequest>")))
                    .andExpect(noFault())
                    .andExpect(xpath("count(//s:document)", ns).evaluatesTo(1))
                    .andExpect(xpath("//s:document/s:documentid", ns).evaluatesTo(900000012));
        } finally {
            // The schema is dropped only when this test created it. Otherwise only the inserted
            // row is deleted, and any tables the test added stay.
            jdbc.execute(created ? "DROP DATABASE " + schema : "DELETE FROM " + schema + ".document WHERE documentid = 900000012");
        }
    }
}
