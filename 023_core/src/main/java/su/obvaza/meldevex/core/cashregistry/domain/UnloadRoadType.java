package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Road of a dictionary: central server to middle server (CCS_MCS), on to the cashes (CCS_MCS_CASH), or middle server
 * to cashes (MCS_CASH).
 */
public enum UnloadRoadType {
    CCS_MCS, CCS_MCS_CASH, MCS_CASH
}
