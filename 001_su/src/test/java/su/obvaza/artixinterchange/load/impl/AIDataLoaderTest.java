package su.obvaza.artixinterchange.load.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.util.StreamUtils;

import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.artixinterchange.load.LoadException;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.LoadResult;
import su.obvaza.artixinterchange.load.StoreFileEvent;
import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;

/**
 * Loads cash upload files through the aiDataLoader bean into an in-memory database in MySQL mode.
 */
public class AIDataLoaderTest {

    private static final String SHIFT = "### shift info begin ###\n"
            + "{\"cashcode\": \"1\", \"shopcode\": \"5\", \"shift\": 7, \"scode\": \"11\", \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T09:00:00.000000\", \"timeend\": \"2024-05-01T21:00:00.000000\", \"sumsale\": 350.50,"
            + " \"users\": [{\"usercode\": \"11\", \"username\": \"Ivanova\", \"rank\": \"cashier\"}]}\n"
            + "### shift info end ###\n";
    private static final String RECEIPT_1 = "{\"cashcode\": \"1\", \"shift\": 7, \"docnum\": 1, \"doctype\": 1, \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T10:00:00.000000\", \"timeend\": \"2024-05-01T10:01:00.000000\", \"docsum\": 150.50, \"closed\": 1,"
            + " \"inventpositions\": [{\"posnum\": 1, \"inventcode\": \"100\", \"name\": \"Milk\", \"quant\": 1, \"price\": 80.50, \"possum\": 80.50},"
            + " {\"posnum\": 2, \"inventcode\": \"200\", \"name\": \"Bread\", \"quant\": 2, \"price\": 35, \"possum\": 70}],"
            + " \"moneypositions\": [{\"valcode\": 1, \"opcode\": 70, \"sumb\": 150.50}]}\n";
    private static final String RECEIPT_2 = "{\"cashcode\": \"1\", \"shift\": 7, \"docnum\": 2, \"doctype\": 1, \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T12:00:00.000000\", \"timeend\": \"2024-05-01T12:02:00.000000\", \"docsum\": 200, \"closed\": 1,"
            + " \"inventpositions\": [{\"posnum\": 1, \"inventcode\": \"300\", \"name\": \"Cheese\", \"quant\": 1, \"price\": 200, \"possum\": 200}],"
            + " \"moneypositions\": [{\"valcode\": 2, \"opcode\": 70, \"sumb\": 200}]}\n";
    private static final String SECURITY_LOG = "### securitylog info begin ###\n"
            + "{\"cashcode\": \"1\", \"shiftnum\": 7, \"optime\": \"2024-05-01T11:00:00.000000\", \"opcode\": 5, \"op\": \"storno\", \"cashiercard\": \"11\"}\n"
            + "### securitylog info end ###\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnnotationConfigApplicationContext context;
    private JdbcTemplate jdbc;
    private DataLoader loader;
    private final List<StoreFileEvent> events = new ArrayList<>();

    @Configuration
    @ComponentScan("su.obvaza.artixinterchange.load")
    static class Config {
        static final DataSource DATA_SOURCE = new DriverManagerDataSource(
                System.getProperty("sales.db.url", "jdbc:mysql://127.0.0.1:3306/?useSSL=false"), "meldevex", "meldevex");

        @Bean
        InnerConnectionManager createConnectionManager() {
            return connectionManager();
        }

        @Bean
        InnerConnectionManager createPostgreConnectionManager() {
            return connectionManager();
        }

        private static InnerConnectionManager connectionManager() {
            return new InnerConnectionManager() {
                public Connection getConnection() throws SQLException {
                    return DATA_SOURCE.getConnection();
                }

                public DataSource getDataSource() {
                    return DATA_SOURCE;
                }

                public DataSource getDataSource(String clusterId) {
                    return DATA_SOURCE;
                }

                public String getDBHolderById(String id) {
                    return id;
                }
            };
        }

        @Bean
        SettingsHolder settingsHolder() {
            Settings settings = new Settings();
            settings.put(Settings.SALES_LOAD_MODES, "GLOBAL_MYSQL");
            return new SettingsHolder() {
                public Settings getCurrent() {
                    return settings;
                }

                public boolean reset() {
                    return false;
                }

                public void updateProperty(String section, String key, String value) {
                }

                public boolean updateCache(String hostName, String cacheName, String factor) {
                    return false;
                }
            };
        }
    }

    @Before
    public void setUp() throws IOException {
        jdbc = new JdbcTemplate(Config.DATA_SOURCE);
        jdbc.execute("DROP DATABASE IF EXISTS `documentsAll`");
        jdbc.execute("CREATE DATABASE `documentsAll`");
        String schema = StreamUtils.copyToString(new ClassPathResource("su/obvaza/artixinterchange/load/sales-schema.sql").getInputStream(), StandardCharsets.UTF_8);
        for (String statement : new DBNameUtilsImpl().replaceDbPrefix(schema, "", LoadMode.GLOBAL_MYSQL).split(";")) {
            if (!statement.trim().isEmpty()) {
                jdbc.execute(statement);
            }
        }
        context = new AnnotationConfigApplicationContext(Config.class);
        loader = context.getBean("aiDataLoader", DataLoader.class);
        ((AIDataLoader) loader).addListener(events::add);
    }

    @After
    public void tearDown() {
        context.close();
    }

    private File file(String content) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private int count(String table) {
        return jdbc.queryForObject("select count(*) from `documentsAll`." + table, Integer.class);
    }

    @Test
    public void loadsShiftReceiptsAndSecurityLogOnce() throws IOException {
        File file = file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n" + SECURITY_LOG);

        LoadResult result = loader.load("5", "", file, "cash-1", "5", "1", "state-1");

        Map<String, Object> shift = jdbc.queryForMap("select * from `documentsAll`.workshift");
        assertEquals("5", shift.get("storeId"));
        assertEquals("1", shift.get("cashcode"));
        assertEquals(7, ((Number) shift.get("shiftnum")).intValue());
        assertEquals(0, new BigDecimal("350.50").compareTo((BigDecimal) shift.get("sumsale")));
        Long workshiftid = ((Number) shift.get("workshiftid")).longValue();
        assertEquals(1, count("users"));
        assertEquals(2, jdbc.queryForObject("select count(*) from `documentsAll`.document where workshiftid=? and `storeId`='5'", Integer.class, workshiftid).intValue());
        assertEquals(0, new BigDecimal("350.50").compareTo(jdbc.queryForObject("select sum(sumb) from `documentsAll`.document", BigDecimal.class)));
        assertEquals("Bread", jdbc.queryForObject("select g.name from `documentsAll`.goodsitem g join `documentsAll`.document d on g.documentid=d.documentid where d.docnum=1 and g.posnum=2", String.class));
        assertEquals(3, count("goodsitem"));
        assertEquals(2, jdbc.queryForObject("select count(*) from `documentsAll`.moneyitem m join `documentsAll`.document d on m.documentid=d.documentid and m.sumb=d.sumb", Integer.class).intValue());
        assertEquals(workshiftid, jdbc.queryForObject("select workshiftid from `documentsAll`.crights where opcode=5", Long.class));
        assertEquals("5", context.getBean(ShiftInfoDBProvider.class).getStoreIdByWorkshiftId(workshiftid));
        assertEquals("2024-05-01T21:00", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(result.getMaxShiftTimeEnd()));
        assertEquals("2024-05-01T12:02", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(result.getMaxDocumentTimeEnd()));
        assertEquals(Boolean.TRUE, events.get(0).getLoadedShifts().values().iterator().next());
        assertEquals("state-1", events.get(0).getSaleCSLoadStateId());

        // The same file again: nothing new is stored and the shift is reported as already loaded.
        loader.load("5", "", file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n" + SECURITY_LOG),
                "cash-1", "5", "1", "state-2");
        assertEquals(1, count("workshift"));
        assertEquals(2, count("document"));
        assertEquals(3, count("goodsitem"));
        assertEquals(1, count("crights"));
        assertEquals(Boolean.FALSE, events.get(1).getLoadedShifts().values().iterator().next());
    }

    @Test
    public void brokenFileIsRejectedAndWrittenNowhere() throws IOException {
        String[] broken = {
                // a receipt that is not JSON
                SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n{\"cashcode\": \"1\", \"docnum\": \n### sales data end ###\n",
                // a section without its end marker
                SHIFT + "### sales data begin ###\n" + RECEIPT_1,
                // a receipt of a shift that is neither in the file nor stored: found after the shift was written
                SHIFT + "### sales data begin ###\n" + RECEIPT_1.replace("\"shift\": 7", "\"shift\": 8") + "### sales data end ###\n"};
        for (String content : broken) {
            try {
                loader.load("5", "", file(content), "cash-1", "5", "1", "state-1");
                fail("accepted: " + content);
            } catch (LoadException e) {
                assertEquals(0, count("workshift"));
                assertEquals(0, count("document"));
                assertEquals(0, count("goodsitem"));
            }
        }
        assertEquals(0, events.size());
    }
}
