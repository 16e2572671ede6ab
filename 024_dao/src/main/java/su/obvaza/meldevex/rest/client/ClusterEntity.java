/*
 * Wraps the clusters REST resource: each method makes one RestClient call with a verb, an optional
 * Cluster body, a response type and a path whose {id}, {page} or {size} take the trailing
 * arguments.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;

public class ClusterEntity {

    private final RestClient restClient;

    ClusterEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addCluster(Cluster cluster) {
        // Add and update send the Cluster as the body and expect no reply, unlike the category
        // client, which returns the stored object.
        restClient.call(HttpMethod.POST, cluster, Void.class, "clusters");
    }

    public void updateCluster(String id, Cluster cluster) {
        restClient.call(HttpMethod.PUT, cluster, Void.class, "clusters/{id}", id);
    }

    public void removeCluster(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "clusters/{id}", id);
    }

    public Boolean existsCluster(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "clusters/{id}/exists", id);
    }

    public Long countClusters() {
        return restClient.call(HttpMethod.GET, null, Long.class, "clusters/count");
    }

    public Cluster getCluster(String id) {
        return restClient.call(HttpMethod.GET, null, Cluster.class, "clusters/{id}", id);
    }

    public List<Cluster> getClusters() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Cluster>>() {}, "clusters");
    }

    public List<Cluster> getClusters(int page, int size) {
        // page and size are passed as query values, filling {page} then {size}.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Cluster>>() {}, "clusters?page={page}&size={size}", page, size);
    }
}
