package su.obvaza.meldevex.core.cashregistry.domain.annotation;

/**
 * Kind of endpoint a tree node class stands for; read from {@link EndPoint}.
 */
public enum EndPointType {
    CASH, VIRTUAL_CASH, SCALE, PRICE_PRINTER, PRICE_CHECKER
}
