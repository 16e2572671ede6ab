package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Whether the last puppet report of a node is on the wanted configuration version.
 */
public enum PuppetReportActualStatus {
    ACTUAL, NOT_ACTUAL, FAILED
}
