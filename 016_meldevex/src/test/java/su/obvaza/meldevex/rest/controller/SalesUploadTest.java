package su.obvaza.meldevex.rest.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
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
import org.springframework.test.web.servlet.ResultActions;

import su.obvaza.meldevex.app.AbstractApplicationTest;

/**
 * Sales upload and load: a cash's sales file sent to /sales/upload the way the REST client's
 * SaleEntity.uploadFile sends it, and a file dropped into the upload directory that the running
 * load-sales scheduler picks up (SalesDaemonImpl, LoadSalesTask), both loaded by SalesLoadProvider
 * into the shop's sales databases and read back through /sales/document and the cash state.
 */
public class SalesUploadTest extends AbstractApplicationTest {

    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000);

    @Value("${sales.directory.upload}")
    private String uploadDirectory;
    @Value("${sales.directory.processed}")
    private String processedDirectory;
    @Value("${sales.directory.broken}")
    private String brokenDirectory;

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

    private void postJson(String path, String body) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body)).andExpect(status().isOk());
    }

    /**
     * Cluster su13d, shop su13s in it and cash su13k (display code 1); waits until the databases of
     * the cluster's general shop and of su13s are migrated (state READY).
     */
    private void createTree() throws Exception {
        if (!"true".equals(mvc.perform(get("/shops/su13s/exists")).andReturn().getResponse().getContentAsString())) {
            postJson("/groups", "{\"id\":\"su13g\",\"title\":\"sales group\"}");
            postJson("/clusters", "{\"clusterId\":\"su13d\",\"title\":\"sales cluster\"}");
            postJson("/shops", "{\"id\":\"su13s\",\"shopCode\":\"su13s\",\"clusterId\":\"su13d\",\"shopLabels\":[],"
                    + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"su13g\"}}");
            postJson("/cashes", "{\"id\":\"su13k\",\"cashCode\":\"1\",\"clusterId\":\"su13d\",\"ip\":\"127.0.0.13\",\"parentShop\":\"su13s\"}");
        }
        for (String shop : new String[]{"su13dAll", "su13s"}) {
            for (int i = 0; i < 240 && !mvc.perform(get("/shops/" + shop)).andReturn().getResponse().getContentAsString().contains("\"READY\""); i++) {
                Thread.sleep(500);
            }
            mvc.perform(get("/shops/" + shop)).andExpect(jsonPath("$.state").value("READY"));
        }
    }

    private ResultActions upload(String fileName, String content) throws Exception {
        return mvc.perform(post("/sales/upload").param("id", "su13k").param("salesFileName", fileName)
                .contentType(MediaType.APPLICATION_OCTET_STREAM).content(content.getBytes(StandardCharsets.UTF_8)))
                .andExpect(status().isOk());
    }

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
        int shift = 1000 + Integer.parseInt(RUN) % 1000;
        upload("su13k#su13s#1@1.json", salesFile(shift, uploaded))
                .andExpect(content().string(startsWith("\"You successfully uploaded")));
        // By shop, cash, shift and check number: read from the sales database of the shop's cluster.
        long noon = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 12:00").getTime();
        mvc.perform(get("/sales/document/find").param("shopId", "su13s").param("cashCode", "1").param("shiftNum", String.valueOf(shift))
                .param("checkNum", "1").param("timeFromCash", String.valueOf(noon))).andExpect(jsonPath("$[0].identifier").value(startsWith("su13-up-")));
        mvc.perform(get("/sales/document/" + uploaded).param("shopId", "su13s")).andExpect(status().isOk())
                .andExpect(jsonPath("$[0].identifier").value(uploaded))
                .andExpect(jsonPath("$[0].docSum").value(150.5))
                .andExpect(jsonPath("$[0].inventPositions[0].name").value("Milk"));
        mvc.perform(get("/cashes/su13k/state")).andExpect(jsonPath("$.saleUnloadState").value("STATUS_READY"))
                .andExpect(jsonPath("$.lastSaleTime").isNotEmpty());

        // The load-sales scheduler runs from the start and takes files from the upload directory.
        mvc.perform(get("/schedulers/loadSales/status")).andExpect(content().string(containsString("WORKING")));
        String dropped = "su13-drop-" + RUN;
        String fileName = "su13k#su13s#" + RUN + "@" + RUN + ".json";
        Files.write(Paths.get(uploadDirectory, fileName), salesFile(2000 + Integer.parseInt(RUN) % 1000, dropped).getBytes(StandardCharsets.UTF_8));
        assertTrue(waitFor(Paths.get(processedDirectory, fileName)));
        mvc.perform(get("/sales/document/" + dropped).param("shopId", "su13s"))
                .andExpect(jsonPath("$[0].identifier").value(dropped));
    }

    @Test
    public void brokenFileIsRejected() throws Exception {
        createTree();
        String broken = salesFile(3000, "su13-broken-" + RUN).replace("### sales data end ###\n", "");

        upload("su13k#su13s#3@3.json", broken).andExpect(content().string(startsWith("\"You failed to upload")));
        mvc.perform(get("/sales/document/su13-broken-" + RUN).param("shopId", "su13s")).andExpect(jsonPath("$").isEmpty());

        String fileName = "su13k#su13s#b" + RUN + "@b" + RUN + ".json";
        Files.write(Paths.get(uploadDirectory, fileName), broken.getBytes(StandardCharsets.UTF_8));
        assertTrue(waitFor(Paths.get(brokenDirectory, fileName)));
        assertFalse(new File(uploadDirectory, fileName).exists());
    }
}
