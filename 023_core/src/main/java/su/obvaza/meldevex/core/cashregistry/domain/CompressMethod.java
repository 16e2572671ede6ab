/*
 * Compression methods a Category may name; bz2 is the only one.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum CompressMethod {
    BZ2
}
