/*
 * Client for price checker devices under priceCheckers, keyed by a string code. It covers add,
 * update, delete, exists, count and get, a lookup by IP, and lists of all devices or of those in a
 * cluster or shop. Writes request Void, and reads return null when the reply has no body.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;

public class PriceCheckerEntity {

    private final RestClient restClient;

    PriceCheckerEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Sends the info as the body. The code in it identifies the device, because none is passed
     * separately.
     */
    public void add(PriceCheckerInfo info) {
        restClient.call(HttpMethod.POST, info, Void.class, "priceCheckers");
    }

    public void update(String code, PriceCheckerInfo info) {
        restClient.call(HttpMethod.PUT, info, Void.class, "priceCheckers/{code}", code);
    }

    /**
     * The code fills the path segment. The request has no body and the reply is ignored.
     */
    public void delete(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "priceCheckers/{code}", code);
    }

    public Boolean exists(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "priceCheckers/{code}/exists", code);
    }

    public Long count() {
        return restClient.call(HttpMethod.GET, null, Long.class, "priceCheckers/count");
    }

    public PriceCheckerInfo get(String code) {
        return restClient.call(HttpMethod.GET, null, PriceCheckerInfo.class, "priceCheckers/{code}", code);
    }

    public PriceCheckerInfo getByIp(String ip) {
        return restClient.call(HttpMethod.GET, null, PriceCheckerInfo.class, "priceCheckers/ip/{ip}", ip.replace('.', '-'));
    }

    public List<PriceCheckerInfo> findAll() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PriceCheckerInfo>>() {}, "priceCheckers");
    }

    public List<PriceCheckerInfo> findByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PriceCheckerInfo>>() {}, "priceCheckers?clusterId={clusterId}", clusterId);
    }

    /**
     * The shop code is sent as the shopId query parameter, so the server-side name differs from
     * the parameter name here.
     */
    public List<PriceCheckerInfo> findByShopCode(String shopCode) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PriceCheckerInfo>>() {}, "priceCheckers?shopId={shopCode}", shopCode);
    }
}
