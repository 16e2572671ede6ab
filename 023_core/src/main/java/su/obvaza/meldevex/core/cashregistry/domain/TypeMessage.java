package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Type of a message queued for a cash; the same set as {@link su.obvaza.meldevex.core.TypeMessage}.
 */
public enum TypeMessage {
    LOADDICT, GETLIST, TREESTATE, LOADSCALE, DELETE_PUPPET_CERTS, UNKNOWN;

    /**
     * Names matching no constant give UNKNOWN, as in the core enum.
     */
    public static TypeMessage parse(String value) {
        return valueOf(su.obvaza.meldevex.core.TypeMessage.parse(value).name());
    }
}
