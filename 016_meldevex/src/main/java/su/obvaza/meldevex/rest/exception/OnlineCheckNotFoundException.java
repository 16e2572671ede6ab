/*
 * Checked exception for an online check lookup, with a message and optional cause.
 */
package su.obvaza.meldevex.rest.exception;

public class OnlineCheckNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public OnlineCheckNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public OnlineCheckNotFoundException(final String message) {
        super(message);
    }
}
