/*
 * Message types, with a lenient parser that maps unknown names to UNKNOWN.
 */
package su.obvaza.meldevex.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum TypeMessage {
    LOADDICT, GETLIST, TREESTATE, LOADSCALE, DELETE_PUPPET_CERTS, UNKNOWN;

    private static final Logger log = LoggerFactory.getLogger(TypeMessage.class);

    /**
     * Unrecognised names are logged as errors and mapped to UNKNOWN. valueOf is case-sensitive, so
     * "loaddict" also yields UNKNOWN. A null value throws NullPointerException, which is not
     * caught here.
     */
    public static TypeMessage parse(String value) {
        try {
            return TypeMessage.valueOf(value);
        } catch (IllegalArgumentException e) {
            log.error(e.getMessage(), e);
            return UNKNOWN;
        }
    }
}
