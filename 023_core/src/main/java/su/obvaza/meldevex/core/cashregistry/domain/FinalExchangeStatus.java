package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Outcome of the last finished exchange with an endpoint.
 */
public enum FinalExchangeStatus {
    STATUS_READY, STATUS_READY_WITH_ERROR, STATUS_APPLY_FAIL, STATUS_UNREACHABLE
}
