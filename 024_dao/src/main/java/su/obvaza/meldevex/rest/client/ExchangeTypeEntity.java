/*
 * Client for exchange types under exchangeTypes, keyed by string id. Unlike the Void writes of the
 * sibling entity clients, add and update read an ExchangeType back from the response body, so
 * callers receive the record the server returns. Lists can be fetched whole, by page, or filtered
 * by target type.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

public class ExchangeTypeEntity {

    private final RestClient restClient;

    ExchangeTypeEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Returns the record from the response rather than the argument. A reply with no body gives
     * null.
     */
    public ExchangeType addExchangeType(ExchangeType exchangeType) {
        return restClient.call(HttpMethod.POST, exchangeType, ExchangeType.class, "exchangeTypes");
    }

    /**
     * The id in the path selects the target record, and the body carries the new state. The
     * returned object is the server's reply, not the one passed in.
     */
    public ExchangeType updateExchangeType(String id, ExchangeType exchangeType) {
        return restClient.call(HttpMethod.PUT, exchangeType, ExchangeType.class, "exchangeTypes/{id}", id);
    }

    public void removeExchangeType(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "exchangeTypes/{id}", id);
    }

    /**
     * Passes the boxed Boolean back unchanged, so an empty reply yields null rather than false.
     */
    public Boolean existsExchangeType(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "exchangeTypes/{id}/exists", id);
    }

    public Long countExchangeTypes() {
        return restClient.call(HttpMethod.GET, null, Long.class, "exchangeTypes/count");
    }

    public ExchangeType getExchangeType(String id) {
        return restClient.call(HttpMethod.GET, null, ExchangeType.class, "exchangeTypes/{id}", id);
    }

    public List<ExchangeType> getExchangeTypes() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeType>>() {}, "exchangeTypes");
    }

    public List<ExchangeType> getExchangeTypes(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeType>>() {}, "exchangeTypes?page={page}&size={size}", page, size);
    }

    /**
     * The enum value is expanded into the targetType query placeholder as a string (through its
     * toString), so the server has to accept that form.
     */
    public List<ExchangeType> getExchangeTypes(ExchangeType.TargetType targetType) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeType>>() {}, "exchangeTypes?targetType={targetType}", targetType);
    }
}
