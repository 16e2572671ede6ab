/*
 * Enumeration of three plain constants, CS, MCS and CCS, with no behaviour of their own.
 */
package su.obvaza.meldevex.core;

public enum CSType {
    CS,
    MCS,
    CCS;
}
