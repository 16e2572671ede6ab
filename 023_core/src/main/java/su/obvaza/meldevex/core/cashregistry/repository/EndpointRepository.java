package su.obvaza.meldevex.core.cashregistry.repository;

/**
 * Lookups shared by the repositories of the endpoints (cashes, virtual cashes, middle servers,
 * scales, price printers, price checkers).
 */
public interface EndpointRepository<T> {

    boolean existsByIp(String ip);
}
