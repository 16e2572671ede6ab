/*
 * Enum with a single constant, used as the direction field of CashInfoData.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

public enum DirectionType {
    BEFORE
}
