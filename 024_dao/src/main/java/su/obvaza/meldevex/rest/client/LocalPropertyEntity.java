/*
 * Client for local properties under localPropertys. It addresses entries by a property name and
 * key pair rather than by an id. Add and update send the whole LocalProperty in the body, while
 * lookup, existence check and delete put the name and key into query parameters. Lists come whole,
 * by page, or limited to visible entries.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;

public class LocalPropertyEntity {

    private final RestClient restClient;

    LocalPropertyEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Sends the whole property as the body. Any reply body is dropped because Void is requested.
     */
    public void add(LocalProperty property) {
        restClient.call(HttpMethod.POST, property, Void.class, "localPropertys");
    }

    public void update(LocalProperty property) {
        // The trailing slash is part of the path, so the request goes to localPropertys/ and not
        // localPropertys. Which entry changes is decided by the body alone.
        restClient.call(HttpMethod.PUT, property, Void.class, "localPropertys/");
    }

    /**
     * The name and key fill the two query placeholders in that order. Both are needed to single
     * out one entry.
     */
    public void deleteByPropertyNameAndKey(String propertyName, String key) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "localPropertys/by/propertyName/and/key?propertyName={propertyName}&key={key}", propertyName, key);
    }

    public Boolean existByPropertyNameAndKey(String propertyName, String key) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "localPropertys/exist/by/propertyName/and/key?propertyName={propertyName}&key={key}", propertyName, key);
    }

    /**
     * A reply with no body returns null, and the caller sees that the same way as a missing entry.
     */
    public LocalProperty findByPropertyNameAndKey(String propertyName, String key) {
        return restClient.call(HttpMethod.GET, null, LocalProperty.class, "localPropertys/find/by/propertyName/and/key?propertyName={propertyName}&key={key}", propertyName, key);
    }

    public Long count() {
        return restClient.call(HttpMethod.GET, null, Long.class, "localPropertys/count");
    }

    public List<LocalProperty> find() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<LocalProperty>>() {}, "localPropertys");
    }

    public List<LocalProperty> find(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<LocalProperty>>() {}, "localPropertys?page={page}&size={size}", page, size);
    }

    /**
     * Sends only the fixed flag only_visible=true. Use find for every entry.
     */
    public List<LocalProperty> findVisible() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<LocalProperty>>() {}, "localPropertys?only_visible=true");
    }
}
