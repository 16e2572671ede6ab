/*
 * Wraps the categories REST resource with the same verb, body, response type and path template
 * shape as the other entity clients; instances are built only inside this package.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.CategoryInfo;

public class CategoryEntity {

    private final RestClient restClient;

    CategoryEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public CategoryInfo addCategory(CategoryInfo category) {
        // Returns the CategoryInfo the server sends back for the POST, rather than echoing the
        // argument.
        return restClient.call(HttpMethod.POST, category, CategoryInfo.class, "categories");
    }

    public CategoryInfo updataCategory(String id, CategoryInfo category) {
        // The id in the path picks the category to replace; the server's reply is returned as a
        // CategoryInfo.
        return restClient.call(HttpMethod.PUT, category, CategoryInfo.class, "categories/{id}", id);
    }

    public void removeCategory(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "categories/{id}", id);
    }

    public Boolean existsCategory(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "categories/{id}/exists", id);
    }

    public Long countCategories() {
        return restClient.call(HttpMethod.GET, null, Long.class, "categories/count");
    }

    public CategoryInfo getCategory(String id) {
        return restClient.call(HttpMethod.GET, null, CategoryInfo.class, "categories/{id}", id);
    }

    public List<CategoryInfo> getCategories() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CategoryInfo>>() {}, "categories");
    }

    public List<CategoryInfo> getCategories(int page, int size) {
        // page and size fill the query values in that order.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<CategoryInfo>>() {}, "categories?page={page}&size={size}", page, size);
    }
}
