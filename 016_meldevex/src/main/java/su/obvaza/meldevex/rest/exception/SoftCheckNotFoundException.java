/*
 * Checked exception for a soft check lookup, carrying a message and optionally its cause.
 */
package su.obvaza.meldevex.rest.exception;

public class SoftCheckNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoftCheckNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SoftCheckNotFoundException(final String message) {
        super(message);
    }
}
