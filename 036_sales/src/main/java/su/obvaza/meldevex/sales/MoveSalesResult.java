/*
 * Outcome of moving a sales file: moved, not moved, or not needed.
 */
package su.obvaza.meldevex.sales;

public enum MoveSalesResult {
    MOVED, NOT_MOVED, NOT_NEED_MOVE
}
