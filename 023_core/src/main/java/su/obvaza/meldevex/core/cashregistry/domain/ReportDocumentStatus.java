/*
 * State of a ReportDocument, held in its status field.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum ReportDocumentStatus {
    CREATED, DELETED
}
