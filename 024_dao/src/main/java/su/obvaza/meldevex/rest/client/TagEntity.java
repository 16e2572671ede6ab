/*
 * Client for tag records on a remote REST service. Each method makes one call through the shared
 * RestClient and passes it the HTTP verb, an optional request body, the expected response type and
 * a path template. The trailing arguments fill the braces in that template, in order.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;

public class TagEntity {

    private final RestClient restClient;

    /**
     * Package-private, so only classes in this package can create an instance and supply its
     * RestClient.
     */
    TagEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public Tag addTag(Tag tag) {
        // Add and update return the Tag decoded from the response, whereas the vendor, user-dept
        // and web-user entities return nothing from their writes.
        return restClient.call(HttpMethod.POST, tag, Tag.class, "tags");
    }

    public Tag updateTag(String id, Tag tag) {
        return restClient.call(HttpMethod.PUT, tag, Tag.class, "tags/{id}", id);
    }

    public void removeTag(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "tags/{id}", id);
    }

    public Boolean existsTag(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "tags/{id}/exists", id);
    }

    public Long countTags() {
        return restClient.call(HttpMethod.GET, null, Long.class, "tags/count");
    }

    public Tag getTag(String id) {
        return restClient.call(HttpMethod.GET, null, Tag.class, "tags/{id}", id);
    }

    public Tag getTagByName(String name) {
        return restClient.call(HttpMethod.GET, null, Tag.class, "tags/name/{name}", name);
    }

    public List<Tag> getTags() {
        // The anonymous ParameterizedTypeReference subclass keeps List<Tag> as the target type
        // after erasure; Tag.class alone could only describe a single object.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Tag>>() {}, "tags");
    }

    public List<Tag> getTags(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Tag>>() {}, "tags?page={page}&size={size}", page, size);
    }

    public List<Tag> getTags(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Tag>>() {}, "tags?clusterId={clusterId}", clusterId);
    }
}
