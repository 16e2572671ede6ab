/*
 * Checked exception for an online check pay-status lookup, with a message and optional cause.
 */
package su.obvaza.meldevex.rest.exception;

public class OnlineCheckPayStatusNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public OnlineCheckPayStatusNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public OnlineCheckPayStatusNotFoundException(final String message) {
        super(message);
    }
}
