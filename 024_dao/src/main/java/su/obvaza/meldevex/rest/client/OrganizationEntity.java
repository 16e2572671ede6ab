/*
 * CRUD client for organizations under organizations, keyed by string id. It adds reads by INN, a
 * paged list and a list filtered by cluster. The write methods request Void and ignore the reply,
 * while the exists and count methods return boxed values that may be null on an empty reply.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;

public class OrganizationEntity {

    private final RestClient restClient;

    OrganizationEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The organization travels as the body, and no id is passed separately, so the server takes
     * the id from the body or assigns one.
     */
    public void addOrganization(Organization organization) {
        restClient.call(HttpMethod.POST, organization, Void.class, "organizations");
    }

    public void updateOrganization(String id, Organization organization) {
        restClient.call(HttpMethod.PUT, organization, Void.class, "organizations/{id}", id);
    }

    public void removeOrganization(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "organizations/{id}", id);
    }

    /**
     * Returns the boxed Boolean as received, so null stands for an empty reply, not for false.
     */
    public Boolean existsOrganization(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "organizations/{id}/exists", id);
    }

    public Long countOrganizations() {
        return restClient.call(HttpMethod.GET, null, Long.class, "organizations/count");
    }

    public Organization getOrganization(String id) {
        return restClient.call(HttpMethod.GET, null, Organization.class, "organizations/{id}", id);
    }

    /**
     * The INN goes into its own orgByInn path segment, so this call takes a different path from
     * the single-segment id lookup in getOrganization.
     */
    public Organization getOrganizationByInn(String inn) {
        return restClient.call(HttpMethod.GET, null, Organization.class, "organizations/orgByInn/{inn}", inn);
    }

    public List<Organization> getOrganizations() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Organization>>() {}, "organizations");
    }

    /**
     * Page and size are sent unchecked. This overload is chosen only when two ints are passed.
     */
    public List<Organization> getOrganizations(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Organization>>() {}, "organizations?page={page}&size={size}", page, size);
    }

    /**
     * Passing a single String selects this overload. It filters by cluster through the clusterId
     * query parameter rather than by page.
     */
    public List<Organization> getOrganizations(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Organization>>() {}, "organizations?clusterId={clusterId}", clusterId);
    }
}
