/*
 * Drives the transfer beans of the shipped XML contexts end to end: dictionary copy with its
 * last-copy points and the store lock, the scheduler REST endpoints, shutdown of a transfer bean,
 * and pincode transfer to an accounting server. start() builds one context for the whole class,
 * with URL properties that override the shipped ones. Before each test, the three databases are
 * dropped, recreated and filled from SQL scripts and seed rows, and the cluster list is stubbed to
 * cluster t42. The context is shared, so Mockito stubs and field swaps on its beans last across
 * tests; that is why the accounting field swap is undone in a finally block. stop() closes the
 * context and drops the databases.
 */
package su.obvaza.meldevex.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.Matchers.any;
import static org.mockito.Matchers.anyListOf;
import static org.mockito.Matchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.env.MapPropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.thriftapi.AccountingServerStandIn;
import su.obvaza.accounting.rpc.logic.thriftapi.Pincode;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.transfer.accounting.AccountPincodeBean;
import su.obvaza.meldevex.transfer.accounting.AccountingMethodsUtils;
import su.obvaza.meldevex.transfer.controller.GenerateTransferScheduler;
import su.obvaza.meldevex.transfer.schedule.TransferBean;

/**
 * The shipped XML contexts and property files on local MariaDB (user meldevex): the "outside"
 * database is schema t42source, the settings database t42settings and cluster t42's store
 * database t42artixcsAll. Beans the service gets from the central server over REST are mocks; the store
 * lock is the real one of the context, on t42settings.extlocktable.
 */
public class TransferServiceTest {

    /**
     * The server URL comes from the system property transfer.db.url if set; database names are
     * appended to it, and then PARAMS.
     */
    private static final String SERVER = System.getProperty("transfer.db.url", "jdbc:mysql://127.0.0.1:3306/");
    /**
     * Query string appended after the database name, carrying the user and password and turning
     * SSL off.
     */
    private static final String PARAMS = "?user=meldevex&password=meldevex&useSSL=false";

    @Configuration
    @ImportResource({"classpath:less/schedule-context.xml", "classpath:less/mssql-context.xml",
            "classpath:less/accounting-context.xml"})
    @PropertySource({"classpath:config/transfer-properties.properties", "classpath:config/connection-properties.properties"})
    static class Config {
        // The method is static, so the placeholder post-processor is created before Config itself
        // and can resolve the ${...} values in the XML.
        @Bean static PropertySourcesPlaceholderConfigurer placeholders() { return new PropertySourcesPlaceholderConfigurer(); }
        @Bean ClusterRepository clusterRepository() { return mock(ClusterRepository.class); }
        @Bean ShopRepository shopRepository() { return mock(ShopRepository.class); }
        @Bean ScheduleRepository scheduleRepositoryOriginal() { return mock(ScheduleRepository.class); }
        @Bean PropertyRepository propertyRepository() { return mock(PropertyRepository.class); }
        @Bean LocalPropertyRepository localPropertyRepository() { return mock(LocalPropertyRepository.class); }
        @Bean AccountingConnectionInfoRepository accountingConnectionInfoRepository() { return mock(AccountingConnectionInfoRepository.class); }
        @Bean UnloadElementRepository unloadElementRepository() { return mock(UnloadElementRepository.class); }
        @Bean DictionaryUtils dictionaryUtils() { return mock(DictionaryUtils.class); }
        @Bean TreeElementsManager treeElementsManager() { return mock(TreeElementsManager.class); }
        @Bean GenerateTransferScheduler generateTransferScheduler() { return new GenerateTransferScheduler(); }
    }

    private static AnnotationConfigApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void start() throws Exception {
        // This connection names no database, so it can drop and create the test databases.
        jdbc = new JdbcTemplate(new DriverManagerDataSource(SERVER + PARAMS));
        context = new AnnotationConfigApplicationContext();
        Map<String, Object> urls = new HashMap<>();
        // The test source sits first among the property sources, so these URLs win over the same
        // keys in the property files.
        urls.put("urls.mssql.url", SERVER + "t42source" + PARAMS);
        // the shipped settings connection, on a database of its own
        urls.put("urls.settings.url", PropertiesLoaderUtils.loadProperties(new ClassPathResource("config/connection-properties.properties"))
                .getProperty("urls.settings.url").replace("$clusterId$artixcs$storeId$", "t42settings"));
        // The $clusterId$ marker is kept, so for cluster t42 it names t42artixcsAll, the target
        // database the tests read.
        urls.put("urls.dictionaries.url", SERVER + "$clusterId$artixcsAll" + PARAMS);
        // nosuch is listed before barcodes, so a failing table comes first;
        // failedTableRecordsNoPoint relies on barcodes still being copied.
        urls.put("transfer.dictionary.tables", "nosuch,barcodes");
        context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", urls));
        context.register(Config.class);
        // The XML beans are built once here and shared by every test.
        context.refresh();
    }

    @AfterClass
    public static void stop() {
        context.close();
        // The databases are dropped only after the context is closed, so no bean is still using
        // them.
        for (String db : new String[]{"t42source", "t42settings", "t42artixcsAll"}) {
            jdbc.execute("DROP DATABASE IF EXISTS " + db);
        }
    }

    @Before
    public void createDatabases() throws Exception {
        // Dropping and recreating before each test gives every test empty databases, whatever a
        // previous test left behind.
        for (String db : new String[]{"t42source", "t42settings", "t42artixcsAll"}) {
            jdbc.execute("DROP DATABASE IF EXISTS " + db);
            jdbc.execute("CREATE DATABASE " + db);
        }
        // source.sql runs on t42source and settings.sql on t42settings; the store database gets
        // only the table below, plus store.sql in the pincode tests.
        for (String db : new String[]{"source", "settings"}) {
            try (Connection connection = new DriverManagerDataSource(SERVER + "t42" + db + PARAMS).getConnection()) {
                ScriptUtils.executeSqlScript(connection, new ClassPathResource("sql/" + db + ".sql"));
            }
        }
        // The target table has barcode as primary key, so a row copied twice can't appear twice.
        jdbc.execute("CREATE TABLE t42artixcsAll.barcodesTemp (barcode VARCHAR(255) PRIMARY KEY, code VARCHAR(255),"
                + " name VARCHAR(255), price DECIMAL(20,4), measure INT)");
        // The rows are dated 10 minutes back. Only the two storeId 'All' rows are expected in the
        // target after a run; the store '5' row is not.
        jdbc.execute("INSERT INTO t42source.barcodesTemp (storeId, barcode, code, name, price, update_time) VALUES"
                + " ('All', '4600000000011', '1001', 'Milk', 59.9, NOW() - INTERVAL 10 MINUTE),"
                + " ('All', '4600000000028', '1002', 'Bread', 35.5, NOW() - INTERVAL 10 MINUTE),"
                + " ('5', '4600000000035', '1003', 'Tea', 99, NOW() - INTERVAL 10 MINUTE)");
        Cluster cluster = new Cluster();
        cluster.setClusterId("t42");
        // Re-stubbed before every test so findAll yields cluster t42, whose id fills $clusterId$
        // in the URLs and the 't42All' store key.
        when(context.getBean(ClusterRepository.class).findAll()).thenReturn(Collections.singletonList(cluster));
    }

    /**
     * Ordering by barcode makes the list comparison independent of insert order.
     */
    private List<String> targetBarcodes() {
        return jdbc.queryForList("SELECT barcode FROM t42artixcsAll.barcodesTemp ORDER BY barcode", String.class);
    }

    /**
     * Counts the last-copy points of one table for store key 't42All' and type 'dic'.
     */
    private int points(String table) {
        return jdbc.queryForObject("SELECT count(*) FROM t42settings.last_copy WHERE storeId='t42All' AND `table`=? AND `type`='dic'",
                Integer.class, table);
    }

    @Test
    public void copiesRowsAddedSinceLastCopy() {
        TransferBean transfer = context.getBean("dictionaryGlobalTransferBean", TransferBean.class);

        // Taken before the run, so a point recorded by the run must be at or after it.
        long start = System.currentTimeMillis();
        transfer.run();
        assertEquals(Arrays.asList("4600000000011", "4600000000028"), targetBarcodes());
        assertEquals(1, points("barcodes"));
        // the point keeps the milliseconds of its time, taken after the start
        assertTrue(jdbc.queryForObject("SELECT last FROM t42settings.last_copy WHERE `table`='barcodes'", Timestamp.class).getTime() >= start);
        // The run must have asked DictionaryUtils about the barcodes table at least once.
        verify(context.getBean(DictionaryUtils.class), atLeastOnce()).findDictionariesByTableName("barcodes");

        // the next run reads only rows changed since the recorded point
        jdbc.execute("DELETE FROM t42artixcsAll.barcodesTemp WHERE barcode='4600000000011'");
        // No update_time is given here. The next run must still pick this row up after the
        // recorded point.
        jdbc.execute("INSERT INTO t42source.barcodesTemp (storeId, barcode, code, name, price) VALUES ('All', '4600000000042', '1004', 'Salt', 12)");
        transfer.run();
        // 4600000000011 stays absent: its source row predates the point and is not copied again,
        // while the new row is.
        assertEquals(Arrays.asList("4600000000028", "4600000000042"), targetBarcodes());
        // An empty lock table after the runs shows the store lock was released.
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM t42settings.extlocktable", Integer.class));
    }

    @Test
    public void storeLockedByAnotherCopiesNothing() {
        // A lock on store 'All' held by OUTSIDE makes the run skip the copy and record no point.
        jdbc.execute("INSERT INTO t42settings.extlocktable (storeId, lockedBy) VALUES ('All', 'OUTSIDE')");
        context.getBean("dictionaryGlobalTransferBean", TransferBean.class).run();

        assertEquals(Collections.emptyList(), targetBarcodes());
        assertEquals(0, points("barcodes"));
    }

    @Test
    public void failedTableRecordsNoPoint() {
        // nosuch fails but barcodes is still copied, so points are kept per table.
        context.getBean("dictionaryGlobalTransferBean", TransferBean.class).run();

        assertEquals(0, points("nosuch"));
        assertEquals(1, points("barcodes"));
    }

    @Test
    public void schedulerEndpointsAnswerStatusPauseResume() throws Exception {
        // Standalone MockMvc calls the controller bean directly, without a servlet container.
        MockMvc mvc = MockMvcBuilders.standaloneSetup(context.getBean(GenerateTransferScheduler.class)).build();

        // The status is serialized as a JSON string, hence the quotes; it starts as TERMINATED.
        mvc.perform(get("/schedulers/generateTransferDictionaries/status")).andExpect(content().string("\"TERMINATED\""));
        mvc.perform(put("/schedulers/generateTransferDictionaries/resume")).andExpect(status().isOk());
        mvc.perform(get("/schedulers/generateTransferDictionaries/status")).andExpect(content().string("\"WORKING\""));
        mvc.perform(put("/schedulers/generateTransferDictionaries/pause")).andExpect(status().isOk());
        mvc.perform(get("/schedulers/generateTransferDictionaries/status")).andExpect(content().string("\"TERMINATED\""));
        // the state is kept as a hidden local property, so a restart resumes it
        verify(context.getBean(LocalPropertyRepository.class), times(2)).save(any(LocalProperty.class));
    }

    @Test
    public void destroyedBeanStartsNoTransfer() throws Exception {
        // A new bean is autowired outside the context, so destroying it leaves the context's beans
        // running.
        TransferBean bean = new TransferBean();
        context.getAutowireCapableBeanFactory().autowireBean(bean);
        // Any transfer call would be recorded on this Mockito mock, which never() then rejects.
        DataTransfer transfer = mock(DataTransfer.class);
        bean.setTransfer(transfer);
        bean.setStoreWork(false);
        bean.setNeedLock(false);

        // destroy() comes before run(), and a run after destroy must not start a transfer.
        bean.destroy();
        bean.run();

        verify(transfer, never()).transfer(any(), any(), any());
    }

    @Test
    public void pincodesOfAnotherServerAddedDuringAnOpenTransactionFollowLaterClear() throws Exception {
        // store.sql creates the pincode tables in the store database.
        try (Connection connection = new DriverManagerDataSource(SERVER + "t42artixcsAll" + PARAMS).getConnection()) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("sql/store.sql"));
        }
        // Servers 1 and 2 each get a connection info whose terminal id has the cluster prefix
        // t42:, and the later verify expects terminal T2 without it.
        for (String serverId : new String[]{"1", "2"}) {
            AccountingConnectionInfo info = new AccountingConnectionInfo();
            info.setHost("127.0.0.1");
            info.setPortAdmin(7792);
            info.setPortLogic(7791);
            info.setTimeout(3000L);
            info.setTerminalIds(Collections.singletonList("t42:T" + serverId));
            when(context.getBean(AccountingConnectionInfoRepository.class).findOne(serverId)).thenReturn(info);
        }
        AccountPincodeBean pincodeBean = context.getBean(AccountPincodeBean.class);
        // The real helper is kept so the finally block can put it back, because the context and
        // this bean are shared by later tests.
        Object methods = ReflectionTestUtils.getField(pincodeBean, "accountingMethodsUtils");
        AccountingMethodsUtils accounting = mock(AccountingMethodsUtils.class);
        ReflectionTestUtils.setField(pincodeBean, "accountingMethodsUtils", accounting);
        TransferBean transfer = context.getBean("accountPincodeTransferBean", TransferBean.class);
        // A separate connection with autocommit off: its insert leaves a transaction open on
        // t42settings during the first run.
        try (Connection open = new DriverManagerDataSource(SERVER + "t42settings" + PARAMS).getConnection()) {
            // a transaction still open: rows written after its start wait for the next run
            open.setAutoCommit(false);
            try (Statement statement = open.createStatement()) {
                statement.execute("INSERT INTO extlocktable (storeId, lockedBy) VALUES ('open', 'OUTSIDE')");
            }
            // The ADD for server 2 is written while that transaction is open.
            jdbc.execute("INSERT INTO t42artixcsAll.accountpincodeTemp (number, pincode, serverId, transferAction)"
                    + " VALUES ('7001', '1234', '2', 'ADD')");
            // The sleep makes the CLEAR for server 1 come later than the ADD.
            Thread.sleep(50);
            jdbc.execute("INSERT INTO t42artixcsAll.accountpincodeTemp (number, serverId, transferAction) VALUES ('', '1', 'CLEAR')");
            // The first run happens while the transaction is still open; the rollback afterwards
            // leaves no lock row behind.
            transfer.run();
            open.rollback();
        }
        try {
            // the transaction start is read in whole seconds
            Thread.sleep(1100);
            // The second run must still deliver server 2's ADD, even though server 1's CLEAR came
            // after it.
            transfer.run();

            // Server id "2" and terminal "T2" show the pincodes went to server 2's terminal.
            verify(accounting).addPincodes(any(), eq("2"), anyListOf(Pincode.class), eq("T2"));
        } finally {
            // Restoring the field in finally keeps later tests on the real helper even if the
            // verify fails.
            ReflectionTestUtils.setField(pincodeBean, "accountingMethodsUtils", methods);
        }
    }

    @Test
    public void pincodeDeletedAndAddedAgainInOneWindowStays() throws Exception {
        try (Connection connection = new DriverManagerDataSource(SERVER + "t42artixcsAll" + PARAMS).getConnection()) {
            ScriptUtils.executeSqlScript(connection, new ClassPathResource("sql/store.sql"));
        }
        // The Thrift thread-pool server listens on a free port; serve() blocks, so it runs on its
        // own thread.
        AccountingServerStandIn standIn = new AccountingServerStandIn();
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket).processor(standIn));
        new Thread(server::serve).start();
        AccountingConnectionInfo info = new AccountingConnectionInfo();
        info.setHost("127.0.0.1");
        // Admin and logic calls both go to the one server port.
        info.setPortAdmin(socket.getServerSocket().getLocalPort());
        info.setPortLogic(socket.getServerSocket().getLocalPort());
        info.setTimeout(3000L);
        info.setTerminalIds(Collections.singletonList("t42:T3"));
        when(context.getBean(AccountingConnectionInfoRepository.class).findOne("3")).thenReturn(info);
        // Three actions on number 8001 at −3, −2 and −1 minutes, with millisecond timestamps from
        // NOW(3): ADD 1111, DELETE, ADD 2222. After one run the server holds only 8001→2222, so
        // they are applied in time order.
        jdbc.execute("INSERT INTO t42artixcsAll.accountpincodeTemp (number, pincode, serverId, transferAction, update_time) VALUES"
                + " ('8001', '1111', '3', 'ADD', NOW(3) - INTERVAL 3 MINUTE), ('8001', NULL, '3', 'DELETE', NOW(3) - INTERVAL 2 MINUTE),"
                + " ('8001', '2222', '3', 'ADD', NOW(3) - INTERVAL 1 MINUTE)");
        try {
            context.getBean("accountPincodeTransferBean", TransferBean.class).run();

            assertEquals(Collections.singletonMap("8001", "2222"), ReflectionTestUtils.getField(standIn, "pincodes"));
        } finally {
            // Stopping in finally ends the serving thread even when the assertion fails.
            server.stop();
        }
    }

    @Test
    public void clientOfUnknownAccountingServerIsNotFound() throws Exception {
        try {
            // No connection info is stubbed for server 9, so the Mockito mock returns null. The
            // client lookup must then fail with an ExecutionException caused by LocationNotFound;
            // reaching fail() means it did not.
            context.getBean(AccountPincodeBean.class).getAccountingAdminClient("9");
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof LocationNotFound);
        }
    }
}
