/*
 * Sends security role operations to the securityRoles resource of the REST client, using the role
 * name as the key in the path for update, remove, exists and get. Roles are added by POST, and the
 * count and full list are read by GET.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;

public class SecurityRoleEntity {

    private final RestClient restClient;

    SecurityRoleEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addSecurityRole(SecurityRole securityRole) {
        restClient.call(HttpMethod.POST, securityRole, Void.class, "securityRoles");
    }

    public void updateSecurityRole(String roleName, SecurityRole securityRole) {
        // The role name is the path key and the role is the body; nothing here compares the two.
        restClient.call(HttpMethod.PUT, securityRole, Void.class, "securityRoles/{roleName}", roleName);
    }

    public void removeSecurityRole(String roleName) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "securityRoles/{roleName}", roleName);
    }

    public Boolean existsSecurityRole(String roleName) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "securityRoles/{roleName}/exists", roleName);
    }

    public Long countSecurityRoles() {
        // The count and the full list both read the same resource without filters.
        return restClient.call(HttpMethod.GET, null, Long.class, "securityRoles/count");
    }

    public SecurityRole getSecurityRole(String roleName) {
        return restClient.call(HttpMethod.GET, null, SecurityRole.class, "securityRoles/{roleName}", roleName);
    }

    public List<SecurityRole> getSecurityRoles() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityRole>>() {}, "securityRoles");
    }
}
