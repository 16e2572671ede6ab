package su.obvaza.meldevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.Charset;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.connection.InnerConnectionManager;

/**
 * CSV export (rest/csv through the v2 export paths): shops, categories, middle servers, price
 * checkers and price printers made through v1 are exported as a windows-1251 CSV whose first line
 * is the header and whose second line is the object's row. The department report (PUT
 * /reports/dept) sums the sales of the store's goods items by department.
 */
public class CsvExportJobTest extends AbstractApplicationTest {

    private static final String ENDPOINT_HEADER = "\"Идентификатор\",\"Код\",\"Название\",\"Магазин\",\"Категория\","
            + "\"Состояние обмена\",\"Метки обмена\",\"Сообщений в очереди\",\"Последняя загрузка справочников\","
            + "\"Статус загрузки справочников\"";

    private void postJson(String path, String json) throws Exception {
        mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json)).andExpect(status().isOk());
    }

    /** The group, shop, category, middle server, price checker and price printer of this class, made once. */
    @Before
    public void createObjects() throws Exception {
        if (Boolean.parseBoolean(mvc.perform(get("/pricePrinters/CSVJ_PP/exists")).andReturn().getResponse().getContentAsString())) {
            return;
        }
        postJson("/groups", "{\"id\":\"CSVJ_G\",\"title\":\"CSVJ\"}");
        postJson("/shops", "{\"id\":\"CSVJ_S\",\"shopCode\":\"CSVJ_S\",\"title\":\"Shop csv\",\"address\":\"Lenina 1\","
                + "\"compressMethod\":\"BZ2\",\"parentObject\":{\"parentType\":\"GROUP\",\"parentCode\":\"CSVJ_G\"}}");
        postJson("/categories", "{\"id\":\"CSVJ_CAT\",\"displayCode\":\"77\",\"title\":\"Cat csv\",\"parentId\":\"CSVJ_G\"}");
        postJson("/middleServers", "{\"id\":\"CSVJ_MS\",\"displayCode\":\"5\",\"title\":\"MS csv\",\"ip\":\"127.0.13.1\",\"parentGroup\":\"CSVJ_G\"}");
        postJson("/priceCheckers", "{\"id\":\"CSVJ_PC\",\"title\":\"PC csv\",\"ip\":\"127.0.13.2\",\"type\":\"MOCK\",\"parentShop\":\"CSVJ_S\"}");
        postJson("/pricePrinters", "{\"id\":\"CSVJ_PP\",\"title\":\"PP csv\",\"ip\":\"127.0.13.3\",\"type\":\"PDF_FILE\",\"parentShop\":\"CSVJ_S\"}");
    }

    /** The lines of the CSV that the export path gives for the object with this id. */
    private String[] export(String path, String id) throws Exception {
        String body = mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON)
                .content("{\"filter\":{\"id\":{\"objectType\":\"STRING\",\"values\":[\"" + id + "\"]}}}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        String file = JsonPath.read(body, "$.file");
        String[] lines = new String(Base64.getDecoder().decode(file), Charset.forName("windows-1251")).split("\n");
        assertEquals(2, lines.length);
        return lines;
    }

    @Test
    public void shopsExport() throws Exception {
        String[] csv = export("/v2/shops/export", "CSVJ_S");
        assertEquals("\"Идентификатор\",\"Код\",\"Название\",\"Адрес\",\"Регион\",\"Населенный пункт\",\"Метки магазина\","
                + "\"Структурные метки\",\"Время открытия\",\"Время закрытия\"", csv[0]);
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
        assertTrue(csv[0], csv[0].startsWith(ENDPOINT_HEADER) && csv[0].endsWith(",\"Инициализирован\""));
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_MS\",\"5\",\"MS csv\",\"\",\"\",\"Приостановлен\","));
        assertTrue(csv[1], csv[1].endsWith(",\"Нет отчетов\",\"Ошибка при применении конфигурации\",\"127.0.13.1\",\"\",\"Нет\""));
    }

    @Test
    public void priceCheckersExport() throws Exception {
        String[] csv = export("/v2/priceCheckers/export", "CSVJ_PC");
        assertEquals(ENDPOINT_HEADER + ",\"IP-адрес\",\"Тип\"", csv[0]);
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_PC\",\"\",\"PC csv\",\"Shop csv (CSVJ_S)\",\"\",\"Приостановлен\","));
        assertTrue(csv[1], csv[1].endsWith("127.0.13.2]\",\"Заглушка\""));
    }

    @Test
    public void pricePrintersExport() throws Exception {
        String[] csv = export("/v2/pricePrinters/export", "CSVJ_PP");
        assertEquals(ENDPOINT_HEADER + ",\"IP-адрес\",\"Тип\"", csv[0]);
        assertTrue(csv[1], csv[1].startsWith("\"CSVJ_PP\",\"\",\"PP csv\",\"Shop csv (CSVJ_S)\",\"\",\"Приостановлен\","));
        assertTrue(csv[1], csv[1].endsWith(",\"127.0.13.3\",\"PDF-файл\""));
    }

    @Test
    public void departmentReport() throws Exception {
        JdbcTemplate jdbc = new JdbcTemplate(context.getBean("createConnectionManager", InnerConnectionManager.class).getDataSource());
        jdbc.update("DELETE FROM documentsAll.goodsitem WHERE deptcode = 4321");
        jdbc.update("INSERT INTO documentsAll.goodsitem (deptcode, sumb) VALUES (4321, 12.5)");
        String html = mvc.perform(put("/reports/dept").contentType(MediaType.APPLICATION_JSON).content("{\"storeId\":\"All\"}"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        assertTrue(html, html.contains(">4321<") && html.contains(">12.5000<"));
    }
}
