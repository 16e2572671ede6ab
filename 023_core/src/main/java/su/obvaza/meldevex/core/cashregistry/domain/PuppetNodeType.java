package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Kind of node a puppet object is for: a cash or a middle server.
 */
public enum PuppetNodeType {
    CASH, MCS;

    public String getName() {
        return name();
    }
}
