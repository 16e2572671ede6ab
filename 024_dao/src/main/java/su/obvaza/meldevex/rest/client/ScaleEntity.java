/*
 * Maps scale operations onto the scales resource of the REST client: POST adds, PUT updates by
 * code, DELETE removes by code, and GET reads one scale, its existence, the total count, a ping
 * result, or lists that are either unfiltered or filtered by cluster, shop or scale group code.
 * Each method is one call on the RestClient it holds.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.ScaleInfo;

public class ScaleEntity {

    private final RestClient restClient;

    ScaleEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void add(ScaleInfo scaleInfo) {
        // The Void response type means add returns nothing to its caller.
        restClient.call(HttpMethod.POST, scaleInfo, Void.class, "scales");
    }

    public void update(String code, ScaleInfo scaleInfo) {
        restClient.call(HttpMethod.PUT, scaleInfo, Void.class, "scales/{code}", code);
    }

    public void delete(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "scales/{code}", code);
    }

    public Boolean exists(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "scales/{code}/exists", code);
    }

    public Long count() {
        return restClient.call(HttpMethod.GET, null, Long.class, "scales/count");
    }

    public ScaleInfo get(String code) {
        return restClient.call(HttpMethod.GET, null, ScaleInfo.class, "scales/{code}", code);
    }

    public ScaleInfo getByIp(String ip) {
        // Dots in the IP become hyphens before it goes into the path, so a.b.c.d is sent as
        // scales/ip/a-b-c-d; a null ip throws NullPointerException here before any request is
        // made.
        return restClient.call(HttpMethod.GET, null, ScaleInfo.class, "scales/ip/{ip}", ip.replace('.', '-'));
    }

    public List<ScaleInfo> findAll() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "scales");
    }

    public List<ScaleInfo> findByClusterId(String clusterId) {
        // The filtered lists share the scales path and differ only in the query parameter; the
        // shop code is sent under the name shopId.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "scales?clusterId={clusterId}", clusterId);
    }

    public List<ScaleInfo> findByShopCode(String shopCode) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "scales?shopId={shopCode}", shopCode);
    }

    public List<ScaleInfo> findByTmcscalegroupcode(String code) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ScaleInfo>>() {}, "scales?tmcscalegroupcode={code}", code);
    }

    /**
     * The Long returned is passed back as it arrives; this class does not interpret it.
     */
    public Long ping(String code) {
        return restClient.call(HttpMethod.GET, null, Long.class, "scales/ping/{code}", code);
    }
}
