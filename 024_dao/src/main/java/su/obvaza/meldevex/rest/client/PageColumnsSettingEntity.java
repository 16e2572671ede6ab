/*
 * CRUD client for page column settings under pageColumnsSettings, keyed by string id. Besides add,
 * update, remove, exists, count and get, it lists every setting or only those for one class and
 * user pair. The writes ask for Void and drop the reply, and reads return null when the body is
 * empty.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.PageColumnsSettingInfo;

public class PageColumnsSettingEntity {

    private final RestClient restClient;

    PageColumnsSettingEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Sends the setting as the body. Any id the server may assign is not returned here.
     */
    public void addPageColumnsSetting(PageColumnsSettingInfo setting) {
        restClient.call(HttpMethod.POST, setting, Void.class, "pageColumnsSettings");
    }

    public void updatePageColumnsSetting(String id, PageColumnsSettingInfo setting) {
        restClient.call(HttpMethod.PUT, setting, Void.class, "pageColumnsSettings/{id}", id);
    }

    public void removePageColumnsSetting(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "pageColumnsSettings/{id}", id);
    }

    /**
     * The boxed Boolean comes back as received, so an empty reply gives null.
     */
    public Boolean existsPageColumnsSetting(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "pageColumnsSettings/{id}/exists", id);
    }

    public Long countPageColumnsSettings() {
        return restClient.call(HttpMethod.GET, null, Long.class, "pageColumnsSettings/count");
    }

    public PageColumnsSettingInfo getPageColumnsSetting(String id) {
        return restClient.call(HttpMethod.GET, null, PageColumnsSettingInfo.class, "pageColumnsSettings/{id}", id);
    }

    public List<PageColumnsSettingInfo> getPageColumnsSettings() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PageColumnsSettingInfo>>() {}, "pageColumnsSettings");
    }

    /**
     * The values go out under the query names class and user, in that order. Both placeholders are
     * always filled from the two arguments.
     */
    public List<PageColumnsSettingInfo> getPageColumnsSettings(String className, String userName) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PageColumnsSettingInfo>>() {}, "pageColumnsSettings?class={className}&user={userName}", className, userName);
    }
}
