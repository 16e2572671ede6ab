/*
 * Execution flag as Integer: getValue gives 1 for EXECUTED, 0 for NOT_EXECUTED.
 */
package su.obvaza.meldevex.operationday.dao.enums;

public enum ExecutionStatus {
    EXECUTED(1),
    NOT_EXECUTED(0);

    private final Integer value;

    ExecutionStatus(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
