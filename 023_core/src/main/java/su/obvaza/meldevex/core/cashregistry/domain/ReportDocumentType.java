/*
 * Kind of a ReportDocument, one per slot of ReportDocumentExtendedInfo.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum ReportDocumentType {
    CASHBOOK, PKO, RKO, SHOP_COLLECT
}
