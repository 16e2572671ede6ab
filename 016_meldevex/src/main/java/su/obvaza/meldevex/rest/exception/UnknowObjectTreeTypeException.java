/*
 * Unchecked exception that always requires a message and takes no cause.
 */
package su.obvaza.meldevex.rest.exception;

public class UnknowObjectTreeTypeException extends RuntimeException {
    public UnknowObjectTreeTypeException(String message) {
        super(message);
    }
}
