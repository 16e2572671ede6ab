/*
 * Two constants, COMMON_CASH and SEASON_CASH, in this declaration order.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

public enum SeasonCashFilter {
    COMMON_CASH, SEASON_CASH
}
