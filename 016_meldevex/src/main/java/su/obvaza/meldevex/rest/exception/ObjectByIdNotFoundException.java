/*
 * Checked exception for a lookup by id, carrying a message and optionally its cause.
 */
package su.obvaza.meldevex.rest.exception;

public class ObjectByIdNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ObjectByIdNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public ObjectByIdNotFoundException(final String message) {
        super(message);
    }
}
