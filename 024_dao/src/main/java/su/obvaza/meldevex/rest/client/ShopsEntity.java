/*
 * Sends shop operations to the shops resource of the REST client. Shops are added by POST and are
 * updated, deleted, checked and read by code in the path. List reads use query filters for root
 * shops, group, cluster, code, shop label or exchange type, and a state read takes an element
 * name.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.ShopState;

public class ShopsEntity {

    private final RestClient restClient;

    ShopsEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addShop(ShopInfo shopInfo) {
        // The Void response type means add, update and delete return nothing to the caller.
        restClient.call(HttpMethod.POST, shopInfo, Void.class, "shops");
    }

    public void updateShop(String code, ShopInfo shopInfo) {
        restClient.call(HttpMethod.PUT, shopInfo, Void.class, "shops/{code}", code);
    }

    public void delShop(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "shops/{code}", code);
    }

    public Boolean existsShops(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "shops/{code}/exists", code);
    }

    public Long countShops() {
        return restClient.call(HttpMethod.GET, null, Long.class, "shops/count");
    }

    public ShopInfo getShop(String code) {
        return restClient.call(HttpMethod.GET, null, ShopInfo.class, "shops/{code}", code);
    }

    public List<ShopInfo> getRootShops() {
        // rootShops=true is fixed in the path; there is no form here that passes false.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?rootShops=true");
    }

    public List<ShopInfo> getShopsByGroupCode(String groupCode) {
        // The group code is sent under the query name groupId.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?groupId={groupCode}", groupCode);
    }

    public List<ShopInfo> findByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?clusterId={clusterId}", clusterId);
    }

    public List<ShopInfo> findByCode(String shopCode) {
        // This returns a list through the shopCode query filter, whereas getShop returns a single
        // ShopInfo from the code path segment.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?shopCode={shopCode}", shopCode);
    }

    public List<ShopInfo> findByShopLabelId(String shopLabelId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?shopLabelId={shopLabelId}", shopLabelId);
    }

    public List<ShopInfo> getShopsByExchangeType(String exchangeType) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops?exchangeType={exchangeType}", exchangeType);
    }

    public List<ShopInfo> getShopInfosList() {
        // With no query parameter, this fetches every shop.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopInfo>>() {}, "shops");
    }

    public ShopState getShopState(String code, String element) {
        // The shop code goes in the path and the element in the query, so one state endpoint
        // serves any element name passed in.
        return restClient.call(HttpMethod.GET, null, ShopState.class, "shops/{code}/state?element={element}", code, element);
    }
}
