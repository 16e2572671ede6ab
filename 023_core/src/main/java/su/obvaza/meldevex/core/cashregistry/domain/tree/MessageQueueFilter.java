/*
 * Five constants; their declaration order fixes the ordinal() and values() order.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

public enum MessageQueueFilter {
    EMPTY, FILLED, MORE_ONE, MORE_FIVE, MORE_HUNDRED
}
