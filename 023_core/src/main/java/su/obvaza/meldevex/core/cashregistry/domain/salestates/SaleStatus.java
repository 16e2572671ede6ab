/*
 * Status of a sales step: running, ready, failed, or already loaded.
 */
package su.obvaza.meldevex.core.cashregistry.domain.salestates;

public enum SaleStatus {
    STATUS_DURING, STATUS_READY, STATUS_ERROR, STATUS_ALREADY_LOAD
}
