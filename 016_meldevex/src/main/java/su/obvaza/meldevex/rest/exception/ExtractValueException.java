/*
 * Unchecked exception that only wraps another throwable as its cause.
 */
package su.obvaza.meldevex.rest.exception;

public class ExtractValueException extends RuntimeException {
    public ExtractValueException(final Throwable cause) {
        super(cause);
    }
}
