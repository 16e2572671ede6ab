package su.obvaza.meldevex.licence.domain;

/**
 * ControlCenter app types.
 *
 */
public enum AppType {
    /**
     * Simple Control Center.
     */
    CONTROL_CENTER,

    /**
     * Control Center Central mode.
     */
    CONTROL_CENTER_CCS,

    /**
     * Control Center Middle mode.
     */
    CONTROL_CENTER_MCS

}
