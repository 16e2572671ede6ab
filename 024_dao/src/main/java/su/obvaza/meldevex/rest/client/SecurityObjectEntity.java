/*
 * Sends security object operations to the securityObjects resource of the REST client. Objects are
 * added by POST, and are updated, removed, checked and read by a String id in the path; lists can
 * be read whole, by class name or by parent id. Each method is one call on the held RestClient.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityObject;

public class SecurityObjectEntity {

    private final RestClient restClient;

    SecurityObjectEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addSecurityObject(SecurityObject securityObject) {
        restClient.call(HttpMethod.POST, securityObject, Void.class, "securityObjects");
    }

    /**
     * The id travels in the path and the object travels in the body; nothing here checks one
     * against the other.
     */
    public void updateSecurityObject(String id, SecurityObject securityObject) {
        restClient.call(HttpMethod.PUT, securityObject, Void.class, "securityObjects/{id}", id);
    }

    public void removeSecurityObject(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "securityObjects/{id}", id);
    }

    /**
     * The boxed Boolean is returned as it arrives from the client.
     */
    public Boolean existsSecurityObject(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "securityObjects/{id}/exists", id);
    }

    public Long countSecurityObjects() {
        return restClient.call(HttpMethod.GET, null, Long.class, "securityObjects/count");
    }

    public SecurityObject getSecurityObject(String id) {
        return restClient.call(HttpMethod.GET, null, SecurityObject.class, "securityObjects/{id}", id);
    }

    public List<SecurityObject> getSecurityObjects() {
        // The anonymous ParameterizedTypeReference subclass keeps the List element type, so items
        // come back as SecurityObject.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityObject>>() {}, "securityObjects");
    }

    /**
     * These two filters use path segments, class/{className} and parent/{parentId}, rather than
     * the query parameters that the scale and shop lists use.
     */
    public List<SecurityObject> getSecurityObjectsByClass(String className) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityObject>>() {}, "securityObjects/class/{className}", className);
    }

    public List<SecurityObject> getSecurityObjectsByParentId(String parentId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<SecurityObject>>() {}, "securityObjects/parent/{parentId}", parentId);
    }
}
