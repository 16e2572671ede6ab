/*
 * Runs CashCommunicationImpl against a real Thrift server started in this process on a free port,
 * then checks the calls that server recorded. setUp starts the server on a daemon thread and
 * points the communication at the same port. It also gives the communication a settings holder
 * backed by a local Settings object and builds a cash under a shop. Each test reads
 * cashAgent.received, which holds one string per call.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

import org.apache.thrift.server.TServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.cash.CashStandIn;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * CashCommunicationImpl against the cash stand-in's Thrift server on a free local port.
 */
public class CashCommunicationImplTest {

    private final CashStandIn cashAgent = new CashStandIn();
    /**
     * This object is shared with the holder below, so settings.put in a test changes what
     * getCurrent hands the communication.
     */
    private final Settings settings = new Settings();
    private final CashCommunicationImpl communication = new CashCommunicationImpl();
    private TServer server;
    private Cash cash;

    @Before
    public void setUp() throws Exception {
        int port = freePort();
        server = CashStandIn.start(cashAgent, port);
        // serve blocks until stop is called, so it runs on its own thread. Daemon status keeps
        // that thread from holding the JVM open.
        Thread serving = new Thread(server::serve);
        serving.setDaemon(true);
        serving.start();

        communication.setPort(port);
        communication.setCashLifeTimeHours(1);
        communication.setSettingsHolder(new SettingsHolder() {
            public Settings getCurrent() { return settings; }
            public boolean reset() { return false; }
            public void updateProperty(String section, String key, String value) { }
            public boolean updateCache(String hostName, String cacheName, String factor) { return false; }
        });
        communication.init();

        Shop shop = new Shop();
        shop.setCode("shop-1");
        shop.setDisplayCode("101");
        cash = new Cash();
        cash.setCode("cash-1");
        cash.setDisplayCode("7");
        cash.setIp("127.0.0.1");
        // The tests expect the shop's code and display code to become shopId and shopCode in the
        // sent config, and the cash's code and display code to become cashId and cashCode.
        cash.setParent(shop);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pingsCashAndSendsItDictionaryLocation() {
        assertTrue(communication.ping(cash) >= 0);

        // startLoad should return true once the server has accepted a load call carrying this URL
        // and a SyncConfigInfo.
        assertTrue(communication.startLoad(cash, null, "http://127.0.0.1:8080/dict/101/7.zip"));

        assertEquals(1, cashAgent.received.size());
        String call = cashAgent.received.get(0);
        assertTrue(call, call.startsWith("load http://127.0.0.1:8080/dict/101/7.zip SyncConfigInfo("));
        assertTrue(call, call.contains("shopId:shop-1, shopCode:101, cashId:cash-1, cashCode:7"));
        // callback host is the local address that reached the cash
        assertTrue(call, call.contains("httpHostCS:127.0.0.1, httpPortCS:8080"));
        assertTrue(call, call.contains("isRewriteConfig:true"));
    }

    @Test
    public void sendDebugSaleStatusSettingHasThreeStates() {
        // Three loads are sent: with the setting absent, set to "verbose", and set to "off". The
        // asserts below read the recorded calls in that order.
        assertTrue(communication.startLoad(cash, null, "a"));
        settings.put(Settings.SEND_DEBUG_SALE_STATUS, "verbose");
        assertTrue(communication.startLoad(cash, null, "b"));
        settings.put(Settings.SEND_DEBUG_SALE_STATUS, "off");
        assertTrue(communication.startLoad(cash, null, "c"));

        assertTrue(cashAgent.received.get(0).contains("isSendDebugSaleStatus:false, isEnabledSendSaleState:true"));
        assertTrue(cashAgent.received.get(1).contains("isSendDebugSaleStatus:true, isEnabledSendSaleState:true"));
        assertTrue(cashAgent.received.get(2).contains("isSendDebugSaleStatus:false, isEnabledSendSaleState:false"));
    }

    @Test
    public void unreachableCashAnswersMinusOneAndIsNotLoaded() throws IOException {
        // The freed port has no listener, and the shorter timeout bounds how long ping and
        // startLoad wait.
        communication.setPort(freePort());
        communication.setTimeout(1000);

        assertEquals(Long.valueOf(-1), communication.ping(cash));
        assertFalse(communication.startLoad(cash, null, "x"));
        // Nothing arrived, because the server listens on the other port.
        assertEquals(Collections.emptyList(), cashAgent.received);
    }

    private static int freePort() throws IOException {
        // Port 0 makes the OS choose a free port. try-with-resources closes the socket before the
        // number is returned, so the server can then bind to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
