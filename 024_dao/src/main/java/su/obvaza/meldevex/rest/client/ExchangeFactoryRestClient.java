/*
 * Fetches lists of exchange parameters from three sibling endpoints under exchangeFactories:
 * cashes, shops and middle servers. Each method sends the same id and type query pair with a
 * bodyless GET, and the three differ only in the path segment they address.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;

public class ExchangeFactoryRestClient {

    private final RestClient restClient;

    ExchangeFactoryRestClient(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The id and type values fill the query placeholders by position. Swapping the two arguments
     * at the call site sends each value under the other's name.
     */
    public List<ExchangeParam> getExchangeParamCash(String id, String type) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeParam>>() {}, "exchangeFactories/cashes?id={id}&type={type}", id, type);
    }

    public List<ExchangeParam> getExchangeParamShop(String id, String type) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeParam>>() {}, "exchangeFactories/shops?id={id}&type={type}", id, type);
    }

    public List<ExchangeParam> getExchangeParamMiddleServer(String id, String type) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeParam>>() {}, "exchangeFactories/middleServers?id={id}&type={type}", id, type);
    }
}
