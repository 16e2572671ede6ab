/*
 * Runs one scale exchange end to end. A goods dictionary is built from temporary store tables,
 * bzip2-compressed into a file, and offered through a mocked CashManager as a queued message whose
 * body is the file's URL. ScaleExchangeTask then sends the scale's goods to a local TCP server,
 * which records every line and answers "OK". The test checks the lines received and the queue and
 * status calls made afterwards. The Spring context mixes singletons registered before refresh
 * (settings and mocks) with Config beans and the dictionary and serialization classes.
 */
package ru.selnedor.meldevex.impl;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.artixinterchange.nes.impl.FileNESService;
import su.obvaza.artixinterchange.nes.impl.GsonSerializerImpl;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.TmcScaleImageDictionaryPort;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.impl.DictionaryUtilsImpl;
import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriverImpl;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.RepriceScaleRepository;
import su.obvaza.meldevex.online.shop.DiscountCalculationService;
import su.obvaza.meldevex.scale.ScaleCommunication;
import su.obvaza.meldevex.scale.dict.helper.TmcScaleImageHandler;

/**
 * A scale's queued goods dictionary (store tables on MariaDB, schema `c5artixcs1`, reached at
 * -Ddictionary.db.url, by default local MariaDB, user meldevex) is turned into PLUs by PluFormer and
 * sent through the scales driver to a scale stand-in that answers every command line with "OK".
 */
public class ScaleExchangeTaskTest {

    /**
     * The default URL reaches a local server. Setting the dictionary.db.url system property points
     * the test elsewhere.
     */
    private static final String URL = System.getProperty("dictionary.db.url",
            "jdbc:mysql://127.0.0.1:3306/?user=meldevex&password=meldevex&useSSL=false");
    /**
     * Column list for barcodesTemp; the insert below fills only code, barcode, name, price and
     * measure.
     */
    private static final String BARCODE_COLUMNS = "code varchar(40), barcode varchar(40), name varchar(100),"
            + " price decimal(12,2), cquant decimal(12,3), measure int, quantdefault decimal(12,3), packingmeasure int,"
            + " packingprice decimal(12,2), aspectvaluesetcode int, minprice decimal(12,2), minretailprice decimal(12,2),"
            + " customsdeclarationnumber varchar(40), tmctype int, ntin varchar(40), packagecode varchar(40),"
            + " trucode varchar(40), changed int";

    /**
     * One Settings instance for every test. Nothing here sets a value, so defaults apply,
     * including the fractional price sending the final assertions depend on.
     */
    private static final Settings SETTINGS = new Settings();

    /**
     * Only the beans that setUp does not register as ready-made singletons.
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

        /**
         * Registered under the name scaleDriverService.
         */
        @Bean(name = "scaleDriverService")
        ScaleDriverImpl scaleDriverService() {
            return new ScaleDriverImpl();
        }

        /**
         * The image handler gets a mocked port, so no scale images come from a real source.
         */
        @Bean
        TmcScaleImageHandler tmcScaleImageHandler(SettingsHolder settingsHolder) {
            return new TmcScaleImageHandler(mock(TmcScaleImageDictionaryPort.class), settingsHolder);
        }

        /**
         * Prototype scope gives each getBean call a new instance, so task and communication state
         * is never shared.
         */
        @Bean
        @Scope("prototype")
        ScaleCommunication scaleCommunication() {
            return new ScaleCommunication();
        }

        @Bean
        @Scope("prototype")
        ScaleExchangeTask scaleExchangeTask() {
            return new ScaleExchangeTask();
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AnnotationConfigApplicationContext context;
    private JdbcTemplate jdbc;
    /**
     * Stubbed in the test to hand out one queued message, and verified afterwards for its removal.
     */
    private final CashManager cashManager = mock(CashManager.class);
    private final CashInfoRepository cashInfoRepository = mock(CashInfoRepository.class);
    /**
     * Opened on a free port in setUp and closed in tearDown.
     */
    private ServerSocket scaleStandIn;
    /**
     * Handler threads add lines while the test thread reads them, hence the synchronized list.
     */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /**
     * The singletons are registered before refresh, so Config and the registered classes can be
     * wired with them when the context starts.
     */
    @Before
    public void setUp() throws IOException {
        context = new AnnotationConfigApplicationContext();
        context.getBeanFactory().registerSingleton("settingsHolder", new SettingsHolder() {
            public Settings getCurrent() { return SETTINGS; }
            public boolean reset() { return false; }
            public void updateProperty(String section, String key, String value) { }
            public boolean updateCache(String hostName, String cacheName, String factor) { return false; }
        });
        context.getBeanFactory().registerSingleton("cashManagerOriginal", cashManager);
        context.getBeanFactory().registerSingleton("cashInfoDictionaryRepository", cashInfoRepository);
        context.getBeanFactory().registerSingleton("dictionaryStatusService", mock(DictionaryStatusService.class));
        context.getBeanFactory().registerSingleton("repriceScaleRepository", mock(RepriceScaleRepository.class));
        context.getBeanFactory().registerSingleton("discountCalculationService", mock(DiscountCalculationService.class));
        context.register(Config.class, DictionaryUtilsImpl.class, FileNESService.class, GsonSerializerImpl.class);
        context.refresh();

        // The database is rebuilt only after refresh, through the connection manager the context
        // itself created.
        jdbc = new JdbcTemplate(context.getBean(InnerConnectionManager.class).getDataSource());
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        jdbc.execute("CREATE DATABASE c5artixcs1");
        // Three scale goods with PLUs 1–3. PLUs 1 and 2 are in group G1; PLU 3 is in G2.
        jdbc.execute("CREATE TABLE c5artixcs1.tmcscaleTemp (tmcscalecode varchar(40), tmccode varchar(40),"
                + " tmcscalegroupcode varchar(40), plu int, ingredients varchar(200), manufacturer varchar(100), prefix int,"
                + " produceddate int, sellbydate int, sellbytime int, labelnumber int)");
        jdbc.execute("INSERT INTO c5artixcs1.tmcscaleTemp (tmcscalecode, tmccode, tmcscalegroupcode, plu) VALUES"
                + " ('2001', '1001', 'G1', 1), ('2002', '1002', 'G1', 2), ('2003', '1003', 'G2', 3)");
        // Cheese and Ham use measure 2; Pie uses measure 1.
        jdbc.execute("CREATE TABLE c5artixcs1.tmcTemp (code varchar(40), bcode varchar(40), name varchar(100),"
                + " price decimal(12,2), measure int)");
        jdbc.execute("INSERT INTO c5artixcs1.tmcTemp VALUES ('1001', '1001', 'Cheese', 450.00, 2),"
                + " ('1002', '1002', 'Pie', 120.00, 1), ('1003', '1003', 'Ham', 700.00, 2)");
        jdbc.execute("CREATE TABLE c5artixcs1.barcodesTemp (" + BARCODE_COLUMNS + ")");
        jdbc.execute("INSERT INTO c5artixcs1.barcodesTemp (code, barcode, name, price, measure) VALUES"
                + " ('1001', '2001', 'Cheese', 450.00, 2), ('1002', '2002', 'Pie', 120.00, 1), ('1003', '2003', 'Ham', 700.00, 2)");
        // Unit 2 has flag 1, unit 1 has flag 0. Cheese (measure 2) is expected as WEIGHT and Pie
        // (measure 1) as PIECE.
        jdbc.execute("CREATE TABLE c5artixcs1.unitsTemp (code int, flag int)");
        jdbc.execute("INSERT INTO c5artixcs1.unitsTemp VALUES (1, 0), (2, 1)");
        jdbc.execute("CREATE TABLE c5artixcs1.pricesTemp (barcode varchar(40), price decimal(12,2),"
                + " effectivedate datetime, effectivedateend datetime)");
        // A price for barcode 2002 that took effect a day ago and has no end. Pie is expected at
        // 99.00, not the 120.00 in tmcTemp.
        jdbc.execute("INSERT INTO c5artixcs1.pricesTemp VALUES ('2002', 99.00, NOW() - INTERVAL 1 DAY, NULL)");

        // Port 0 lets the system choose a free port; the scale below reads it back with
        // getLocalPort.
        scaleStandIn = new ServerSocket(0);
        // Each accepted connection is served on its own thread. Once tearDown closes the server
        // socket, accept throws and the loop returns.
        Thread acceptor = new Thread(() -> {
            while (!scaleStandIn.isClosed()) {
                try {
                    Socket socket = scaleStandIn.accept();
                    new Thread(() -> answerOk(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        // As a daemon, the acceptor cannot keep the JVM alive after the tests.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Records each line the driver sends and answers "OK" with auto-flush. It ends when the driver
     * closes its side and readLine returns null.
     */
    private void answerOk(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true)) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                received.add(line);
                out.println("OK");
            }
        } catch (IOException ignored) {
            // the driver dropped the connection
        }
    }

    @After
    public void tearDown() throws IOException {
        // Closing the server socket first stops the acceptor before the database and context go.
        scaleStandIn.close();
        jdbc.execute("DROP DATABASE IF EXISTS c5artixcs1");
        context.close();
    }

    @Test
    public void scaleGetsPluListBuiltFromGoodsDictionary() throws Exception {
        // Shop code 1 and cluster c5 are the same values passed to TargetInfo when the package is
        // built.
        Shop shop = new Shop();
        shop.setCode("1");
        shop.setClusterId("c5");
        // A CAS scale pointed at the local server, in group G1, so only PLUs 1 and 2 are expected.
        Scale scale = Scale.builder().code("1-s1").clusterId("c5").parent(shop).ip("127.0.0.1")
                .port(scaleStandIn.getLocalPort()).type(ScaleType.CAS).tmcscalegroupcode("G1").build();

        // the scale's queued package: a full unload of the scale goods dictionary, bzip2, fetched by url
        File pack = folder.newFile("tmcscale.bz2");
        // Closing the writer also closes the bzip2 stream, which completes the file before the
        // task reads it.
        try (Writer writer = new OutputStreamWriter(new BZip2CompressorOutputStream(new FileOutputStream(pack)),
                StandardCharsets.UTF_8)) {
            // UnloadInfo(true, true) per the comment above: a full unload of TmcScaleDictionary
            // for shop 1 in cluster c5.
            context.getBean(DictionaryUtils.class).createDictionary(TmcScaleDictionary.class.getName(),
                    new TargetInfo("1", "c5"), new UnloadInfo(true, true)).unload(writer);
        }
        // dictLocation "url" goes with a body that holds the package's file URL rather than the
        // dictionary itself.
        QueueMessage message = new QueueMessage("m1");
        message.setMessageProperty("dictLocation", "url");
        message.setBody(pack.toURI().toURL().toString().getBytes(StandardCharsets.UTF_8));
        // These stubs make the mocked CashManager return message m1 for the scale.
        when(cashManager.hasMessages(scale)).thenReturn(true);
        when(cashManager.getMessages(scale, true)).thenReturn(Arrays.asList(message));
        when(cashManager.getMessage(scale, "m1")).thenReturn(message);

        // setScale must come before run, since run works on that scale.
        ScaleExchangeTask task = context.getBean(ScaleExchangeTask.class);
        task.setScale(scale);
        task.run();

        assertEquals("CLEAR", received.get(0));
        // "CLEAR" plus two PLU lines; PLU 3 of group G2 is not sent.
        assertEquals(3, received.size());
        Map<String, List<String>> plus = new HashMap<>();
        for (String line : received.subList(1, received.size())) {
            // The limit -1 keeps trailing empty fields, so the field positions stay fixed.
            List<String> fields = Arrays.asList(line.split("\t", -1));
            assertEquals("PLU", fields.get(0));
            // Key is the PLU number; value is fields 2 to 6.
            plus.put(fields.get(1), fields.subList(2, 7));
        }
        // type, prefix, goods code, name, price in hundredths (fractional price sending is on by default)
        assertEquals(Arrays.asList("WEIGHT", "22", "2001", "Cheese", "45000.00"), plus.get("1"));
        // Pie's 99.00 from pricesTemp becomes 9900.00 hundredths.
        assertEquals(Arrays.asList("PIECE", "23", "2002", "Pie", "9900.00"), plus.get("2"));
        // After a successful send, message m1 is removed and the scale's status is set to ready.
        verify(cashManager).removeMessage(scale, "m1");
        verify(cashInfoRepository).setStatus(scale, ExchangeStatus.STATUS_READY);
    }
}
