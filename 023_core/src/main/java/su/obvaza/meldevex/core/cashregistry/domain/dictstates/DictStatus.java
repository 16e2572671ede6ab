/*
 * Status of a dictionary step: running, ready, failed, or ready with errors.
 */
package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

public enum DictStatus {
    STATUS_DURING, STATUS_READY, STATUS_ERROR, STATUS_READY_WITH_ERROR
}
