/*
 * Cash book states; getValue returns a string equal to each constant's name.
 */
package su.obvaza.meldevex.operationday.dao.enums;

public enum CashBookStatus {

    ACTIVE("ACTIVE"),
    ARCHIVE("ARCHIVE");

    private final String value;

    CashBookStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
