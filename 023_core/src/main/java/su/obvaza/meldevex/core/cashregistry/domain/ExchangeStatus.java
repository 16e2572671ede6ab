package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * State of the current exchange with an endpoint.
 */
public enum ExchangeStatus {
    STATUS_READY, STATUS_SIGNAL, STATUS_WAIT_DOWNLOAD, STATUS_DOWNLOAD, STATUS_APPLY, STATUS_APPLY_FAIL, STATUS_UNREACHABLE
}
