/*
 * Shift filter with numeric codes 0, 1 and 2; getMode maps a code back to its constant.
 */
package su.obvaza.meldevex.core;

public enum SalesShiftMode {

    CLOSED(0),
    OPENED(1),
    BOTH(2);

    private Integer value;

    private SalesShiftMode(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }

    /**
     * Returns null for a null code and for any code other than 0, 1 or 2; for example, getMode(3)
     * gives null, so callers must handle null.
     */
    public static SalesShiftMode getMode(Integer value) {
        if (value == null) {
            return null;
        }
        switch (value) {
            case 0:
                return CLOSED;
            case 1:
                return OPENED;
            case 2:
                return BOTH;
            default:
                return null;
        }
    }

}
