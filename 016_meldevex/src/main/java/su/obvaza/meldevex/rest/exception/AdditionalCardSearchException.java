/*
 * Checked exception for card searches, carrying a message and optionally the underlying cause.
 */
package su.obvaza.meldevex.rest.exception;

public class AdditionalCardSearchException extends Exception {

    private static final long serialVersionUID = 1L;

    public AdditionalCardSearchException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public AdditionalCardSearchException(final String message) {
        super(message);
    }
}
