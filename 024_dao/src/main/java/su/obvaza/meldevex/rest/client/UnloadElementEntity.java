/*
 * Client for unload element records on the remote service. It covers add, update, remove,
 * existence, count and several list queries, each forwarded as one RestClient call to a path under
 * "unloadElements". Writes return nothing. Reads decode into UnloadElement, Boolean, Long or a
 * List<UnloadElement> through a ParameterizedTypeReference.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;

public class UnloadElementEntity {

    private final RestClient restClient;

    /**
     * Package-private, so only classes in this package create this client.
     */
    UnloadElementEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addUnloadElement(UnloadElement unloadElement) {
        restClient.call(HttpMethod.POST, unloadElement, Void.class, "unloadElements");
    }

    public void updateUnloadElement(String id, UnloadElement unloadElement) {
        restClient.call(HttpMethod.PUT, unloadElement, Void.class, "unloadElements/{id}", id);
    }

    public void removeUnloadElement(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "unloadElements/{id}", id);
    }

    public Boolean existsUnloadElement(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "unloadElements/{id}/exists", id);
    }

    public Long countUnloadElements() {
        return restClient.call(HttpMethod.GET, null, Long.class, "unloadElements/count");
    }

    public UnloadElement getUnloadElement(String id) {
        return restClient.call(HttpMethod.GET, null, UnloadElement.class, "unloadElements/{id}", id);
    }

    public List<UnloadElement> getUnloadElements() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UnloadElement>>() {}, "unloadElements");
    }

    public List<UnloadElement> getUnloadElements(int page, int size) {
        // The page number and size are passed as query parameters, and their meaning is left
        // entirely to the server.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UnloadElement>>() {}, "unloadElements?page={page}&size={size}", page, size);
    }

    public List<UnloadElement> getUnloadElements(List<String> unloaders) {
        // The unloader names are joined with commas into one query value, so ["x","y"] becomes
        // unloader=x,y. A null list makes String.join throw NullPointerException before the call.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UnloadElement>>() {}, "unloadElements?unloader={unloaders}", String.join(",", unloaders));
    }

    public List<UnloadElement> getUnloadElementsByType(UnloadElementType type) {
        // The enum value itself is handed to RestClient as the template variable for the type
        // query parameter.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UnloadElement>>() {}, "unloadElements?type={type}", type);
    }
}
