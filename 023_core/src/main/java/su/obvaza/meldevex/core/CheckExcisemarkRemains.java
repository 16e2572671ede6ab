/*
 * Three remains-check modes: no check, a check keyed by TMC code, or a check keyed by barcode.
 */
package su.obvaza.meldevex.core;

public enum CheckExcisemarkRemains {
    NOT_CHECK_REMAINS,
    CHECK_REMAINS_BY_TMCCODE,
    CHECK_REMAINS_BY_BARCODE;
}
