/*
 * Two result states, each holding its own name as string.
 */
package su.obvaza.meldevex.operationday.dao.enums;

public enum CashInfoStatus {

    OK("OK"),
    ERROR("ERROR");

    private final String value;

    CashInfoStatus(String value) {
        this.value = value;
    }
}
