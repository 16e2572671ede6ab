/*
 * Wraps one REST call that pings a cash by its code at cashCommunications/ping/{code} and returns
 * the server's Long reply unchanged.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;

public class CashCommunicationEntity {

    private final RestClient restClient;

    CashCommunicationEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public Long ping(String code) {
        return restClient.call(HttpMethod.GET, null, Long.class, "cashCommunications/ping/{code}", code);
    }
}
