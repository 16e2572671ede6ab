/*
 * Kind of an RKO reason, held in RkoDocumentReasonType.type.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum RkoReasonType {
    BANK_COLLECTION, OTHER
}
