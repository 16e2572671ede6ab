/*
 * Enum of check statuses in two families, five deferred and four order ones;
 * checkTransitionToStatus rejects moves across families, then applies per-status rules, returning
 * the target or throwing IllegalArgumentException.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Arrays;
import java.util.Collection;

public enum PendingCheckStatus {

    NOT_PAID,
    RESERVED,
    CANCELED,
    CLOSED,
    OUT,

    ORDER_NOT_PAID,
    ORDER_RESERVED,
    ORDER_CLOSED,
    ORDER_CANCELED,
    ;

    private static final Collection<PendingCheckStatus> DEFERRED_STATUSES;
    private static final Collection<PendingCheckStatus> RESERVED_STATUSES;

    static {
        DEFERRED_STATUSES = Arrays.asList(NOT_PAID, RESERVED, CANCELED, CLOSED, OUT);
        RESERVED_STATUSES = Arrays.asList(ORDER_NOT_PAID, ORDER_RESERVED, ORDER_CLOSED, ORDER_CANCELED);
    }

    /**
     * True only when both statuses are in the same list; null is in neither, so it gives false.
     * For example, NOT_PAID with ORDER_CLOSED gives false.
     */
    public boolean isStatusesCompatible(PendingCheckStatus status) {
        if (DEFERRED_STATUSES.contains(this)) {
            return DEFERRED_STATUSES.contains(status);
        }
        if (RESERVED_STATUSES.contains(this)) {
            return RESERVED_STATUSES.contains(status);
        }
        return false;
    }

    public PendingCheckStatus checkTransitionToStatus(PendingCheckStatus status) {
        if (!isStatusesCompatible(status)) {
            throw new IllegalArgumentException("Невозможно изменить статус документа с отложенного на зарезервированный и наоборот");
        }
        // Moving to the same status is not special-cased: RESERVED to RESERVED passes, CLOSED to
        // CLOSED throws.
        switch (this) {
            case CANCELED:
            case OUT:
                throw new IllegalArgumentException("Невозможно изменить статус документа, который находится в статусе OUT или CANCELED.");
            // CLOSED may only go to OUT; CLOSED to CANCELED throws.
            case CLOSED:
                if (status != OUT) {
                    throw new IllegalArgumentException("Документ находится в статусе CLOSED, его можно перевести только в статус OUT.");
                }
            break;
            // NOT_PAID and RESERVED may go to any deferred status except OUT.
            case NOT_PAID:
            case RESERVED:
                if (status == OUT) {
                    throw new IllegalArgumentException("Документ находится в статусе NOT_PAID или RESERVED, его нельзя перевести в статус OUT.");
                }
            break;
            case ORDER_CANCELED:
            case ORDER_CLOSED:
                throw new IllegalArgumentException("Невозможно изменить статус документа, который находится в статусе ORDER_CANCELED или ORDER_CLOSED.");
        }
        // ORDER_NOT_PAID and ORDER_RESERVED have no case, so they reach here for any order-family
        // target.
        return status;
    }

}
