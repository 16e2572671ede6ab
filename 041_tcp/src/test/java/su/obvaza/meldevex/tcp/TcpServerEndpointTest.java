package su.obvaza.meldevex.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.integration.ip.tcp.connection.AbstractServerConnectionFactory;

import stubs.pricechecker.PriceCheckerStandIn;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PriceCheckerType;
import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;

/**
 * The price-checker TCP server on a free port, asked by the price-checker stand-in from 127.0.0.1.
 */
public class TcpServerEndpointTest {

    /**
     * The context is closed in tearDown so the listening socket and its threads are released.
     */
    private AnnotationConfigApplicationContext context;

    @After
    public void tearDown() {
        context.close();
    }

    @Test
    public void answersBarcodeRequestsWithPriceOrNotFound() throws Exception {
        // The port comes from a socket bound to port 0 and then closed.
        int port = freePort();
        PriceChecker checker = new PriceChecker();
        checker.setCode("pc-1");
        checker.setType(PriceCheckerType.SHTRIH_PRICECHECKER_2D);
        PriceInfo milk = new PriceInfo();
        milk.setBarcode("4600000000017");
        milk.setName("Молоко");
        milk.setPrice(new BigDecimal("12.50"));
        Settings settings = new Settings();

        context = new AnnotationConfigApplicationContext();
        // addFirst puts this source ahead of all others, so meldevex.tcp.port takes this value.
        context.getEnvironment().getPropertySources().addFirst(
                new MapPropertySource("test", Collections.singletonMap("meldevex.tcp.port", port)));
        // Ready-made singletons are registered before refresh, so the server beans are wired to
        // them without any repository layer.
        context.getBeanFactory().registerSingleton("priceCheckerRepositoryService",
                repository(PriceCheckerRepository.class, "findByIp", args -> "127.0.0.1".equals(args[0]) ? checker : null));
        context.getBeanFactory().registerSingleton("priceTagRepositoryOriginal",
                repository(PriceTagRepository.class, "findPriceInfoByPriceObjectIdAndBarcode",
                        args -> "pc-1".equals(args[0]) && milk.getBarcode().equals(args[1]) ? milk : null));
        // Only getCurrent does anything here: it returns the empty Settings; the other methods do
        // nothing and return false.
        context.getBeanFactory().registerSingleton("settingsHolder", new SettingsHolder() {
            public Settings getCurrent() { return settings; }
            public boolean reset() { return false; }
            public void updateProperty(String section, String key, String value) { }
            public boolean updateCache(String hostName, String cacheName, String factor) { return false; }
        });
        // The formatter is the real class, so the reply text is built by the same formatting the
        // service uses.
        context.getBeanFactory().registerSingleton("priceTagDataFormatter", new PriceTagDataFormatter());
        // refresh creates the connection factory and starts listening on the configured port.
        context.register(TcpServerConfiguration.class, TcpServerEndpoint.class, MessageSerializer.class);
        context.refresh();
        AbstractServerConnectionFactory factory = context.getBean(AbstractServerConnectionFactory.class);
        // Waits up to 50 × 100 ms for the factory to listen, ending early once it does.
        for (int i = 0; i < 50 && !factory.isListening(); i++) {
            Thread.sleep(100);
        }
        assertTrue(factory.isListening());

        // The price keeps its scale of 2 from new BigDecimal("12.50") in the reply.
        assertEquals("Молоко:\n12.50 руб", PriceCheckerStandIn.ask("127.0.0.1", port, "4600000000017"));
        // This barcode is not known to the lookup proxy, which returns null, so the reply is the
        // not-found text.
        assertEquals("Товар не найден", PriceCheckerStandIn.ask("127.0.0.1", port, "4600000000024"));
    }

    /**
     * Computes the return value of the one answered repository method from its call arguments.
     */
    private interface Answer {
        Object answer(Object[] args);
    }

    /**
     * Builds a proxy of a repository interface that answers only the named method through the
     * Answer. toString, hashCode and equals get identity-based results, so the proxy can be logged
     * and kept in hash-based collections. Any other method throws UnsupportedOperationException
     * naming it, so an unexpected call fails the test.
     */
    private static <T> T repository(Class<T> type, String methodName, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals(methodName)) {
                return answer.answer(args);
            }
            switch (method.getName()) {
                case "toString": return type.getSimpleName();
                case "hashCode": return System.identityHashCode(proxy);
                // equals compares by reference only, so a proxy equals just itself.
                case "equals": return proxy == args[0];
                default: break;
            }
            throw new UnsupportedOperationException(method.getName());
        }));
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
