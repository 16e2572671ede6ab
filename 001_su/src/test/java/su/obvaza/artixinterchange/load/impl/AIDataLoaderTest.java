/*
 * Tests that cash upload files with shift, sales and security-log sections are stored in the
 * `documentsAll` database by the aiDataLoader bean, and that the DB providers read the stored rows
 * back. Before each test the database is dropped, recreated from sales-schema.sql, and a fresh
 * Spring context is built over the load package. That context gets stub connection managers on one
 * shared DataSource, a ShopRepository whose methods all return null, and settings that select
 * GLOBAL_MYSQL. Upload content is written to temporary files, and the loader's StoreFileEvents are
 * collected in `events` in the order they are fired. After all tests, the scratch database is
 * dropped once more.
 */
package su.obvaza.artixinterchange.load.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.AfterClass;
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
import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.load.dbprovider.CashDocumentExtractor;
import su.obvaza.artixinterchange.load.ObjectLoader;
import su.obvaza.artixinterchange.load.dbprovider.PartialMarkExtractor;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.artixinterchange.load.dbprovider.impl.ExcisemarksDBProvider;
import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.ConfirmType;
import su.obvaza.artixinterchange.load.domain.PartialMark;
import su.obvaza.artixinterchange.load.domain.SoftCheckStatus;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDocuments;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationVats;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

/**
 * Loads cash upload files through the aiDataLoader bean into an in-memory database in MySQL mode.
 */
public class AIDataLoaderTest {

    /**
     * One shift section: shift 7 of cash 1 in shop 5, with one user, one kkm and one Z report. Its
     * sumsale of 350.50 equals 150.50 + 200, the docsums of the two receipts below.
     */
    private static final String SHIFT = "### shift info begin ###\n"
            + "{\"cashcode\": \"1\", \"shopcode\": \"5\", \"shift\": 7, \"scode\": \"11\", \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T09:00:00.000000\", \"timeend\": \"2024-05-01T21:00:00.000000\", \"sumsale\": 350.50,"
            + " \"users\": [{\"usercode\": \"11\", \"username\": \"Ivanova\", \"rank\": \"1\"}],"
            + " \"kkms\": [{\"kkmnum\": \"1\", \"sumsale\": 350.50}], \"reports\": [{\"name\": \"Z\", \"reporttext\": \"Z report\"}]}\n"
            + "### shift info end ###\n";
    /**
     * Receipt 1 carries card 7777 and two positions: milk 80.50 at VAT rate 10 (VAT 7.32) with a
     * discount of 5, and bread 2 × 35 = 70 at rate 20 (VAT 11.67). Its payment is 80.50 + 70 =
     * 150.50.
     */
    private static final String RECEIPT_1 = "{\"cashcode\": \"1\", \"shift\": 7, \"docnum\": 1, \"doctype\": 1, \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T10:00:00.000000\", \"timeend\": \"2024-05-01T10:01:00.000000\", \"docsum\": 150.50, \"closed\": 1,"
            + " \"identifier\": \"doc-1\", \"cardpositions\": [{\"number\": \"7777\"}],"
            + " \"inventpositions\": [{\"posnum\": 1, \"inventcode\": \"100\", \"name\": \"Milk\", \"quant\": 1, \"price\": 80.50, \"possum\": 80.50,"
            + " \"vatrate1\": 10, \"vatsum1\": 7.32, \"discountpositions\": [{\"discsum\": 5, \"discmode\": \"automatic\", \"disctype\": \"summ\"}]},"
            + " {\"posnum\": 2, \"inventcode\": \"200\", \"name\": \"Bread\", \"quant\": 2, \"price\": 35, \"possum\": 70, \"vatrate1\": 20, \"vatsum1\": 11.67}],"
            + " \"moneypositions\": [{\"valcode\": 1, \"opcode\": 70, \"sumb\": 150.50}]}\n";
    /**
     * Receipt 2 is partly paid by certificate C-1 (100) and holds one position, cheese 200 at rate
     * 20 (VAT 33.33). Together with the bread, that gives the 11.67 + 33.33 = 45.00 checked for
     * rate 20.
     */
    private static final String RECEIPT_2 = "{\"cashcode\": \"1\", \"shift\": 7, \"docnum\": 2, \"doctype\": 1, \"usercode\": \"11\","
            + " \"timebeg\": \"2024-05-01T12:00:00.000000\", \"timeend\": \"2024-05-01T12:02:00.000000\", \"docsum\": 200, \"closed\": 1,"
            + " \"certificatepositions\": [{\"number\": \"C-1\", \"paymentsum\": 100}],"
            + " \"inventpositions\": [{\"posnum\": 1, \"inventcode\": \"300\", \"name\": \"Cheese\", \"quant\": 1, \"price\": 200, \"possum\": 200, \"vatrate1\": 20, \"vatsum1\": 33.33}],"
            + " \"moneypositions\": [{\"valcode\": 2, \"opcode\": 70, \"sumb\": 200}]}\n";
    /**
     * One security-log entry with opcode 5 for shift 7. The first test expects its crights row to
     * carry the stored shift's workshiftid.
     */
    private static final String SECURITY_LOG = "### securitylog info begin ###\n"
            + "{\"cashcode\": \"1\", \"shiftnum\": 7, \"optime\": \"2024-05-01T11:00:00.000000\", \"opcode\": 5, \"op\": \"2\", \"cashiercard\": \"11\"}\n"
            + "### securitylog info end ###\n";

    /**
     * JUnit creates this folder before each test and deletes it, with every file made by file(),
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnnotationConfigApplicationContext context;
    private JdbcTemplate jdbc;
    private DataLoader loader;
    /**
     * Filled through the listener added in setUp. Index 0 is the first load's event, and the
     * broken-file test expects failed loads to add nothing.
     */
    private final List<StoreFileEvent> events = new ArrayList<>();

    /**
     * The component scan brings in the loader and providers under test. The beans declared here
     * supply the dependencies those components need that are outside the load package.
     */
    @Configuration
    @ComponentScan("su.obvaza.artixinterchange.load")
    static class Config {
        /**
         * One DataSource for everything in the class: the tests' JdbcTemplates and both
         * connection-manager beans. The URL comes from the sales.db.url system property, or the
         * local default.
         */
        static final DataSource DATA_SOURCE = new DriverManagerDataSource(
                System.getProperty("sales.db.url", "jdbc:mysql://127.0.0.1:3306/?useSSL=false"), "meldevex", "meldevex");

        /**
         * Both connection-manager beans return the same stub, so every scanned component reaches
         * the same database whichever one it injects.
         */
        @Bean
        InnerConnectionManager createConnectionManager() {
            return connectionManager();
        }

        @Bean
        InnerConnectionManager createPostgreConnectionManager() {
            return connectionManager();
        }

        /**
         * Every cluster id resolves to DATA_SOURCE, and getDBHolderById returns the id it is given
         * unchanged.
         */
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

        /**
         * No shop is in the tree here: the shifts of store 5 are read from the database without cluster.
         */
        @Bean
        ShopRepository shopRepositoryOriginal() {
            // A JDK dynamic proxy whose handler returns null for every ShopRepository call.
            return (ShopRepository) Proxy.newProxyInstance(ShopRepository.class.getClassLoader(), new Class<?>[]{ShopRepository.class}, (proxy, method, args) -> null);
        }

        /**
         * GLOBAL_MYSQL here matches the LoadMode that setUp uses to rewrite the schema. reset,
         * updateProperty and updateCache do nothing.
         */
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

    /**
     * The tables must exist before the context is created, so the database is rebuilt first. Each
     * test then gets its own context, and no bean state carries over from one test to the next.
     */
    @Before
    public void setUp() throws IOException {
        jdbc = new JdbcTemplate(Config.DATA_SOURCE);
        jdbc.execute("DROP DATABASE IF EXISTS `documentsAll`");
        jdbc.execute("CREATE DATABASE `documentsAll`");
        // The schema script is read from the classpath as UTF-8.
        String schema = StreamUtils.copyToString(new ClassPathResource("su/obvaza/artixinterchange/load/sales-schema.sql").getInputStream(), StandardCharsets.UTF_8);
        // The script is split on every semicolon, so no statement in it may contain one. Pieces
        // that are only whitespace, such as the text after the last semicolon, are skipped.
        for (String statement : new DBNameUtilsImpl().replaceDbPrefix(schema, "", LoadMode.GLOBAL_MYSQL).split(";")) {
            if (!statement.trim().isEmpty()) {
                jdbc.execute(statement);
            }
        }
        // Closing this context in tearDown releases its beans before the next test builds a new
        // one.
        context = new AnnotationConfigApplicationContext(Config.class);
        // The bean is looked up by name and cast to AIDataLoader, because addListener is used
        // through that class rather than through the DataLoader interface.
        loader = context.getBean("aiDataLoader", DataLoader.class);
        ((AIDataLoader) loader).addListener(events::add);
    }

    @After
    public void tearDown() {
        context.close();
    }

    /**
     * The scratch `documentsAll` has no Liquibase history: left in place, the central server's tests on the
     * same MariaDB could not migrate it (nor add its operation-day tables).
     */
    @AfterClass
    public static void dropScratchDatabase() {
        new JdbcTemplate(Config.DATA_SOURCE).execute("DROP DATABASE IF EXISTS `documentsAll`");
    }

    /**
     * folder.newFile gives each call a new, uniquely named file, so loading twice in one test
     * never reuses a file.
     */
    private File file(String content) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The table name is concatenated into the SQL. Callers pass only fixed names.
     */
    private int count(String table) {
        return jdbc.queryForObject("select count(*) from `documentsAll`." + table, Integer.class);
    }

    /**
     * Checks every table a full file fills, then loads the same content again with a new state id
     * and checks that no row count grows.
     */
    @Test
    public void loadsShiftReceiptsAndSecurityLogOnce() throws IOException {
        // Sections in order: shift, sales (two receipts separated by "---"), then security log.
        File file = file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n" + SECURITY_LOG);

        // The assertions below show "5" stored as storeId, "cash-1" read back as the shift's
        // cashId (see the next test), and "state-1" returned as the event's saleCSLoadStateId.
        LoadResult result = loader.load("5", "", file, "cash-1", "5", "1", "state-1");

        Map<String, Object> shift = jdbc.queryForMap("select * from `documentsAll`.workshift");
        assertEquals("5", shift.get("storeId"));
        assertEquals("1", shift.get("cashcode"));
        assertEquals(7, ((Number) shift.get("shiftnum")).intValue());
        // compareTo is used instead of equals so that 350.50 and 350.5 count as equal despite
        // differing scale.
        assertEquals(0, new BigDecimal("350.50").compareTo((BigDecimal) shift.get("sumsale")));
        Long workshiftid = ((Number) shift.get("workshiftid")).longValue();
        assertEquals(1, count("users"));
        assertEquals(0, new BigDecimal("350.50").compareTo(jdbc.queryForObject("select sumsale from `documentsAll`.kkm where workshiftid=?", BigDecimal.class, workshiftid)));
        assertEquals("Z report", jdbc.queryForObject("select reporttext from `documentsAll`.report where workshiftid=?", String.class, workshiftid));
        assertEquals(2, jdbc.queryForObject("select count(*) from `documentsAll`.document where workshiftid=? and `storeId`='5'", Integer.class, workshiftid).intValue());
        // 150.50 from receipt 1 plus 200 from receipt 2 gives 350.50.
        assertEquals(0, new BigDecimal("350.50").compareTo(jdbc.queryForObject("select sum(sumb) from `documentsAll`.document", BigDecimal.class)));
        assertEquals("Bread", jdbc.queryForObject("select g.name from `documentsAll`.goodsitem g join `documentsAll`.document d on g.documentid=d.documentid where d.docnum=1 and g.posnum=2", String.class));
        assertEquals(3, count("goodsitem"));
        // Each receipt has one money position equal to its document sum, so the join matches both
        // documents.
        assertEquals(2, jdbc.queryForObject("select count(*) from `documentsAll`.moneyitem m join `documentsAll`.document d on m.documentid=d.documentid and m.sumb=d.sumb", Integer.class).intValue());
        assertEquals(workshiftid, jdbc.queryForObject("select workshiftid from `documentsAll`.crights where opcode=5", Long.class));
        assertEquals("5", context.getBean(ShiftInfoDBProvider.class).getStoreIdByWorkshiftId(workshiftid));
        // The shift's timeend is 21:00. The latest document timeend is receipt 2's 12:02, not
        // receipt 1's 10:01.
        assertEquals("2024-05-01T21:00", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(result.getMaxShiftTimeEnd()));
        assertEquals("2024-05-01T12:02", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm").format(result.getMaxDocumentTimeEnd()));
        // TRUE marks the shift as newly stored. The reload below expects FALSE for the same shift.
        assertEquals(Boolean.TRUE, events.get(0).getLoadedShifts().values().iterator().next());
        assertEquals("state-1", events.get(0).getSaleCSLoadStateId());

        // The same file again: nothing new is stored and the shift is reported as already loaded.
        loader.load("5", "", file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n" + SECURITY_LOG),
                "cash-1", "5", "1", "state-2");
        // Had the reload written anything, one of these counts would have grown.
        assertEquals(1, count("workshift"));
        assertEquals(2, count("document"));
        assertEquals(3, count("goodsitem"));
        assertEquals(1, count("crights"));
        assertEquals(1, count("kkm"));
        assertEquals(Boolean.FALSE, events.get(1).getLoadedShifts().values().iterator().next());
    }

    /**
     * The first load stores the shift without a timeend; the second load carries the timeend.
     * Stats must be replaced, not added, when the shift is closed.
     */
    @Test
    public void closingAnOpenShiftKeepsOneRowPerCashierStat() throws IOException {
        // One cashierstats entry is inserted right after the shift's sumsale.
        String closed = SHIFT.replace("\"sumsale\": 350.50,", "\"sumsale\": 350.50, \"cashierstats\": [{\"scode\": \"11\", \"sumsale\": 350.50}],");
        // Removing timeend leaves the shift open in this first load.
        loader.load("5", "", file(closed.replace(" \"timeend\": \"2024-05-01T21:00:00.000000\",", "")), "cash-1", "5", "1", "state-1");
        loader.load("5", "", file(closed), "cash-1", "5", "1", "state-2");
        assertEquals(1, count("cashierstats"));
    }

    @Test
    public void discountWithoutModeAndTypeIsLoaded() throws IOException {
        // Deletes discmode and disctype from milk's discount; the row must still be stored.
        loader.load("5", "", file(SHIFT + "### sales data begin ###\n" + RECEIPT_1.replace(", \"discmode\": \"automatic\", \"disctype\": \"summ\"", "")
                + "### sales data end ###\n"), "cash-1", "5", "1", "state-1");
        assertEquals(1, count("discitem"));
    }

    @Test
    public void brokenFileIsRejectedAndWrittenNowhere() throws IOException {
        // Each content must raise LoadException and leave the tables empty. In the third case the
        // shift is already written when the bad receipt is found, so the zero counts show that
        // write was undone.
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
        // Failed loads fire no StoreFileEvent.
        assertEquals(0, events.size());
    }

    // Read back through the providers 016 calls: shifts, documents, excise marks.

    @Test
    public void workshiftExtractorReadsLoadedShiftWithDocumentsAndVats() throws IOException {
        // The security-log section is omitted; these tests read only shifts and documents.
        loader.load("5", "", file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n"), "cash-1", "5", "1", "state-1");
        ShiftInfoDBProvider shifts = context.getBean(ShiftInfoDBProvider.class);

        // Date lookup for 2024-05-01. getCashId returns "cash-1", the value passed to load, even
        // though the file's cashcode is "1".
        List<Workshift> found = shifts.findWorkshiftsByStoreIdAndCashCodeAndDate("5", "1", LocalDate.of(2024, 5, 1));
        assertEquals(1, found.size());
        assertEquals("cash-1", found.get(0).getCashId());
        assertEquals(0, new BigDecimal("350.50").compareTo(found.get(0).getSumSale()));
        // Both receipts have doctype 1, and the expected refund sum is zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(found.get(0).getSumRefund()));
        assertEquals(0, shifts.findWorkshiftsByStoreIdAndDate("5", LocalDate.of(2024, 5, 2)).size());
        // 12:00 lies inside the shift's 09:00–21:00 span. Parsing with a ParsePosition returns
        // null on failure instead of throwing.
        assertEquals(found.get(0).getWorkshiftId(), shifts.findWorkshiftsByShiftnumIndex("5", "1", 7, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-05-01 12:00", new ParsePosition(0))).getWorkshiftId());
        assertEquals(Integer.valueOf(7), shifts.findLastWorkshiftByStoreIdAndCashCode("5", "1").getShift());

        List<String> ids = Collections.singletonList(found.get(0).getWorkshiftId());
        List<OperationDocuments> documents = shifts.findOperationDocumentsByWorkshiftId(ids);
        assertEquals(2, documents.size());
        // Only receipt 2's certificate pays anything (100). Documents with no payment sum give
        // null, which is filtered out before summing.
        assertEquals(0, new BigDecimal("100").compareTo(documents.stream().map(OperationDocuments::getPaymentSum).filter(Objects::nonNull).reduce(BigDecimal.ZERO, BigDecimal::add)));
        Map<String, BigDecimal> vats = new HashMap<>();
        for (OperationVats vat : shifts.findOperationVatsByWorkshiftId(ids)) {
            assertEquals(Integer.valueOf(1), vat.getDoctype());
            // stripTrailingZeros makes a stored rate of 20.00 or 20 both produce the key "20".
            vats.put(vat.getVatrate().stripTrailingZeros().toPlainString(), vat.getVatsum());
        }
        assertEquals(2, vats.size());
        // 11.67 (bread) + 33.33 (cheese) = 45.00; rate 10 holds only milk's 7.32.
        assertEquals(0, new BigDecimal("45.00").compareTo(vats.get("20")));
        assertEquals(0, new BigDecimal("7.32").compareTo(vats.get("10")));
    }

    @Test
    public void cashDocumentExtractorFindsLoadedDocumentWithPositions() throws IOException {
        loader.load("5", "", file(SHIFT + "### sales data begin ###\n" + RECEIPT_1 + "---\n" + RECEIPT_2 + "### sales data end ###\n"), "cash-1", "5", "1", "state-1");
        CashDocumentExtractor extractor = context.getBean(CashDocumentExtractor.class);

        // Card 7777 appears only on receipt 1.
        List<CashDocument> documents = extractor.getCashDocumentsByCardNumber("7777", "All", "");
        assertEquals(1, documents.size());
        CashDocument document = documents.get(0);
        assertEquals("doc-1", document.getIdentifier());
        assertEquals(0, new BigDecimal("150.50").compareTo(document.getDocSum()));
        assertEquals(2, document.getInventPositions().length);
        assertEquals("200", document.getInventPositions()[1].getInventCode());
        assertEquals(0, new BigDecimal("5").compareTo(document.getInventPositions()[0].getDiscountPositions()[0].getDiscSum()));
        // Bread has no discount, and the extractor returns an empty array rather than null.
        assertEquals(0, document.getInventPositions()[1].getDiscountPositions().length);
        assertEquals(0, new BigDecimal("150.50").compareTo(document.getMoneyPositions()[0].getSumB()));
        assertEquals(1, extractor.getCashDocumentByIdentifierAndShopId("doc-1", "5", "").size());
        // The same identifier under shop "6" finds nothing, so the lookup is limited by shop.
        assertEquals(0, extractor.getCashDocumentByIdentifierAndShopId("doc-1", "6", "").size());
        // Check number 2 in the same shift is receipt 2, whose certificate paid 100.
        assertEquals(0, new BigDecimal("100").compareTo(extractor.getCashDocumentByWorkshiftIdAndCheckNum("5", String.valueOf(document.getWorkshiftid()), 2)
                .get(0).getCertificatePositions()[0].getPaymentsum()));
    }

    /**
     * Saves excise marks in two batches, then checks status lookup, remains counting and reserve
     * deletion by request id.
     */
    @Test
    public void excisemarkStatusesKeepTheLastStatusAndReservesChangeRemains() {
        ExcisemarksDBProvider provider = context.getBean(ExcisemarksDBProvider.class);
        Date before = new Date(System.currentTimeMillis() - 60000);
        ExciseMark reserved = new ExciseMark("M1", ExciseType.ALCOHOL, ExciseMark.RESERVE_FOR_SALE, "doc-1", "100", "4600", "r-1");
        // M1 is first saved as reserved for request r-1.
        provider.save(new ArrayList<>(Collections.singletonList(reserved)), "5", "");
        // The second batch saves M1 again as SOLD and adds M2 as reserved.
        provider.save(new ArrayList<>(Arrays.asList(new ExciseMark("M1", ExciseType.ALCOHOL, ExciseMark.SOLD, "doc-1", "100", "4600", "r-1"),
                new ExciseMark("M2", ExciseType.ALCOHOL, ExciseMark.RESERVE_FOR_SALE, "doc-1", "100", "4600", "r-1"))), "5", "");

        // Three keys are asked for, but only two rows come back: M1 under TOBACCO was never saved.
        List<ExciseMark> statuses = provider.getById(Arrays.asList(new ExciseMark("M1"), new ExciseMark("M2"), new ExciseMark("M1", ExciseType.TOBACCO)), null, "");
        assertEquals(2, statuses.size());
        // M1 was saved as reserved, then as SOLD; only the later status is returned.
        assertEquals(ExciseMark.SOLD, statuses.get(statuses.indexOf(new ExciseMark("M1"))).getStatus());
        // Counted from `before`, both marks of goods 100 reduce the remains: M1 sold and M2
        // reserved give -2.
        assertEquals(-2, provider.getRemainsByTmccode("100", before, "5", ""));
        assertEquals(0, provider.getRemainsByBarcode("4600", new Date(System.currentTimeMillis() + 60000), "5", ""));

        // Deleting the reserve of M2 under request r-1 removes one row.
        assertEquals(1, provider.deleteReserve(new ExciseMark("M2", ExciseType.ALCOHOL, 0, null, null, null, "r-1"), "5", ""));
        // Only M1's sale still counts, so the remains become -1.
        assertEquals(-1, provider.getRemainsByBarcode("4600", before, "5", ""));
        // M1 under request r-2 matches no reserve, so nothing is deleted.
        assertEquals(0, provider.deleteReserve(new ExciseMark("M1", ExciseType.ALCOHOL, 0, null, null, null, "r-2"), "5", ""));
    }

    /**
     * Soft-check status: the last loaded status replaces the earlier one. Partial marks: a reserve
     * request repeated under the same id replaces the earlier one, and commit and cancel change
     * the reserved total.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void softCheckStatusKeepsTheLastAndPartialMarkRequestsCountUntilCancelled() {
        SalesDBProvider<SoftCheckStatus, String> statuses = context.getBean("softCheckStatusDBProvider", SalesDBProvider.class);
        // An id that was never stored yields null.
        assertEquals(null, statuses.getById("sc-1", "All", ""));
        SoftCheckStatus status = new SoftCheckStatus();
        status.setSoftcheckid("sc-1");
        status.setStatus(1);
        // The two status dates are 3,600,000 ms (one hour) apart. The later one must be the one
        // kept.
        status.setStatusDate(new Date(1714554000000L));
        // The same object is loaded twice through ObjectLoader; only its status and date change
        // between the loads.
        context.getBean(ObjectLoader.class).loadData("All", "", status);
        status.setStatus(2);
        status.setStatusDate(new Date(1714557600000L));
        context.getBean(ObjectLoader.class).loadData("All", "", status);
        assertEquals(Integer.valueOf(2), statuses.getById("sc-1", "All", "").getStatus());
        assertEquals(1714557600000L, statuses.getById("sc-1", "All", "").getStatusDate().getTime());

        PartialMarkExtractor marks = context.getBean("partialMarksDBProvider", PartialMarkExtractor.class);
        PartialMark sale = new PartialMark("M1", ExciseType.MARKEDGOODS, "cash-1", "doc-1", 1, new BigDecimal("3"), 1, null, "r-1");
        assertEquals(null, marks.getReservedQuant(sale, ""));
        // A committed request r-0 for 10 of the same mark from another document, stored before the
        // sale.
        marks.reserve(new PartialMark("M1", ExciseType.MARKEDGOODS, "cash-1", "doc-0", -1, new BigDecimal("10"), 1, ConfirmType.COMMIT, "r-0"), "5", "");
        marks.reserve(sale, "5", "");
        // Request r-2 from cash-2 is built with -1 where the other requests have 1.
        marks.reserve(new PartialMark("M1", ExciseType.MARKEDGOODS, "cash-2", "doc-2", 1, new BigDecimal("2"), -1, null, "r-2"), "5", "");
        // the same request again with another quantity replaces the first
        sale.setCquant(new BigDecimal("4"));
        marks.reserve(sale, "5", "");
        // 12 matches 10 from r-0, plus 4 from the replaced sale request, minus 2 from r-2.
        assertEquals(0, new BigDecimal("12").compareTo(marks.getReservedQuant(sale, "")));
        assertEquals(ConfirmType.RESERVE, marks.find(sale, "").getConfirm());
        assertEquals(0, new BigDecimal("4").compareTo(marks.find(sale, "").getCquant()));

        // Commit with request id r-9 matches nothing and returns 0.
        assertEquals(0, marks.commit(new PartialMark("M1", ExciseType.MARKEDGOODS, "cash-1", "doc-1", 1, null, 0, null, "r-9"), "5", ""));
        // Commit with the sale's own request id updates one row, and its confirm becomes COMMIT.
        assertEquals(1, marks.commit(sale, "5", ""));
        assertEquals(ConfirmType.COMMIT, marks.find(sale, "").getConfirm());
        // The sale, now committed, is not cancelled: 0 rows.
        assertEquals(0, marks.cancel(sale, "5", ""));
        // Cancelling r-2, still a reservation, affects one row. The total becomes 10 + 4 = 14.
        assertEquals(1, marks.cancel(new PartialMark("M1", ExciseType.MARKEDGOODS, "cash-2", "doc-2", 1, null, 0, null, "r-2"), "5", ""));
        assertEquals(0, new BigDecimal("14").compareTo(marks.getReservedQuant(sale, "")));
        // The same mark and request under another excise type are not found.
        assertEquals(null, marks.find(new PartialMark("M1", ExciseType.TOBACCO, "cash-1", "doc-1", 1, null, 0, null, "r-1"), ""));
    }
}
