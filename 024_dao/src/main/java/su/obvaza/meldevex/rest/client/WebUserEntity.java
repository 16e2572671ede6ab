/*
 * Client for web user records on the remote service, under "webUsers". Unlike the other entity
 * clients, records are addressed by user name, not by id. Besides CRUD, existence and count, there
 * are list queries for all users, one page, one cluster or one department code.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

public class WebUserEntity {

    private final RestClient restClient;

    /**
     * Package-private constructor; instances come from this package only.
     */
    WebUserEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addWebUser(WebUser webUser) {
        restClient.call(HttpMethod.POST, webUser, Void.class, "webUsers");
    }

    public void updateWebUser(String name, WebUser webUser) {
        // The name fills the path and selects which user is updated; the body carries the new
        // state.
        restClient.call(HttpMethod.PUT, webUser, Void.class, "webUsers/{name}", name);
    }

    public void removeWebUser(String name) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "webUsers/{name}", name);
    }

    public Boolean existsWebUser(String name) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "webUsers/{name}/exists", name);
    }

    public Long countWebUsers() {
        return restClient.call(HttpMethod.GET, null, Long.class, "webUsers/count");
    }

    public WebUser getWebUser(String name) {
        return restClient.call(HttpMethod.GET, null, WebUser.class, "webUsers/{name}", name);
    }

    public List<WebUser> getWebUsers() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<WebUser>>() {}, "webUsers");
    }

    public List<WebUser> getWebUsers(int page, int size) {
        // Only the paged query adds the fixed withoutSecurityRole=true parameter, so the paged and
        // unpaged lists are different requests beyond paging.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<WebUser>>() {}, "webUsers?page={page}&size={size}&withoutSecurityRole=true", page, size);
    }

    public List<WebUser> findByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<WebUser>>() {}, "webUsers?clusterId={clusterId}", clusterId);
    }

    public List<WebUser> findByDeptCode(String deptCode) {
        // The department code is sent as the deptCode query parameter on the same path as the
        // other list queries.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<WebUser>>() {}, "webUsers?deptCode={deptCode}", deptCode);
    }
}
