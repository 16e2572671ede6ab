/*
 * Result of a node's last puppet report, as held in PuppetReportStatusInfo.status.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum PuppetReportStatus {
    CHANGED, UNCHANGED, FAILED, UNKNOWN
}
