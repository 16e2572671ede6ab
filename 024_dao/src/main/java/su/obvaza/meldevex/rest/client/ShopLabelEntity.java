/*
 * Sends shop label operations to the shopLabels resource of the REST client. Labels are keyed by
 * code in the path, and add and update return the label the server sends back. Reads cover one
 * label by code, by name, or by name and group, plus counts and lists that are full, paged, by
 * shop group label, or restricted to non-system labels.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;

public class ShopLabelEntity {

    private final RestClient restClient;

    ShopLabelEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public ShopLabel addShopLabel(ShopLabel shopLabel) {
        // The label from the response is returned rather than the argument.
        return restClient.call(HttpMethod.POST, shopLabel, ShopLabel.class, "shopLabels");
    }

    public ShopLabel updateShopLabel(String code, ShopLabel shopLabel) {
        return restClient.call(HttpMethod.PUT, shopLabel, ShopLabel.class, "shopLabels/{code}", code);
    }

    public void removeShopLabel(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "shopLabels/{code}", code);
    }

    public Boolean existsShopLabel(String id) {
        // The parameter is named id but fills the same path segment that get, update and remove
        // fill with a code.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "shopLabels/{id}/exists", id);
    }

    public Long countShopLabels() {
        return restClient.call(HttpMethod.GET, null, Long.class, "shopLabels/count");
    }

    public Long countNotSystem() {
        // This query parameter is withSystemLabels, not the withSystemGroups used by the group
        // label entity, and false is fixed in the path here and in findNotSystem.
        return restClient.call(HttpMethod.GET, null, Long.class, "shopLabels/count?withSystemLabels=false");
    }

    public ShopLabel getShopLabel(String code) {
        return restClient.call(HttpMethod.GET, null, ShopLabel.class, "shopLabels/{code}", code);
    }

    public ShopLabel getShopLabelByName(String name) {
        // Name lookups go to shopLabels/one and expect a single label; the form below also adds
        // group to the query to narrow the match.
        return restClient.call(HttpMethod.GET, null, ShopLabel.class, "shopLabels/one?name={name}", name);
    }

    public ShopLabel getShopLabelByNameAndGroup(String name, String group) {
        return restClient.call(HttpMethod.GET, null, ShopLabel.class, "shopLabels/one?name={name}&group={group}", name, group);
    }

    public List<ShopLabel> getShopLabels() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopLabel>>() {}, "shopLabels");
    }

    public List<ShopLabel> getShopLabels(int page, int size) {
        // page and size pass into the query unchanged, with no range check here.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopLabel>>() {}, "shopLabels?page={page}&size={size}", page, size);
    }

    public List<ShopLabel> getShopLabels(String shopGroupLabel) {
        // The shop group label value is sent under the query name shopGroupLabel.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopLabel>>() {}, "shopLabels?shopGroupLabel={shopGroupLabel}", shopGroupLabel);
    }

    public List<ShopLabel> findNotSystem() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ShopLabel>>() {}, "shopLabels?withSystemLabels=false");
    }
}
