/*
 * Selects which shop log a diagnostic request targets: the exchanger log or the NES log.
 */
package su.obvaza.meldevex.rest.domain;

public enum ShopDiagnosticType {
    EXCHANGER_LOG, NES_LOG
}
