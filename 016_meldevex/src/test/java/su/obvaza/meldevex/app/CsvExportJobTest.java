/*
 * Before each test, one set of v1 objects is created under group CSVJ_G; the work is skipped when
 * the price printer, made last, already exists, so the objects are kept between tests and runs.
 * Each export test posts an id filter to a v2 export path, decodes the Base64 file from the JSON
 * answer as windows-1251 and compares its header and its single row. departmentReport builds a
 * second cluster of two shops under the same group and waits until they are ready. It then uploads
 * one generated sales file per cash and reads the HTML report as flattened text. The last test
 * sets an environment on a middle server and deletes it before exporting.
 */
package su.obvaza.meldevex.app;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;

import com.jayway.jsonpath.JsonPath;

/**
 * CSV export (rest/csv through the v2 export paths): shops, categories, middle servers, price
 * checkers and price printers made through v1 are exported as a windows-1251 CSV whose first line
 * is the header and whose second line is the object's row. The department report (PUT
 * /reports/dept) sums the sales of a cluster's shops by department.
 */
public class CsvExportJobTest extends AbstractApplicationTest {

    /**
     * Header cells shared by the endpoint exports: the middle server export adds one cell after
     * them, while price checkers and price printers add an IP cell and a type cell.
     */
    private static final String ENDPOINT_HEADER = "\"Идентификатор\",\"Код\",\"Название\",\"Магазин\",\"Категория\","
            + "\"Состояние обмена\",\"Метки обмена\",\"Сообщений в очереди\",\"Последняя загрузка справочников\","
            + "\"Статус загрузки справочников\"";

    /**
     * Expects 200; the bodies in this class are JSON written with escaped double quotes, not
     * swapped single quotes.
     */
    private void postJson(String path, String json) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    /** The group, shop, category, middle server, price checker and price printer of this class, made once. */
    @Before
    public void createObjects() throws Exception {
        // The price printer is the last of the six objects created, so its existence implies the
        // others exist; the answer body is the text true or false.
        if (Boolean.parseBoolean(mvc.perform(get("/pricePrinters/CSVJ_PP/exists")).andReturn().getResponse().getContentAsString())) {
            return;
        }
        postJson("/groups", "{\"id\":\"CSVJ_G\",\"title\":\"CSVJ\"}");
        // The group must exist before everything that names CSVJ_G, and the shop before the
        // checker and printer that name it as parentShop.
        postJson("/shops", "{\"id\":\"CSVJ_S\",\"shopCode\":\"CSVJ_S\",\"title\":\"Shop csv\",\"address\":\"Lenina 1\","
                + "\"compressMethod\":\"BZ2\",\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"CSVJ_G\"}}");
        postJson("/categories", "{\"id\":\"CSVJ_CAT\",\"displayCode\":\"77\",\"title\":\"Cat csv\",\"parentId\":\"CSVJ_G\"}");
        postJson("/middleServers", "{\"id\":\"CSVJ_MS\",\"displayCode\":\"5\",\"title\":\"MS csv\",\"ip\":\"127.0.13.1\",\"parentGroup\":\"CSVJ_G\"}");
        postJson("/priceCheckers", "{\"id\":\"CSVJ_PC\",\"title\":\"PC csv\",\"ip\":\"127.0.13.2\",\"type\":\"MOCK\",\"parentShop\":\"CSVJ_S\"}");
        postJson("/pricePrinters", "{\"id\":\"CSVJ_PP\",\"title\":\"PP csv\",\"ip\":\"127.0.13.3\",\"type\":\"PDF_FILE\",\"parentShop\":\"CSVJ_S\"}");
    }

    /** The lines of the CSV that the export path gives for the object with this id. */
    private String[] export(String path, String id) throws Exception {
        // Filtering on the one id keeps other stored objects out of the file, so it holds only the
        // header and this object's row.
        String body = mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON)
                .content("{\"filter\":{\"id\":{\"objectType\":\"STRING\",\"values\":[\"" + id + "\"]}}}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String file = JsonPath.read(body, "$.file");
        // split drops trailing empty strings, so a final newline after the row still leaves two
        // lines; any extra row fails the assertion below.
        String[] lines = new String(Base64.getDecoder().decode(file), Charset.forName("windows-1251")).split("\n");
        assertEquals(2, lines.length);
        return lines;
    }

    @Test
    public void shopsExport() throws Exception {
        String[] csv = export("/v2/shops/export", "CSVJ_S");
        assertEquals("\"Идентификатор\",\"Код\",\"Название\",\"Адрес\",\"Регион\",\"Населенный пункт\",\"Метки магазина\","
                + "\"Структурные метки\",\"Время открытия\",\"Время закрытия\"", csv[0]);
        // Only the leading id, code, title and address cells are fixed; the later cells depend on
        // labels and times not set here.
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_S\",\"CSVJ_S\",\"Shop csv\",\"Lenina 1\","));
    }

    @Test
    public void categoriesExport() throws Exception {
        String[] csv = export("/v2/categories/export", "CSVJ_CAT");
        assertEquals("\"Идентификатор\",\"Код\",\"Название\"", csv[0]);
        assertEquals("\"CSVJ_CAT\",\"77\",\"Cat csv\"", csv[1]);
    }

    @Test
    public void middleServersExport() throws Exception {
        String[] csv = export("/v2/middleServers/export", "CSVJ_MS");
        // The middle server header is the shared endpoint header plus one more trailing cell.
        assertTrue(csv[0], csv[0].startsWith(ENDPOINT_HEADER) && csv[0].endsWith(",\"Инициализирован\""));
        // The code 5 comes from displayCode, and the shop and category cells are empty because the
        // server hangs under a group.
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_MS\",\"5\",\"MS csv\",\"\",\"\",\"Приостановлен\","));
        assertTrue(csv[1], csv[1].endsWith(",\"Нет отчетов\",\"Ошибка при применении конфигурации\",\"127.0.13.1\",\"\",\"Нет\""));
    }

    @Test
    public void priceCheckersExport() throws Exception {
        String[] csv = export("/v2/priceCheckers/export", "CSVJ_PC");
        assertEquals(ENDPOINT_HEADER + ",\"IP-адрес\",\"Тип\"", csv[0]);
        // The checker's code cell is empty because none is posted, and its shop cell is the shop
        // title with the id in brackets: Shop csv (CSVJ_S).
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_PC\",\"\",\"PC csv\",\"Shop csv (CSVJ_S)\",\"\",\"Приостановлен\","));
        // The checker's IP ends a bracketed value, unlike the printer's plain IP cell below.
        assertTrue(csv[1], csv[1].endsWith("127.0.13.2]\",\"Заглушка\""));
    }

    @Test
    public void pricePrintersExport() throws Exception {
        String[] csv = export("/v2/pricePrinters/export", "CSVJ_PP");
        assertEquals(ENDPOINT_HEADER + ",\"IP-адрес\",\"Тип\"", csv[0]);
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_PP\",\"\",\"PP csv\",\"Shop csv (CSVJ_S)\",\"\",\"Приостановлен\","));
        assertTrue(csv[1], csv[1].endsWith(",\"127.0.13.3\",\"PDF-файл\""));
    }

    /** A closed shift of cash 1 of the shop with one receipt; its positions are "department:sum" pairs. */
    private static String salesFile(String shop, String... positions) {
        // Example: positions 1:10.00 and 2:5.25 give posnum 1 in department 1 at 10.00 and posnum
        // 2 in department 2 at 5.25; quantity is 1, so price and possum are the same number.
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < positions.length; i++) {
            String[] position = positions[i].split(":");
            goods.append(i > 0 ? ", " : "").append("{\"posnum\": ").append(i + 1).append(", \"inventcode\": \"1\", \"deptcode\": ")
                    .append(position[0]).append(", \"quant\": 1, \"price\": ").append(position[1]).append(", \"possum\": ").append(position[1]).append("}");
        }
        // A shift info block and a sales data block, each between its begin and end marker lines;
        // the single closed receipt (docnum 1, shift 1, cash 1) carries the identifier shop-1.
        return "### shift info begin ###\n{\"cashcode\": \"1\", \"shopcode\": \"" + shop + "\", \"shift\": 1, \"timebeg\": \"2024-05-01T09:00:00.000000\","
                + " \"timeend\": \"2024-05-01T21:00:00.000000\"}\n### shift info end ###\n### sales data begin ###\n{\"cashcode\": \"1\", \"shift\": 1, \"docnum\": 1,"
                + " \"doctype\": 1, \"timebeg\": \"2024-05-01T10:00:00.000000\", \"timeend\": \"2024-05-01T10:01:00.000000\", \"closed\": 1,"
                + " \"identifier\": \"" + shop + "-1\", \"inventpositions\": [" + goods + "]}\n### sales data end ###\n";
    }

    /** The report's text, cells separated by single spaces. */
    private String deptReport(String request) throws Exception {
        // Tags and &nbsp; become spaces and whitespace runs collapse to one space, so the
        // assertions can match table cells as space-separated words.
        return mvc.perform(put("/reports/dept").contentType(MediaType.APPLICATION_JSON).content(request)).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString().replaceAll("<[^>]*>|&nbsp;", " ").replaceAll("\\s+", " ");
    }

    /**
     * Sales of two shops of cluster csvjd loaded through /sales/upload: the report counts and sums
     * their positions by department, in the cluster's global database and in one shop's.
     */
    @Test
    public void departmentReport() throws Exception {
        postJson("/clusters", "{\"clusterId\":\"csvjd\",\"title\":\"dept cluster\"}");
        // csvjs1 sells 10.00 in department 1 and 5.25 in department 2; csvjs2 sells 20.50 in
        // department 1.
        String[][] sales = {{"csvjs1", "1:10.00", "2:5.25"}, {"csvjs2", "1:20.50"}};
        for (String[] shop : sales) {
            postJson("/shops", "{\"id\":\"" + shop[0] + "\",\"shopCode\":\"" + shop[0] + "\",\"clusterId\":\"csvjd\",\"shopLabels\":[],"
                    + "\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"CSVJ_G\"}}");
            postJson("/cashes", "{\"id\":\"" + shop[0] + "k\",\"cashCode\":\"1\",\"clusterId\":\"csvjd\",\"ip\":\"127.0.13.1" + shop[0].charAt(5) + "\",\"parentShop\":\"" + shop[0] + "\"}");
        }
        for (String shop : new String[]{"csvjdAll", "csvjs1", "csvjs2"}) {
            // Polls each shop up to 240 times with 500 ms pauses, about two minutes, for READY in
            // its answer; csvjdAll is polled alongside the two shops made here. The loop ends
            // without failing if READY never shows.
            for (int i = 0; i < 240 && !mvc.perform(get("/shops/" + shop)).andReturn().getResponse().getContentAsString().contains("\"READY\""); i++) {
                Thread.sleep(500);
            }
        }
        for (String[] shop : sales) {
            mvc.perform(post("/sales/upload").param("id", shop[0] + "k").param("salesFileName", shop[0] + "k#" + shop[0] + "#1@1.json")
                    .contentType(MediaType.APPLICATION_OCTET_STREAM)
                    .content(salesFile(shop[0], Arrays.copyOfRange(shop, 1, shop.length)).getBytes(StandardCharsets.UTF_8)))
                    .andExpect(content().string(startsWith("\"You successfully uploaded")));
        }
        String all = deptReport("{\"storeId\":\"All\",\"clusterId\":\"csvjd\"}");
        // Over both shops, department 1 has 2 positions summing 10.00 + 20.50 = 30.5000 and
        // department 2 has 1 position of 5.2500.
        assertTrue(all, all.contains(" Сумма 1 2 30.5000 2 1 5.2500 "));
        String shop = deptReport("{\"storeId\":\"csvjs2\",\"clusterId\":\"csvjd\"}");
        // For csvjs2 alone, department 1 has 1 position of 20.5000.
        assertTrue(shop, shop.contains(" Сумма 1 1 20.5000 "));
    }

    /** A middle server whose environment was deleted is exported with an empty environment cell. */
    @Test
    public void middleServerOfDeletedEnvironmentExport() throws Exception {
        postJson("/v2/environments/add", "{\"id\":\"CSVJ_ENV\",\"name\":\"env csv\",\"title\":\"env csv\",\"order\":0,\"nodeType\":\"MCS\"}");
        postJson("/v2/configTagsGroups/add", "{\"id\":\"CSVJ_CTG\",\"name\":\"ctg csv\",\"nodeType\":\"MCS\",\"versionDistr\":1,"
                + "\"configTagIds\":[],\"globalParams\":{}}");
        postJson("/middleServers", "{\"id\":\"CSVJ_ENVMS\",\"displayCode\":\"6\",\"title\":\"MS env csv\",\"ip\":\"127.0.13.4\",\"parentGroup\":\"CSVJ_G\"}");
        // fields names the two fields the update writes, and the config tags group is given by its
        // id only.
        mvc.perform(put("/v2/middleServers/update/id").param("fields", "environmentId", "configTagsGroup").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":\"CSVJ_ENVMS\",\"object\":{\"id\":\"CSVJ_ENVMS\",\"environmentId\":\"CSVJ_ENV\",\"configTagsGroup\":{\"id\":\"CSVJ_CTG\"}}}"))
                .andExpect(status().isOk());
        // The environment is deleted after it has been set on the server, so the export meets an
        // environmentId that no longer resolves.
        mvc.perform(post("/v2/environments/delete/id").contentType(MediaType.TEXT_PLAIN).content("CSVJ_ENV")).andExpect(status().isOk());
        String[] csv = export("/v2/middleServers/export", "CSVJ_ENVMS");
        // The row holds an empty environment cell directly before the config tags group name ctg
        // csv.
        assertTrue(csv[1], csv[1].contains(",\"\",\"ctg csv\","));
    }
}
