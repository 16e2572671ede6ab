package su.obvaza.meldevex.core.cashregistry.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * Saves a small tree (cluster, group, shop, two cashes) through the repositories, as the server's
 * repository configuration builds them, on an in-JVM MongoDB stand-in, and reads it back through
 * derived queries, custom fragments and the ObjectRepositoryCustom filters.
 */
public class TreeRepositoriesTest {

    private static MongoServer server;
    private static MongoClient client;
    private static AnnotationConfigApplicationContext context;

    @Configuration
    @EnableMongoRepositories(basePackages = "su.obvaza.meldevex.core.cashregistry.repository")
    static class Config {
        @Bean
        public MongoTemplate mongoTemplate() {
            return new MongoTemplate(client, "meldevex");
        }
    }

    @BeforeClass
    public static void start() {
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind("127.0.0.1", 0);
        client = new MongoClient(new ServerAddress(address));
        context = new AnnotationConfigApplicationContext(Config.class);

        Cluster cluster = new Cluster();
        cluster.setId("c1");
        cluster.setTitle("North");
        context.getBean(ClusterRepository.class).save(cluster);

        Group group = new Group();
        group.setId("g1");
        group.setCode("g1");
        group.setClusterId("c1");
        context.getBean(GroupRepository.class).save(group);

        Shop shop = new Shop();
        shop.setId("s1");
        shop.setCode("s1");
        shop.setTitle("Main street");
        shop.setClusterId("c1");
        shop.setParent(group);
        context.getBean(ShopRepository.class).save(shop);

        CashRepository cashes = context.getBean("cashRepositoryOriginal", CashRepository.class);
        for (String code : Arrays.asList("s1-1", "s1-2")) {
            Cash cash = new Cash();
            cash.setId(code);
            cash.setCode(code);
            cash.setTitle("Cash " + code);
            cash.setClusterId("c1");
            cash.setIp("10.0.0." + code.charAt(3));
            cash.setParent(shop);
            cashes.save(cash);
        }
    }

    @AfterClass
    public static void stop() {
        context.close();
        client.close();
        server.shutdown();
    }

    private static Set<String> codes(List<Cash> cashes) {
        return cashes.stream().map(Cash::getCode).collect(Collectors.toSet());
    }

    @Test
    public void derivedAndCustomQueriesReadTheTree() {
        CashRepository cashes = context.getBean(CashRepository.class);
        assertEquals("s1-2", cashes.findByIp("10.0.0.2").getCode());
        assertEquals("s1", cashes.findByCode("s1-1").getParent().getCode());
        assertEquals(codes(cashes.findAll()), codes(cashes.findByParentCode("s1")));
        assertEquals(2, cashes.getCountByParentCode("s1"));
        assertTrue(cashes.existsByIp("10.0.0.1"));
        assertEquals(Collections.singletonList("g1"),
                context.getBean(ShopRepository.class).findByClusterId("c1").stream()
                        .map(shop -> shop.getParent().getCode()).collect(Collectors.toList()));
    }

    @Test
    public void filtersOfObjectRepositoryCustom() {
        CashRepository cashes = context.getBean(CashRepository.class);
        // a reference-id filter on the parent shop
        assertEquals(2, cashes.find(new FilterBuilder().addRef("parent", "s1").build(), ObjectConverterType.FULL).size());
        // a string filter (regular expression) together with the cluster
        List<Cash> found = cashes.find(new FilterBuilder().add("title", "-2$", true).add("clusterId", "c1").build(),
                ObjectConverterType.FULL);
        assertEquals(Collections.singleton("s1-2"), codes(found));
        assertEquals(Collections.singleton("s1-1"),
                cashes.findIds(new FilterBuilder().add("code", Collections.singletonList("s1-2"), true).build()));
        // filters that match nothing
        assertEquals(0, cashes.count(new FilterBuilder().addRef("parent", "s2").build()));
        assertTrue(cashes.find(new FilterBuilder().add("title", "Cash s9").build(), ObjectConverterType.SHORT).isEmpty());
    }
}
