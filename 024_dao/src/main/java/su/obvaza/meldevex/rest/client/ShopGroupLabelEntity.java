/*
 * Sends shop group label operations to the shopGroupLabels resource of the REST client. Add and
 * update return the label the server sends back. Reads cover one label by name, its existence,
 * counts, and lists that are full, paged, filtered by cluster, or restricted to non-system groups.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;

public class ShopGroupLabelEntity {

    private final RestClient restClient;

    ShopGroupLabelEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public ShopGroupLabel addShopGroupLabel(ShopGroupLabel shopGroupLabel) {
        // Unlike most entities in this package, add and update return the label from the response
        // rather than nothing.
        return restClient.call(HttpMethod.POST, shopGroupLabel, ShopGroupLabel.class, "shopGroupLabels");
    }

    public ShopGroupLabel updateShopGroupLabel(String name, ShopGroupLabel shopGroupLabel) {
        return restClient.call(HttpMethod.PUT, shopGroupLabel, ShopGroupLabel.class, "shopGroupLabels/{name}", name);
    }

    public void removeShopGroupLabel(String name) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "shopGroupLabels/{name}", name);
    }

    public Boolean existsShopGroupLabel(String id) {
        // The parameter is named id, but it fills the same path segment that get and update fill
        // with a name.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "shopGroupLabels/{id}/exists", id);
    }

    public Long countShopGroupLabel() {
        return restClient.call(HttpMethod.GET, null, Long.class, "shopGroupLabels/count");
    }

    public Long countNotSystem() {
        // withSystemGroups=false is fixed in the path, so both this count and findNotSystem below
        // always leave out system groups, and no variant here asks for system groups alone.
        return restClient.call(HttpMethod.GET, null, Long.class, "shopGroupLabels/count?withSystemGroups=false");
    }

    public ShopGroupLabel getShopGroupLabel(String name) {
        return restClient.call(HttpMethod.GET, null, ShopGroupLabel.class, "shopGroupLabels/{name}", name);
    }

    public List<ShopGroupLabel> getShopGroupLabels() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopGroupLabel>>() {}, "shopGroupLabels");
    }

    public List<ShopGroupLabel> getShopGroupLabels(int page, int size) {
        // page and size go into the query as given, with no range check here.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopGroupLabel>>() {}, "shopGroupLabels?page={page}&size={size}", page, size);
    }

    public List<ShopGroupLabel> getShopGroupLabels(String clusterId) {
        // This filters by cluster, and like the other lists it relies on the anonymous
        // ParameterizedTypeReference to keep the ShopGroupLabel element type.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopGroupLabel>>() {}, "shopGroupLabels?clusterId={clusterId}", clusterId);
    }

    public List<ShopGroupLabel> findNotSystem() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopGroupLabel>>() {}, "shopGroupLabels?withSystemGroups=false");
    }
}
