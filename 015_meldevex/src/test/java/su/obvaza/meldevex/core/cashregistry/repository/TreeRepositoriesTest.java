/*
 * Builds the shared fixture once per class: an in-memory MongoDB server bound to a local address,
 * a client on that address, and a Spring context whose scanned repositories write through that
 * client. It then seeds the tree. Every test reads the same static context and data, and the later
 * tests add dictionary statuses, a last document date and a price tag under their own ids. Two
 * tests build services outside the context and put repository beans into their private fields by
 * reflection.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
import su.obvaza.meldevex.core.cashregistry.domain.PriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTag;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PriceForPriceTagPK;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;
import su.obvaza.meldevex.core.cashregistry.repository.impl.SaleInfoRepositorySimple;
import su.obvaza.meldevex.core.cashregistry.repository.info.LastDocumentDateRepository;
import su.obvaza.meldevex.service.tree.TreeElementsInformationImpl;

/**
 * Saves a small tree (cluster, group, shop, two cashes) through the repositories, as the server's
 * repository configuration builds them, on an in-JVM MongoDB stand-in, and reads it back through
 * derived queries, custom fragments and the ObjectRepositoryCustom filters. Also runs the custom
 * fragments that link dictionary statuses and keep the price-tag records.
 */
public class TreeRepositoriesTest {

    private static MongoServer server;
    private static MongoClient client;
    private static AnnotationConfigApplicationContext context;

    /**
     * Scanning the repository package lets Spring Data build the repository interfaces together
     * with their Impl classes; all data goes to the database named meldevex.
     */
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
        // Order matters here: the server must be bound before the client connects, and the client
        // must exist before the context calls mongoTemplate.
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        client = new MongoClient(new ServerAddress(address));
        context = new AnnotationConfigApplicationContext(Config.class);

        Cluster cluster = new Cluster();
        cluster.setClusterId("c1");
        cluster.setTitle("North");
        context.getBean(ClusterRepository.class).save(cluster);

        Group group = new Group();
        group.setCode("g1");
        group.setClusterId("c1");
        context.getBean(GroupRepository.class).save(group);

        Shop shop = new Shop();
        shop.setCode("s1");
        shop.setTitle("Main street");
        shop.setClusterId("c1");
        // The group is saved above, so reading this shop back can resolve its parent to g1, as
        // derivedAndCustomQueriesReadTheTree expects.
        shop.setParent(group);
        context.getBean(ShopRepository.class).save(shop);

        // Saves through the bean named cashRepositoryOriginal, while the tests read through the
        // CashRepository bean resolved by type.
        CashRepository cashes = context.getBean("cashRepositoryOriginal", CashRepository.class);
        for (String code : Arrays.asList("s1-1", "s1-2")) {
            Cash cash = new Cash();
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
        // Shuts down in the reverse order of start.
        context.close();
        client.close();
        server.shutdown();
    }

    /**
     * Returns a set, so comparisons ignore the order in which queries return the cashes.
     */
    private static Set<String> codes(List<Cash> cashes) {
        return cashes.stream().map(Cash::getCode).collect(Collectors.toSet());
    }

    @Test
    public void derivedAndCustomQueriesReadTheTree() {
        CashRepository cashes = context.getBean(CashRepository.class);
        assertEquals("s1-2", cashes.findByIp("10.0.0.2").getCode());
        assertEquals("s1", cashes.findByCode("s1-1").getParent().getCode());
        // Both seeded cashes sit under shop s1, so all cashes and the children of s1 form the same
        // set.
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
        // Per this assertion, a list value with the flag true selects the cashes whose code is
        // outside the list, so excluding s1-2 leaves s1-1.
        assertEquals(Collections.singleton("s1-1"),
                cashes.findIds(new FilterBuilder().add("code", Collections.singletonList("s1-2"), true).build()));
        // filters that match nothing
        assertEquals(0, cashes.count(new FilterBuilder().addRef("parent", "s2").build()));
        // No cash has the title "Cash s9", so the SHORT read returns an empty list.
        assertTrue(cashes.find(new FilterBuilder().add("title", "Cash s9").build(), ObjectConverterType.SHORT).isEmpty());
        // a SHORT read leaves the references unresolved, each holding the id of the referred object
        assertEquals("g1", context.getBean(ShopRepository.class).find(new FilterBuilder().add("clusterId", "c1").build(),
                ObjectConverterType.SHORT).get(0).getParent().getCode());
    }

    /** A filter state that sets no filter leaves the shops of a group in the filtered tree. */
    @Test
    public void filteredTreeWithoutFiltersShowsTheShops() throws Exception {
        // The service is created with new, outside the context, so its repositories are set by
        // reflection; each name must match a private field exactly, or getDeclaredField throws
        // NoSuchFieldException.
        TreeElementsInformationImpl tree = new TreeElementsInformationImpl();
        Object[][] fields = {{"groupRepository", GroupRepository.class}, {"shopRepository", ShopRepository.class},
                {"middleServerRepositoryService", MiddleServerRepository.class}};
        for (Object[] field : fields) {
            Field declared = TreeElementsInformationImpl.class.getDeclaredField((String) field[0]);
            declared.setAccessible(true);
            declared.set(tree, context.getBean((Class<?>) field[1]));
        }
        // A fresh SummaryTablePageRecord sets no filter, so the only shop of group g1 in cluster
        // c1 is expected.
        assertEquals(Collections.singletonList("s1"), tree.getFilteredShops("g1", new SummaryTablePageRecord(), false, "c1")
                .stream().map(Shop::getCode).collect(Collectors.toList()));
    }

    /** After a restart (empty cache) a new document date keeps the shift end date stored before. */
    @Test
    public void storedShiftEndDateSurvivesANewDocumentDate() throws Exception {
        Date shiftEnd = new Date(1_700_000_000_000L);
        // shiftEnd is stored in both date arguments under the id s1-1.
        context.getBean(LastDocumentDateRepository.class).save(new LastDocumentDate("s1-1", shiftEnd, shiftEnd));
        Field repository = SaleInfoRepositorySimple.class.getDeclaredField("lastDocumentDateRepository");
        repository.setAccessible(true);
        // A new instance built outside the context has nothing cached, which is the state after a
        // restart.
        SaleInfoRepositorySimple saleInfo = new SaleInfoRepositorySimple();
        repository.set(saleInfo, context.getBean(LastDocumentDateRepository.class));
        Cash cash = new Cash();
        cash.setCode("s1-1");

        // The new document date is 60 000 ms, one minute, after the stored shift end.
        saleInfo.setLastDocumentDate(cash, new Date(shiftEnd.getTime() + 60_000L));

        // The stored shift date must still be the earlier value.
        assertEquals(shiftEnd, context.getBean(LastDocumentDateRepository.class).findOne("s1-1").getShiftDate());
    }

    @Test
    public void dictionaryStatusesAreLinkedAndUnlinked() {
        DictGenerateRepository generates = context.getBean(DictGenerateRepository.class);
        DictCSLoadRepository loads = context.getBean(DictCSLoadRepository.class);
        // Saves two generation records for shop s1, then two load records for the same shop with
        // the dict types tmc and cards.
        for (String id : Arrays.asList("gen-1", "gen-2")) {
            DictGenerate generate = new DictGenerate();
            generate.setId(id);
            generate.setShopCode("s1");
            generates.save(generate);
        }
        for (String type : Arrays.asList("tmc", "cards")) {
            DictCSLoad load = new DictCSLoad();
            load.setId("load-" + type);
            load.setShopCode("s1");
            load.setDictTypes(Collections.singletonList(type));
            loads.save(load);
        }
        DictGenerate generate = generates.findOne("gen-1");

        // Of the requested types tmc and price, only load-tmc holds one; load-cards holds neither,
        // and no load holds price.
        assertEquals(Collections.singleton("load-tmc"), loads.findIdsByDictTypesAndShopCodeAndNotGenerate(Arrays.asList("tmc", "price"), "s1"));
        // The returned 1 is the number of load records linked to gen-1, the only load found by the
        // query above.
        assertEquals(1, loads.addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(generate, Arrays.asList("tmc", "price"), "s1"));
        assertEquals(Collections.singletonList("gen-1"), loads.findDictGenerateIdsFor("load-tmc"));
        assertEquals(Collections.singletonList("load-tmc"),
                loads.findByDictGenerateId("gen-1").stream().map(DictCSLoad::getId).collect(Collectors.toList()));
        // gen-2 was never linked, so it is the only unlinked generation of shop s1.
        assertEquals(Collections.singletonList("gen-2"),
                generates.findUnlinkedByShop("s1").stream().map(DictGenerate::getId).collect(Collectors.toList()));

        // Unlinking gen-1 from load-tmc leaves that load with no generation ids.
        loads.removeDictGenerateFromDictCSLoad(generate, "load-tmc");
        assertTrue(loads.findDictGenerateIdsFor("load-tmc").isEmpty());
    }

    @Test
    public void priceTagRecordGivesThePriceInForce() {
        PriceTagRepository priceTags = context.getBean(PriceTagRepository.class);
        PriceTag priceTag = new PriceTag();
        priceTag.setPriceObjectId("pc1");
        priceTag.setBarcode("460");
        priceTag.setBarcodeIsSet(true);
        priceTag.setNameFromBarcode("Milk");
        priceTag.getPricesForPriceTag().setPriceFromBarcode(new BigDecimal("50"));
        PriceForPriceTag reprice = new PriceForPriceTag();
        reprice.setPk(new PriceForPriceTagPK());
        reprice.getPk().setBarcode("460");
        reprice.getPk().setDocumentId("d1");
        reprice.getPk().setDoctype(1);
        reprice.setPrice(new BigDecimal("45"));
        // The repricing to 45 took effect one day (86 400 000 ms) before now, so it is the price
        // in force over the barcode price of 50.
        reprice.setEffectivedate(new Date(System.currentTimeMillis() - 86_400_000L));
        priceTag.getPricesForPriceTag().getPrices().add(reprice);
        priceTags.save(priceTag);

        assertEquals("Milk", priceTags.findPriceInfoByPriceObjectIdAndBarcode("pc1", "460").getName());
        // compareTo is used because BigDecimal.equals also compares scale, so 45 and 45.00 would
        // not be equal.
        assertEquals(0, new BigDecimal("45").compareTo(priceTags.findPriceInfoByPriceObjectIdAndBarcode("pc1", "460").getPrice()));
        priceTags.removePriceForPriceTag("pc1", "460", "d1", 1);
        // Removing document d1 by its object id, barcode and doctype leaves the barcode price of
        // 50.
        assertEquals(0, new BigDecimal("50").compareTo(priceTags.findPriceInfoByPriceObjectIdAndBarcode("pc1", "460").getPrice()));
        // with the barcode cleared the record holds nothing any more and is removed
        priceTags.clearPriceTagsFromBarcode("pc1");
        assertNull(priceTags.findPriceInfoByPriceObjectIdAndBarcode("pc1", "460"));
    }
}
