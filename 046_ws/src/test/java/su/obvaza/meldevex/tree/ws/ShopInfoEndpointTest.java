/*
 * Drives shop-info and shop-label-delete SOAP requests through a MockWebServiceClient. It is built
 * on a small Spring context that holds the endpoint, the ObjectFactory and mocked repositories.
 * setUp gives every test one shop S1 with label L1, which belongs to a group, and label L3, which
 * has none. The tests expect the grouped label to survive both replacement and deletion. Each test
 * matches the exact response payload, then checks what the endpoint handed to the shop
 * repository's save method.
 */
package su.obvaza.meldevex.tree.ws;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.ws.test.server.RequestCreators.withPayload;
import static org.springframework.ws.test.server.ResponseMatchers.payload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.transform.Source;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.ws.config.annotation.EnableWs;
import org.springframework.ws.test.server.MockWebServiceClient;
import org.springframework.xml.transform.StringSource;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.tree.ws.beans.ObjectFactory;

/**
 * Tree SOAP jobs through the endpoint as Spring-WS dispatches them; the repositories (REST clients of
 * the central server in the running service) are played by mocks.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = ShopInfoEndpointTest.Config.class)
public class ShopInfoEndpointTest {

    /**
     * Default namespace of every request and response element; the payload matcher compares
     * namespaces too, so each literal document carries it.
     */
    private static final String NS = "xmlns='http://meldevex.obvaza.su/tree/ws/beans'";

    @EnableWs
    @Configuration
    static class Config {
        @Bean ShopInfoEndpoint shopInfoEndpoint() { return new ShopInfoEndpoint(); }
        @Bean ObjectFactory objectFactory() { return new ObjectFactory(); }
        @Bean ShopRepository shopRepository() { return mock(ShopRepository.class); }
        @Bean ShopLabelRepository shopLabelRepository() { return mock(ShopLabelRepository.class); }
        @Bean OrganizationRepository organizationRepository() { return mock(OrganizationRepository.class); }
        @Bean UnloadElementRepository unloadElementRepository() { return mock(UnloadElementRepository.class); }
        @Bean WebUserRepository webUserRepository() { return mock(WebUserRepository.class); }
        @Bean VendorRepository vendorRepository() { return mock(VendorRepository.class); }
    }

    @Autowired
    private ApplicationContext context;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private ShopLabelRepository shopLabelRepository;

    private MockWebServiceClient client;
    private Shop shop;
    private ShopLabel systemLabel;
    private ShopLabel plainLabel;

    @Before
    public void setUp() {
        // The runner caches the context between tests, so these mock singletons keep calls and
        // stubbings from earlier tests. Clearing them first keeps the single-call save
        // verifications exact.
        reset(shopRepository, shopLabelRepository);
        // The client is built from the context so it finds the endpoint mappings registered by
        // @EnableWs.
        client = MockWebServiceClient.createClient(context);
        ShopGroupLabel group = new ShopGroupLabel();
        group.setName("SHOP_GROUP");
        systemLabel = label("L1", group);
        plainLabel = label("L3", null);
        // The labels sit in a mutable list so the endpoint can change them during a test.
        shop = Shop.builder().code("S1").title("Old").shopLabels(new ArrayList<>(Arrays.asList(systemLabel, plainLabel))).build();
        // Every lookup of S1 returns this same instance, so changes the endpoint makes appear both
        // in shop and in what gets saved.
        when(shopRepository.findByCode("S1")).thenReturn(Arrays.asList(shop));
    }

    private static ShopLabel label(String code, ShopGroupLabel group) {
        ShopLabel label = new ShopLabel();
        label.setCode(code);
        label.setShopGroupLabel(group);
        return label;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void shopInfoRequestUpdatesTitleAndReplacesNonSystemLabels() {
        ShopLabel newLabel = label("L2", null);
        // The endpoint resolves label ids from the request through findOne; L2 is stubbed only in
        // this test.
        when(shopLabelRepository.findOne("L2")).thenReturn(newLabel);
        Source request = new StringSource("<shopInfoRequest " + NS + "><shopInfo><code>S1</code>"
                + "<title>New title</title><shopLabels><shopLabelId>L2</shopLabelId></shopLabels>"
                + "</shopInfo></shopInfoRequest>");

        // One item that succeeds gives successCount 1, failCount 0, totalCount 1 and description
        // OK.
        client.sendRequest(withPayload(request)).andExpect(payload(new StringSource(
                "<shopInfoResponse " + NS + "><successCount>1</successCount><failCount>0</failCount>"
                        + "<description>OK</description><totalCount>1</totalCount></shopInfoResponse>")));

        // save receives an Iterable of shops; the raw captor type is why the method suppresses
        // unchecked warnings.
        ArgumentCaptor<Iterable> saved = ArgumentCaptor.forClass(Iterable.class);
        verify(shopRepository).save(saved.capture());
        Shop savedShop = (Shop) saved.getValue().iterator().next();
        assertEquals("New title", savedShop.getTitle());
        // L3, the label without a group, is dropped and L2 is added after the kept L1; list
        // equality also checks this order.
        assertEquals(Arrays.asList(systemLabel, newLabel), savedShop.getShopLabels());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nilTitleRejectsOnlyItsItemAndTheNextItemIsStillUpdated() {
        // xsi:nil makes the first title present but empty, which the endpoint reports as length 0.
        Source request = new StringSource("<shopInfoRequest " + NS + " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'>"
                + "<shopInfo><code>S1</code><title xsi:nil='true'/></shopInfo>"
                + "<shopInfo><code>S1</code><title>New title</title></shopInfo></shopInfoRequest>");

        // The first item fails with errorCode 400 under its shop code and the second succeeds, so
        // the counts are 1 and 1 out of 2 and the description becomes Success with errors.
        client.sendRequest(withPayload(request)).andExpect(payload(new StringSource(
                "<shopInfoResponse " + NS + "><successCount>1</successCount><failCount>1</failCount>"
                        + "<description>Success with errors</description><errorItems><shopcode>S1</shopcode><errorCode>400</errorCode>"
                        + "<description>Title length must be from 1 to 100 symbols! Current length: 0</description></errorItems>"
                        + "<totalCount>2</totalCount></shopInfoResponse>")));

        // save is verified exactly once, and the saved shop carries the valid item's title.
        ArgumentCaptor<Iterable> saved = ArgumentCaptor.forClass(Iterable.class);
        verify(shopRepository).save(saved.capture());
        assertEquals("New title", ((Shop) saved.getValue().iterator().next()).getTitle());
    }

    @Test
    public void shopLabelDeleteRequestRemovesLabelButKeepsSystemOne() {
        // Deleting L3 returns success and saves the shop object itself, not an Iterable, leaving
        // only L1 in its list.
        client.sendRequest(withPayload(new StringSource("<shopLabelDeleteRequest " + NS + "><shopLabelDelete>"
                + "<shopCode>S1</shopCode><shopLabelId>L3</shopLabelId></shopLabelDelete></shopLabelDeleteRequest>")))
                .andExpect(payload(new StringSource("<shopLabelDeleteResponse " + NS + "><description>Successfully deleting shopLabel from the shop"
                        + "</description><success>true</success></shopLabelDeleteResponse>")));
        verify(shopRepository).save(shop);
        assertEquals(Arrays.asList(systemLabel), shop.getShopLabels());

        // This runs after the first deletion, so the shop now holds only L1; removing that grouped
        // label is refused with success false.
        client.sendRequest(withPayload(new StringSource("<shopLabelDeleteRequest " + NS + "><shopLabelDelete>"
                + "<shopCode>S1</shopCode><shopLabelId>L1</shopLabelId></shopLabelDelete></shopLabelDeleteRequest>")))
                .andExpect(payload(new StringSource("<shopLabelDeleteResponse " + NS + "><description>System shop label cannot be deleted"
                        + "</description><success>false</success></shopLabelDeleteResponse>")));
    }
}
