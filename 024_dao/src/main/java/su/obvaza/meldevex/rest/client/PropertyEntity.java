/*
 * Client for properties under propertys. It supports two ways of addressing an entry: by string id
 * for remove, exists and get, and by property name plus key or value for the other lookups. Add
 * and update send the whole Property as the body, and lists come whole, by page, or limited to
 * visible entries.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Property;

public class PropertyEntity {

    private final RestClient restClient;

    PropertyEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The record goes as the body, and nothing comes back, because Void is requested.
     */
    public void add(Property property) {
        restClient.call(HttpMethod.POST, property, Void.class, "propertys");
    }

    /**
     * Goes to propertys/ with a trailing slash and no id, so which entry changes depends only on
     * the body.
     */
    public void update(Property property) {
        restClient.call(HttpMethod.PUT, property, Void.class, "propertys/");
    }

    public void remove(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "propertys/{id}", id);
    }

    public Boolean exists(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "propertys/{id}/exists", id);
    }

    /**
     * Name and key fill the query in that order. The boxed reply is returned as is, so null means
     * an empty body.
     */
    public Boolean existByPropertyNameAndKey(String propertyName, String key) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "propertys/exist/by/propertyName/and/key?propertyName={propertyName}&key={key}", propertyName, key);
    }

    /**
     * Same shape as the key check, but it matches on value and sends the value query parameter
     * instead of key.
     */
    public Boolean existByPropertyNameAndValue(String propertyName, String value) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "propertys/exist/by/propertyName/and/value?propertyName={propertyName}&value={value}", propertyName, value);
    }

    public Property findByPropertyNameAndKey(String propertyName, String key) {
        return restClient.call(HttpMethod.GET, null, Property.class, "propertys/find/by/propertyName/and/key?propertyName={propertyName}&key={key}", propertyName, key);
    }

    public Property get(String id) {
        return restClient.call(HttpMethod.GET, null, Property.class, "propertys/{id}", id);
    }

    public Long count() {
        return restClient.call(HttpMethod.GET, null, Long.class, "propertys/count");
    }

    public List<Property> find() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Property>>() {}, "propertys");
    }

    public List<Property> find(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Property>>() {}, "propertys?page={page}&size={size}", page, size);
    }

    /**
     * Sends only the fixed only_visible=true flag. find returns every entry.
     */
    public List<Property> findVisible() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Property>>() {}, "propertys?only_visible=true");
    }
}
