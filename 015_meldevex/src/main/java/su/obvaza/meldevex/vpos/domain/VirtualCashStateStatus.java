package su.obvaza.meldevex.vpos.domain;

/**
 * State of the container of a virtual cash.
 */
public enum VirtualCashStateStatus {
    ACTIVE, DEAD, OOM_KILLED, PAUSED, RESTARTING, STOP, UNKNOWN
}
