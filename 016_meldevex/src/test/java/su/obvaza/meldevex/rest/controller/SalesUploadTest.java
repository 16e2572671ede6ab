/*
 * Runs the sales loading path end to end through MockMvc against the application context from
 * AbstractApplicationTest. It builds a cluster, shop and cash over REST, then feeds sales files
 * either to /sales/upload or by writing them into the configured upload directory. The results are
 * read back through the sales-document and cash-state endpoints or straight from PostgreSQL.
 * salesFile supplies one shift header and one receipt, and tests change it by string replacement
 * to add fields or a second receipt, or to drop the end marker. RUN varies identifiers, shift
 * numbers and file names from one run to the next.
 */
package su.obvaza.meldevex.rest.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.ResultActions;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.app.AbstractApplicationTest;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.sales.LoadResult;
import su.obvaza.meldevex.sales.impl.LoadSalesTask;

/**
 * Sales upload and load: a cash's sales file sent to /sales/upload the way the REST client's
 * SaleEntity.uploadFile sends it, and a file dropped into the upload directory that the running
 * load-sales scheduler picks up (SalesDaemonImpl, LoadSalesTask), both loaded by SalesLoadProvider
 * into the shop's sales databases and read back through /sales/document and the cash state.
 */
public class SalesUploadTest extends AbstractApplicationTest {

    /**
     * Milliseconds modulo 1000000 leave at most six digits, for example 1715000123456 % 1000000 =
     * 123456. Tests add RUN % 1000 to a base, so 1000 + 456 = 1456, which keeps each test's shifts
     * within its own thousand.
     */
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000);

    /**
     * The three directories come from the application's properties; the tests write to the upload
     * one and wait for files to appear in the processed or broken one.
     */
    @Value("${sales.directory.upload}")
    private String uploadDirectory;
    @Value("${sales.directory.processed}")
    private String processedDirectory;
    @Value("${sales.directory.broken}")
    private String brokenDirectory;

    /**
     * Builds the text format the loader reads: a shift-info block and a sales-data block, each
     * between begin and end marker lines, with one JSON object per line. The single receipt has
     * one 150.50 item paid by one money position. Only the shift and the receipt identifier vary,
     * and cash code "1" with shop code su13s tie the file to the tree of createTree.
     */
    private static String salesFile(int shift, String identifier) {
        return "### shift info begin ###\n"
                + "{\"cashcode\": \"1\", \"shopcode\": \"su13s\", \"shift\": " + shift + ", \"scode\": \"11\", \"usercode\": \"11\","
                + " \"timebeg\": \"2024-05-01T09:00:00.000000\", \"timeend\": \"2024-05-01T21:00:00.000000\", \"sumsale\": 150.50}\n"
                + "### shift info end ###\n### sales data begin ###\n"
                + "{\"cashcode\": \"1\", \"shift\": " + shift + ", \"docnum\": 1, \"doctype\": 1, \"usercode\": \"11\","
                + " \"timebeg\": \"2024-05-01T10:00:00.000000\", \"timeend\": \"2024-05-01T10:01:00.000000\", \"docsum\": 150.50, \"closed\": 1,"
                + " \"identifier\": \"" + identifier + "\","
                + " \"inventpositions\": [{\"posnum\": 1, \"inventcode\": \"100\", \"name\": \"Milk\", \"quant\": 1, \"price\": 150.50, \"possum\": 150.50}],"
                + " \"moneypositions\": [{\"valcode\": 1, \"opcode\": 70, \"sumb\": 150.50}]}\n"
                + "### sales data end ###\n";
    }

    /**
     * Used only for setup posts, each of which must answer 200.
     */
    private void postJson(String path, String body) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
    }

    /**
     * Cluster su13d, shop su13s in it and cash su13k (display code 1); waits until the databases of
     * the cluster's general shop and of su13s are migrated (state READY).
     */
    private void createTree() throws Exception {
        // The tree is created only when su13s does not exist yet, so all tests of this class and
        // later runs share it. The posts go parent first: group, cluster, the shop under both,
        // then the cash under the shop.
        if (!"true".equals(mvc.perform(get("/shops/su13s/exists")).andReturn().getResponse().getContentAsString())) {
            postJson("/groups", "{\"id\":\"su13g\",\"title\":\"sales group\"}");
            postJson("/clusters", "{\"clusterId\":\"su13d\",\"title\":\"sales cluster\"}");
            postJson("/shops", "{\"id\":\"su13s\",\"shopCode\":\"su13s\",\"clusterId\":\"su13d\",\"shopLabels\":[],"
                    + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"su13g\"}}");
            postJson("/cashes", "{\"id\":\"su13k\",\"cashCode\":\"1\",\"clusterId\":\"su13d\",\"ip\":\"127.0.0.13\",\"parentShop\":\"su13s\"}");
        }
        // su13dAll is the general shop that comes with cluster su13d. Each shop is polled up to
        // 240 × 500 ms, two minutes; the loop ends silently, and the jsonPath check after it is
        // what fails if the state never became READY.
        for (String shop : new String[]{"su13dAll", "su13s"}) {
            for (int i = 0; i < 240 && !mvc.perform(get("/shops/" + shop)).andReturn().getResponse().getContentAsString().contains("\"READY\""); i++) {
                Thread.sleep(500);
            }
            mvc.perform(get("/shops/" + shop)).andExpect(jsonPath("$.state").value("READY"));
        }
    }

    private ResultActions upload(String fileName, String content) throws Exception {
        return mvc.perform(post("/sales/upload").param("id", fileName.substring(0, fileName.indexOf('#'))).param("salesFileName", fileName)
                .contentType(MediaType.APPLICATION_OCTET_STREAM).content(content.getBytes(StandardCharsets.UTF_8)))
                .andExpect(status().isOk());
    }

    /**
     * Polls up to 60 × 500 ms, thirty seconds, and returns whether the file exists at the end, so
     * the caller asserts on the result.
     */
    private static boolean waitFor(Path path) throws InterruptedException {
        for (int i = 0; i < 60 && !Files.exists(path); i++) {
            Thread.sleep(500);
        }
        return Files.exists(path);
    }

    @Test
    public void uploadedAndDroppedFilesAreLoadedAndReadBack() throws Exception {
        createTree();

        String uploaded = "su13-up-" + RUN;
        // With RUN "123456" the shift is 1000 + 456 = 1456.
        int shift = 1000 + Integer.parseInt(RUN) % 1000;
        upload("su13k#su13s#1@1.json", salesFile(shift, uploaded))
                .andExpect(content().string(startsWith("\"You successfully uploaded")));
        // By shop, cash, shift and check number: read from the sales database of the shop's cluster.
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 12:00").getTime();
        // The lookup goes by shop, cash, shift and check number plus a time from the cash, parsed
        // in the JVM's default time zone to the middle of the file's shift. Only the prefix of the
        // identifier found is checked.
        mvc.perform(get("/sales/document/find").param("shopId", "su13s").param("cashCode", "1").param("shiftNum", String.valueOf(shift))
                .param("checkNum", "1").param("timeFromCash", String.valueOf(noon))).andExpect(jsonPath("$[0].identifier").value(startsWith("su13-up-")));
        // The exact identifier finds the receipt again, with its sum read back as the number 150.5
        // and its one item.
        mvc.perform(get("/sales/document/" + uploaded).param("shopId", "su13s")).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].identifier").value(uploaded))
                .andExpect(jsonPath("$[0].docSum").value(150.5))
                .andExpect(jsonPath("$[0].inventPositions[0].name").value("Milk"));
        // The upload shows up in the cash's state as a finished sale unload with a last sale time.
        mvc.perform(get("/cashes/su13k/state")).andExpect(jsonPath("$.saleUnloadState").value("STATUS_READY"))
                .andExpect(jsonPath("$.lastSaleTime").isNotEmpty());

        // The load-sales scheduler runs from the start and takes files from the upload directory.
        mvc.perform(get("/schedulers/loadSales/status")).andExpect(content().string(containsString("WORKING")));
        // The dropped file differs from the uploaded one in identifier, in the RUN parts of its
        // name and in its shift base of 2000.
        String dropped = "su13-drop-" + RUN;
        String fileName = "su13k#su13s#" + RUN + "@" + RUN + ".json";
        // Writing straight into the directory bypasses the controller, so only the scheduler can
        // move this file to the processed directory.
        Files.write(Paths.get(uploadDirectory, fileName), salesFile(2000 + Integer.parseInt(RUN) % 1000, dropped).getBytes(StandardCharsets.UTF_8));
        assertTrue(waitFor(Paths.get(processedDirectory, fileName)));
        mvc.perform(get("/sales/document/" + dropped).param("shopId", "su13s"))
                .andExpect(jsonPath("$[0].identifier").value(dropped));
    }

    /**
     * GLOBAL_PSQL mode (PostgreSQL at 127.0.0.1:5432, role meldevex): after the sales migration of
     * the new cluster su24p, a file of two receipts lands in its PostgreSQL schema and is read back
     * from there; a file whose second receipt names no shift leaves no rows.
     */
    @Test
    public void salesLoadIntoPostgresql() throws Exception {
        // Switches SALES_LOAD_MODES to GLOBAL_PSQL; the property's id is read back so the finally
        // block can overwrite this same entry.
        postJson("/propertys", "{\"propertyName\":\"SALES_LOAD_MODES\",\"key\":\"\",\"value\":\"GLOBAL_PSQL\"}");
        String id = JsonPath.read(mvc.perform(get("/propertys/find/by/propertyName/and/key").param("propertyName", "SALES_LOAD_MODES")
                .param("key", "")).andReturn().getResponse().getContentAsString(), "$.id");
        // Everything after the switch runs inside try, so the modes are reset even when a request
        // or an assertion fails.
        try {
            postJson("/groups", "{\"id\":\"su24g\",\"title\":\"psql group\"}");
            postJson("/clusters", "{\"clusterId\":\"su24p\",\"title\":\"psql cluster\"}");
            postJson("/shops", "{\"id\":\"su24s\",\"shopCode\":\"su24s\",\"clusterId\":\"su24p\",\"shopLabels\":[],"
                    + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"su24g\"}}");
            postJson("/cashes", "{\"id\":\"su24k\",\"cashCode\":\"1\",\"clusterId\":\"su24p\",\"ip\":\"127.0.0.24\",\"parentShop\":\"su24s\"}");
            // Unlike createTree, this wait asserts nothing: after up to two minutes per shop the
            // test goes on either way.
            for (String shop : new String[]{"su24pAll", "su24s"}) {
                for (int i = 0; i < 240 && !mvc.perform(get("/shops/" + shop)).andReturn().getResponse().getContentAsString().contains("\"READY\""); i++) {
                    Thread.sleep(500);
                }
            }
            mvc.perform(put("/migration").param("shopid", "All").param("clusterid", "su24p").param("dbtype", "SALE")).andExpect(status().isOk());

            // With RUN "123456" the shift is 4456, and the failing file below uses 4457.
            int shift = 4000 + Integer.parseInt(RUN) % 1000;
            // Each replaced string occurs once in salesFile. su13s becomes su24s, scode becomes a
            // users array with rank "2", the receipt gains cash type FR and a payment position,
            // and the item gains a position discount; the asserts that follow read each of these
            // back.
            String file = salesFile(shift, "su24-a-" + RUN).replace("su13s", "su24s").replace("\"scode\": \"11\",", "\"users\": [{\"usercode\": \"11\", \"rank\": \"2\"}],")
                    .replace("\"closed\": 1,", "\"closed\": 1, \"cashtype\": \"FR\", \"paymentpositions\": [{\"paymentid\": \"P-7\"}],")
                    .replace("\"possum\": 150.50}", "\"possum\": 150.50, \"discountpositions\": [{\"ispositiondiscount\": true, \"discmode\": \"fixed\", \"disctype\": \"summ\"}]}");
            // The search text matches the receipt line, not the shift header, whose cashcode is
            // followed by shopcode. The cut runs from the receipt to the end marker and becomes a
            // second receipt with prefix su24-b- and check number 2.
            String second = file.substring(file.indexOf("{\"cashcode\": \"1\", \"shift\""), file.indexOf("### sales data end")).replace("su24-a-", "su24-b-").replace("\"docnum\": 1", "\"docnum\": 2");
            // The second receipt is placed after a "---" line just before the end marker, so the
            // file holds two receipts.
            upload("su24k#su24s#1@1.json", file.replace("### sales data end", "---\n" + second + "### sales data end"))
                    .andExpect(content().string(startsWith("\"You successfully uploaded")));
            mvc.perform(get("/sales/document/su24-a-" + RUN).param("shopId", "su24s")).andExpect(jsonPath("$[0].cashType").value("FR"))
                    .andExpect(jsonPath("$[0].paymentPositions[0].paymentid").value("P-7"))
                    .andExpect(jsonPath("$[0].inventPositions[0].discountPositions[0].isPositionDiscount").value(true));
            mvc.perform(get("/sales/document/su24-b-" + RUN).param("shopId", "su24s")).andExpect(jsonPath("$[0].inventPositions[0].name").value("Milk"));
            // Reads from the data source of the createPostgreConnectionManager bean, in the schema
            // named after cluster su24p with "documentsAll". Rank "2" must be stored for the user
            // of the shift loaded above.
            JdbcTemplate postgres = new JdbcTemplate(context.getBean("createPostgreConnectionManager", InnerConnectionManager.class).getDataSource());
            assertEquals("2", postgres.queryForObject("select u.rank from \"su24pdocumentsAll\".users u join \"su24pdocumentsAll\".workshift w"
                    + " on w.workshiftid = u.workshiftid where w.shiftnum = ?", String.class, shift));

            // Only the receipt's shift is set to 1, since the header's "shift" is followed by
            // "scode" rather than "docnum". The header keeps shift + 1, and the upload must be
            // reported as failed.
            upload("su24k#su24s#2@2.json", salesFile(shift + 1, "su24-c-" + RUN).replace("su13s", "su24s").replace("\"shift\": " + (shift + 1) + ", \"docnum\"", "\"shift\": 1, \"docnum\""))
                    .andExpect(content().string(startsWith("\"You failed to upload")));
            // No workshift row with shift + 1 was written by the failed upload.
            assertEquals(Integer.valueOf(0), postgres.queryForObject("select count(*) from \"su24pdocumentsAll\".workshift where shiftnum = ?", Integer.class, shift + 1));
        } finally {
            // Back to the default modes: deleting the property leaves the server's settings as they are.
            mvc.perform(put("/propertys/" + id).contentType(MediaType.APPLICATION_JSON).content("{\"id\":\"" + id
                    + "\",\"propertyName\":\"SALES_LOAD_MODES\",\"key\":\"\",\"value\":\"GLOBAL_MYSQL, STORE_MYSQL\"}")).andExpect(status().isOk());
        }
    }

    /**
     * A period file that fails to load goes to the broken directory; the earlier file of the same
     * cash and period stays to be loaded.
     */
    @Test
    public void failedPeriodFileKeepsEarlierFileOfThePeriod() throws Exception {
        createTree();
        // The files go to a temporary directory, not the watched upload directory, and the task is
        // pointed at it directly.
        Path dir = Files.createTempDirectory("su13period");
        // Both names share cash, shop and period start before '@' and differ after it. The period
        // file's end carries RUN, so its name changes from run to run.
        String begin = "su13k#su13s#2024-05-01T00_00_00.000000@";
        Path early = Files.write(dir.resolve(begin + "2024-05-01T12_00_00.000000.json"),
                salesFile(5000, "su13-early-" + RUN).getBytes(StandardCharsets.UTF_8));
        // Dropping the end marker is what makes this file fail to load.
        Path period = Files.write(dir.resolve(begin + "2024-05-02T00_00_00." + RUN + ".json"),
                salesFile(5001, "su13-period-" + RUN).replace("### sales data end ###\n", "").getBytes(StandardCharsets.UTF_8));

        // The task is given its file and its directory before init, and call runs the load once in
        // this thread.
        LoadSalesTask task = context.getBean("salesTask", LoadSalesTask.class);
        task.setTaskFile(period.toFile());
        task.setUploadDir(dir.toFile());
        task.init();

        // The missing end marker is reported as FORMAT_ERROR. The earlier file of the same period
        // is still in the directory, and the failed file is in the broken directory.
        assertEquals(LoadResult.FORMAT_ERROR, task.call().getLoadResult());
        assertTrue(Files.exists(early));
        assertTrue(Files.exists(Paths.get(brokenDirectory, period.getFileName().toString())));
    }

    /**
     * A file whose name has a cash but no shop is left aside; the next files of that cash load.
     */
    @Test
    public void fileWithoutShopDoesNotBlockItsCash() throws Exception {
        createTree();
        // This name has the cash followed directly by the '@' part, with no shop between.
        Path noShop = Paths.get(uploadDirectory, "su13k#n" + RUN + "@n" + RUN + ".json");
        Files.write(noShop, salesFile(6000, "su13-noshop-" + RUN).getBytes(StandardCharsets.UTF_8));
        try {
            // The scheduler fires every second: let it take the file first.
            Thread.sleep(3000);
            // The next file of the same cash, this time with its shop, must reach the processed
            // directory within thirty seconds.
            String fileName = "su13k#su13s#c" + RUN + "@c" + RUN + ".json";
            Files.write(Paths.get(uploadDirectory, fileName), salesFile(6001, "su13-after-" + RUN).getBytes(StandardCharsets.UTF_8));
            assertTrue(waitFor(Paths.get(processedDirectory, fileName)));
        } finally {
            // The file without a shop is deleted whether or not the assertion passed, so it is not
            // in the upload directory for later tests.
            Files.deleteIfExists(noShop);
        }
    }

    @Test
    public void brokenFileIsRejected() throws Exception {
        createTree();
        // Without the end marker the same content fails both through the controller and through
        // the directory.
        String broken = salesFile(3000, "su13-broken-" + RUN).replace("### sales data end ###\n", "");

        upload("su13k#su13s#3@3.json", broken).andExpect(content().string(startsWith("\"You failed to upload")));
        // The failed upload leaves no receipt under its identifier: the lookup answers an empty
        // array.
        mvc.perform(get("/sales/document/su13-broken-" + RUN).param("shopId", "su13s")).andExpect(jsonPath("$").isEmpty());

        String fileName = "su13k#su13s#b" + RUN + "@b" + RUN + ".json";
        Files.write(Paths.get(uploadDirectory, fileName), broken.getBytes(StandardCharsets.UTF_8));
        // Through the directory the broken file is moved, not copied: it appears in the broken
        // directory and is gone from the upload directory.
        assertTrue(waitFor(Paths.get(brokenDirectory, fileName)));
        assertFalse(new File(uploadDirectory, fileName).exists());
    }
}
