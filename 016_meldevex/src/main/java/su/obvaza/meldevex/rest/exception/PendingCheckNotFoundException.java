/*
 * Checked exception for a pending check lookup, carrying a message and optionally its cause.
 */
package su.obvaza.meldevex.rest.exception;

public class PendingCheckNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public PendingCheckNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public PendingCheckNotFoundException(final String message) {
        super(message);
    }
}
