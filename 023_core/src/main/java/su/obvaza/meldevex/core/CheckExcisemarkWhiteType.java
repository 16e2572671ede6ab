/*
 * Three modes: no check, a check by excise mark, or a check by excise mark plus barcode.
 */
package su.obvaza.meldevex.core;

public enum CheckExcisemarkWhiteType {

    NOT_CHECK,
    CHECK_BY_EXCISE,
    CHECK_BY_EXCISE_AND_BARCODE;
}
