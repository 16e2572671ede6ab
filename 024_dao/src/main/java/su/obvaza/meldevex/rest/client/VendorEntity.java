/*
 * Client for vendor records on the remote service. Each method forwards one RestClient call under
 * "vendors": CRUD keyed by String id, an existence check, a count, a lookup by INN, and full,
 * paged or cluster-filtered lists.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;

public class VendorEntity {

    private final RestClient restClient;

    /**
     * Package-private, so only this package's classes construct it.
     */
    VendorEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addVendor(Vendor vendor) {
        restClient.call(HttpMethod.POST, vendor, Void.class, "vendors");
    }

    public void updateVendor(String id, Vendor vendor) {
        restClient.call(HttpMethod.PUT, vendor, Void.class, "vendors/{id}", id);
    }

    public void removeVendor(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "vendors/{id}", id);
    }

    public Boolean existsVendor(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "vendors/{id}/exists", id);
    }

    public Long countVendors() {
        return restClient.call(HttpMethod.GET, null, Long.class, "vendors/count");
    }

    public Vendor getVendor(String id) {
        return restClient.call(HttpMethod.GET, null, Vendor.class, "vendors/{id}", id);
    }

    public Vendor getVendorsByInn(String inn) {
        // Returns a single Vendor decoded from the response, despite the plural in the method
        // name. The INN is placed in the path, not the query.
        return restClient.call(HttpMethod.GET, null, Vendor.class, "vendors/vendorByInn/{inn}", inn);
    }

    public List<Vendor> getVendors() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Vendor>>() {}, "vendors");
    }

    public List<Vendor> getVendors(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Vendor>>() {}, "vendors?page={page}&size={size}", page, size);
    }

    public List<Vendor> getVendors(String clusterId) {
        // The cluster filter is sent as the clusterId query parameter on the same path as the
        // unfiltered list.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Vendor>>() {}, "vendors?clusterId={clusterId}", clusterId);
    }
}
