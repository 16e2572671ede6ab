package su.obvaza.meldevex.rest.client;

/**
 * A call on an input object (a REST repository bean or a method) made while the REST client is
 * bound to a host by {@link RestConnectionHolder#executeForHost}.
 */
public interface RestClientCallableWithInput<T, I> {
    T call(I input) throws Exception;
}
