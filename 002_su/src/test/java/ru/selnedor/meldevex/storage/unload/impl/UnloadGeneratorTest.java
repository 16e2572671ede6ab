/*
 * Runs the real UnloadGenerator against a freshly created database schema and a temporary unload
 * directory, and checks what it writes and queues. The Spring context holds the generator, the
 * dictionary utilities, the file service and the serializer. Mocks stand in for the cash manager,
 * the status repositories and the other repositories, so the test can stub and verify the
 * generator's calls on them. setUp builds the schema, two barcode tables and two seeded goods
 * rows, plus one shop, two queue-mode cashes and a store element; tearDown drops the schema. The
 * first test inspects the package file, the URL body and the receivers handed to the cash manager.
 * The second checks that an unchanged generation writes and queues nothing.
 */
package ru.selnedor.meldevex.storage.unload.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyListOf;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.nes.impl.FileNESService;
import su.obvaza.artixinterchange.nes.impl.GsonSerializerImpl;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.artixinterchange.unload.impl.BarcodeDictionary;
import su.obvaza.artixinterchange.unload.impl.DictionaryUtilsImpl;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

/**
 * Generates a store's goods dictionary package from its MariaDB tables (schema `c5artixcs1`, reached
 * at -Ddictionary.db.url, by default local MariaDB, user meldevex) into the unload directory and
 * queues a message pointing at it for the shop's cashes.
 */
public class UnloadGeneratorTest {

    /**
     * A system property can point the test at another server. The default URL carries its
     * credentials in the query string and names no database, because setUp creates the schema
     * itself.
     */
    private static final String URL = System.getProperty("dictionary.db.url",
            "jdbc:mysql://127.0.0.1:3306/?user=meldevex&password=meldevex&useSSL=false");
    /**
     * Both barcode tables are built from this one column list, so they have the same structure.
     * The seed insert in setUp fills only six of these columns and leaves the rest null.
     */
    private static final String BARCODE_COLUMNS = "code varchar(40), barcode varchar(40), name varchar(100),"
            + " price decimal(12,2), cquant decimal(12,3), measure int, quantdefault decimal(12,3), packingmeasure int,"
            + " packingprice decimal(12,2), aspectvaluesetcode int, minprice decimal(12,2), minretailprice decimal(12,2),"
            + " customsdeclarationnumber varchar(40), tmctype int, ntin varchar(40), packagecode varchar(40),"
            + " trucode varchar(40), changed int";

    /**
     * This connection manager is the only bean the test configures by hand. setUp later takes its
     * data source to run the schema statements.
     */
    @Configuration
    static class Config {
        @Bean
        InnerConnectionManager createConnectionManager() {
            InnerConnectionManagerImpl connectionManager = new InnerConnectionManagerImpl();
            connectionManager.setDriver("com.mysql.jdbc.Driver");
            connectionManager.setUrl(URL);
            return connectionManager;
        }
    }

    /**
     * Each test gets a fresh unload directory. The file count at the end of the second test
     * therefore sees only files written during that test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnnotationConfigApplicationContext context;
    private JdbcTemplate jdbc;
    /**
     * These mocks are created per test instance and registered as singletons. The generator
     * receives them and the tests stub and verify them directly.
     */
    private final CashManager cashManager = mock(CashManager.class);
    private final ShopInfoRepository shopInfoRepository = mock(ShopInfoRepository.class);
    private final CashInfoRepository cashInfoRepository = mock(CashInfoRepository.class);
    private Shop shop;
    private List<Cash> cashes;
    private UnloadElement element;

    @Before
    public void setUp() {
        // These two settings give the generator the local directory for package files and the
        // prefix for download URLs. The first test expects the URL to be this prefix plus the
        // file's path below that directory.
        Settings settings = new Settings();
        settings.put(Settings.SEND_DICTS_ON_CASHES_BY_URL_LOCAL_DIRECTORY, folder.getRoot().getPath());
        settings.put(Settings.SEND_DICTS_ON_CASHES_BY_URL_HTTP_PREFIX, "http://127.0.0.1:8084/dictionary/download");
        context = new AnnotationConfigApplicationContext();
        // This anonymous holder always returns the same settings object, and its update methods do
        // nothing. No setting can change during a test.
        context.getBeanFactory().registerSingleton("settingsHolder", new SettingsHolder() {
            public Settings getCurrent() { return settings; }
            public boolean reset() { return false; }
            public void updateProperty(String section, String key, String value) { }
            public boolean updateCache(String hostName, String cacheName, String factor) { return false; }
        });
        // Singletons must be registered before refresh, so the beans created at refresh can be
        // wired to them.
        context.getBeanFactory().registerSingleton("cashManagerOriginal", cashManager);
        context.getBeanFactory().registerSingleton("shopInfoRepository", shopInfoRepository);
        context.getBeanFactory().registerSingleton("cashInfoDictionaryRepository", cashInfoRepository);
        // The class and name arrays are paired by index. Each class is mocked and registered under
        // the name in the same position, so both arrays must keep the same length and order.
        Class<?>[] mocked = {DictionaryStatusService.class, CashRepository.class, VirtualCashRepository.class,
                ScaleRepository.class, PriceCheckerRepository.class, PricePrinterRepository.class, ShopRepository.class,
                MiddleServerRepository.class, MeldeVexModeExtendedRepository.class};
        String[] names = {"dictionaryStatusService", "cashRepositoryService", "virtualCashRepositoryService",
                "scaleRepositoryService", "priceCheckerRepositoryService", "pricePrinterRepositoryService",
                "shopRepositoryService", "middleServerRepositoryService", "meldeVexModeExtendedRepository"};
        for (int i = 0; i < names.length; i++) {
            context.getBeanFactory().registerSingleton(names[i], mock(mocked[i]));
        }
        // The container creates only these classes. Everything else they depend on must come from
        // the singletons registered above.
        context.register(Config.class, DictionaryUtilsImpl.class, FileNESService.class, GsonSerializerImpl.class,
                UnloadGenerator.class);
        // Refresh instantiates and wires the beans, so it must follow every registration.
        context.refresh();

        // The schema statements run on the same data source the generator uses.
        jdbc = new JdbcTemplate(context.getBean(InnerConnectionManager.class).getDataSource());
        // Dropping the schema first stops a run from failing on a schema left behind by an earlier
        // run that never reached tearDown.
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        jdbc.execute("CREATE DATABASE c5artixcs1");
        jdbc.execute("CREATE TABLE c5artixcs1.barcodesTemp (" + BARCODE_COLUMNS + ")");
        jdbc.execute("CREATE TABLE c5artixcs1.barcodes (" + BARCODE_COLUMNS + ")");
        // Two goods rows are seeded with changed = 0. The first test expects one row's barcode and
        // the other row's name to appear in the package.
        jdbc.execute("INSERT INTO c5artixcs1.barcodesTemp (code, barcode, name, price, measure, changed) VALUES"
                + " ('1001', '4600000000011', 'Milk', 59.90, 1, 0), ('1002', '4600000000028', 'Bread', 35.50, 1, 0)");

        // The shop and both cashes use cluster id c5, the same prefix the schema name starts with.
        shop = new Shop();
        shop.setCode("1");
        shop.setClusterId("c5");
        // Both cashes share one CashCommon in queue mode. The first test then expects a single
        // queued message that lists both cashes as receivers.
        CashCommon queueMode = new CashCommon();
        queueMode.setPutDictInQueueMode(true);
        cashes = Arrays.asList(cash("1-1", queueMode), cash("1-2", queueMode));
        // The store element uses only the barcode unloader, disallows empty dictionaries and asks
        // for a clear command. The first test therefore looks for clearBarcode in the file.
        element = new UnloadElement();
        element.setName("goods");
        element.setType(UnloadElementType.STORE);
        element.setUnloadRoadType(UnloadRoadType.CCS_MCS_CASH);
        element.setUnloaders(Arrays.asList(BarcodeDictionary.class.getName()));
        element.setEnableEmptyDictionary(false);
        element.setSendClear(true);
    }

    @After
    public void tearDown() {
        // Drops the schema before closing the context, while the data source is still open.
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        context.close();
    }

    private static Cash cash(String code, CashCommon cashCommon) {
        Cash cash = new Cash();
        cash.setCode(code);
        cash.setClusterId("c5");
        cash.setCashCommon(cashCommon);
        return cash;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storePackageIsWrittenAndQueuedForTheShopCashes() throws Exception {
        // The mocked cash manager reports the message as queued.
        when(cashManager.addLoadDictMessage(any(IServerObject.class), any(byte[].class), any(DictionaryPackageInfo.class),
                anyListOf(Exchangeable.class))).thenReturn(true);

        // In this test the task flag is true. In the second test it is false and empty
        // dictionaries are enabled.
        DictionaryResult result = context.getBean(UnloadGenerator.class)
                .unload(shop, cashes, new UnloadTask(element, true), "gen-1", null);

        // Two add commands are expected, matching the two seeded rows.
        assertEquals(2, result.getAddCommandCount());
        ArgumentCaptor<byte[]> body = ArgumentCaptor.forClass(byte[].class);
        ArgumentCaptor<DictionaryPackageInfo> info = ArgumentCaptor.forClass(DictionaryPackageInfo.class);
        ArgumentCaptor<List> receivers = ArgumentCaptor.forClass(List.class);
        // The call must come exactly once, with the first cash as the sender. The body, package
        // info and receivers are captured for the checks below.
        verify(cashManager).addLoadDictMessage(eq(cashes.get(0)), body.capture(), info.capture(), receivers.capture());
        assertEquals(cashes, receivers.getValue());
        // The body is expected to be the HTTP prefix followed by the file path after the temporary
        // root. For example, a file at root/a/b gives prefix + "/a/b".
        File file = new File(info.getValue().getDictPathOnCS());
        String url = new String(body.getValue(), StandardCharsets.UTF_8);
        assertTrue(file.getPath().startsWith(folder.getRoot().getPath()));
        assertEquals("http://127.0.0.1:8084/dictionary/download"
                + file.getPath().substring(folder.getRoot().getPath().length()), url);
        // The size reported in the package info must equal the file's length on disk.
        assertEquals(file.length(), info.getValue().getDictSize());
        String dictionary = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(dictionary.contains("clearBarcode"));
        assertTrue(dictionary.contains("4600000000011") && dictionary.contains("Bread"));
        // Both cash codes are expected to be set to wait-download status in a single call, in list
        // order.
        verify(cashInfoRepository).setStatus(Arrays.asList("1-1", "1-2"), ExchangeStatus.STATUS_WAIT_DOWNLOAD);
    }

    @Test
    public void secondGenerationWithNothingChangedQueuesNothing() throws Exception {
        // Empty dictionaries are allowed here, so the test shows that even then an unchanged
        // generation queues nothing.
        element.setEnableEmptyDictionary(true);

        DictionaryResult result = context.getBean(UnloadGenerator.class)
                .unload(shop, cashes, new UnloadTask(element, false), "gen-2", null);

        // With the task flag false and no seeded row marked as changed, the result is expected to
        // be empty.
        assertFalse(result.isNotEmpty());
        // The nothing-changed status is recorded for all the cashes, under the element's name and
        // the shop.
        verify(shopInfoRepository).setStatus(cashes, GenerationStatus.STATUS_NOTHING_CHANGED, "goods", shop);
        verify(cashManager, org.mockito.Mockito.never()).addLoadDictMessage(any(IServerObject.class), any(byte[].class),
                any(DictionaryPackageInfo.class), anyListOf(Exchangeable.class));
        // The unload directory must hold no regular file, so no package was written.
        assertEquals(0, Files.walk(folder.getRoot().toPath()).filter(Files::isRegularFile).count());
    }
}
