/*
 * Sends security permission operations to the securityPermissions resource of the REST client,
 * keyed by an Integer id in the path. Permissions are added by POST, updated by PUT and removed by
 * DELETE, and GET reads one permission, its existence, the count or the full list.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;

public class SecurityPermissionEntity {

    private final RestClient restClient;

    SecurityPermissionEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addSecurityPermission(SecurityPermission securityPermission) {
        // The Void response type means add returns nothing, so the caller gets no server-assigned
        // id back from this call.
        restClient.call(HttpMethod.POST, securityPermission, Void.class, "securityPermissions");
    }

    public void updateSecurityPermission(Integer id, SecurityPermission securityPermission) {
        // The Integer id goes into the path as given, and the permission travels in the PUT body.
        restClient.call(HttpMethod.PUT, securityPermission, Void.class, "securityPermissions/{id}", id);
    }

    public void removeSecurityPermission(Integer id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "securityPermissions/{id}", id);
    }

    public Boolean existsSecurityPermission(Integer id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "securityPermissions/{id}/exists", id);
    }

    public Long countSecurityPermissions() {
        return restClient.call(HttpMethod.GET, null, Long.class, "securityPermissions/count");
    }

    public SecurityPermission getSecurityPermission(Integer id) {
        return restClient.call(HttpMethod.GET, null, SecurityPermission.class, "securityPermissions/{id}", id);
    }

    public List<SecurityPermission> getSecurityPermissions() {
        // The full list is fetched in one request; there is no paging or filter variant here.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityPermission>>() {}, "securityPermissions");
    }
}
