/*
 * Three modes: no check, a check by marking code, or a check by marking code plus barcode.
 */
package su.obvaza.meldevex.core;

public enum CheckMarkingCodeWhiteType {

    NOT_CHECK,
    CHECK_BY_MARKING_CODE,
    CHECK_BY_MARKING_CODE_AND_BARCODE;
}
