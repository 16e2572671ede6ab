/*
 * Client for price printers under pricePrinters, keyed by a string code. It mirrors the price
 * checker client: add, update, delete, exists, count and get, a lookup by IP, and lists of all
 * printers or of those in a cluster or shop. Writes request Void, and reads return null on an
 * empty reply.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;

public class PricePrinterEntity {

    private final RestClient restClient;

    PricePrinterEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The printer record travels as the body, and the reply body is discarded.
     */
    public void add(PricePrinterInfo info) {
        restClient.call(HttpMethod.POST, info, Void.class, "pricePrinters");
    }

    public void update(String code, PricePrinterInfo info) {
        restClient.call(HttpMethod.PUT, info, Void.class, "pricePrinters/{code}", code);
    }

    public void delete(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "pricePrinters/{code}", code);
    }

    public Boolean exists(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "pricePrinters/{code}/exists", code);
    }

    public Long count() {
        return restClient.call(HttpMethod.GET, null, Long.class, "pricePrinters/count");
    }

    public PricePrinterInfo get(String code) {
        return restClient.call(HttpMethod.GET, null, PricePrinterInfo.class, "pricePrinters/{code}", code);
    }

    public PricePrinterInfo getByIp(String ip) {
        return restClient.call(HttpMethod.GET, null, PricePrinterInfo.class, "pricePrinters/ip/{ip}", ip.replace('.', '-'));
    }

    public List<PricePrinterInfo> findAll() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PricePrinterInfo>>() {}, "pricePrinters");
    }

    public List<PricePrinterInfo> findByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PricePrinterInfo>>() {}, "pricePrinters?clusterId={clusterId}", clusterId);
    }

    /**
     * The value goes out as the shopId query parameter even though the method names it a shop
     * code.
     */
    public List<PricePrinterInfo> findByShopCode(String shopCode) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<PricePrinterInfo>>() {}, "pricePrinters?shopId={shopCode}", shopCode);
    }
}
