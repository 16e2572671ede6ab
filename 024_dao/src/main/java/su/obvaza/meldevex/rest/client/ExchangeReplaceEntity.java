/*
 * CRUD client for exchange replace records, keyed by a string key under exchangeReplaces. It
 * creates with POST, replaces with PUT and deletes with DELETE, and also offers existence, count,
 * single-record, full-list and paged reads. The write methods ask for Void, so any body the server
 * returns is dropped.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeReplace;

public class ExchangeReplaceEntity {

    private final RestClient restClient;

    ExchangeReplaceEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The whole record travels as the request body, and no key is passed separately, so the server
     * takes the key from the body.
     */
    public void addExchangeReplace(ExchangeReplace exchangeReplace) {
        restClient.call(HttpMethod.POST, exchangeReplace, Void.class, "exchangeReplaces");
    }

    /**
     * The key in the path selects the record to replace. Nothing here checks that it matches any
     * key carried inside the body.
     */
    public void updateExchangeReplace(String key, ExchangeReplace exchangeReplace) {
        restClient.call(HttpMethod.PUT, exchangeReplace, Void.class, "exchangeReplaces/{key}", key);
    }

    public void removeExchangeReplace(String key) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "exchangeReplaces/{key}", key);
    }

    /**
     * The boxed Boolean is passed back exactly as received, so a reply with no body yields null
     * rather than false.
     */
    public Boolean existsExchangeReplace(String key) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "exchangeReplaces/{key}/exists", key);
    }

    public Long countExchangeReplaces() {
        return restClient.call(HttpMethod.GET, null, Long.class, "exchangeReplaces/count");
    }

    public ExchangeReplace getExchangeReplace(String key) {
        return restClient.call(HttpMethod.GET, null, ExchangeReplace.class, "exchangeReplaces/{key}", key);
    }

    public List<ExchangeReplace> getExchangeReplaces() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeReplace>>() {}, "exchangeReplaces");
    }

    /**
     * Page and size are sent without any check. Their numbering and limits are whatever the server
     * applies.
     */
    public List<ExchangeReplace> getExchangeReplaces(int page, int size) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<ExchangeReplace>>() {}, "exchangeReplaces?page={page}&size={size}", page, size);
    }
}
