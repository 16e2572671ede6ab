/*
 * Kinds of cash register a Cash record can have.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum CashType {
    POS, SST, HYBRID
}
