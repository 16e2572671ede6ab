/*
 * Checked exception for a filter on an unsupported field, with a message and optionally its cause.
 */
package su.obvaza.meldevex.rest.exception;

public class UnsupportedFilterFieldException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnsupportedFilterFieldException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public UnsupportedFilterFieldException(final String message) {
        super(message);
    }
}
