package su.obvaza.meldevex.core.cashregistry.repository;

import java.io.Serializable;

/**
 * Filter API of the repositories of the tree nodes (shops, cashes, scales, price printers, price
 * checkers, middle servers).
 */
public interface TreeObjectRepositoryCustom<T, I extends Serializable> extends ObjectRepositoryCustom<T, I> {
}
