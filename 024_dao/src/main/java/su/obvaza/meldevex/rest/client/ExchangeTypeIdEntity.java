/*
 * Makes a single read-only call that lists all exchange type ids with a bodyless GET on
 * exchangeTypeIds.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;

public class ExchangeTypeIdEntity {

    private final RestClient restClient;

    ExchangeTypeIdEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * A reply without a body returns null rather than an empty list.
     */
    public List<ExchangeTypeId> getExchangeTypeIds() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeTypeId>>() {}, "exchangeTypeIds");
    }
}
