package su.obvaza.meldevex.rest.client;

/**
 * A call made with the REST client bound to a host by {@link RestConnectionHolder#executeForHost}.
 */
public interface RestClientCallable<T> {
    T call(RestClient restClient);
}
