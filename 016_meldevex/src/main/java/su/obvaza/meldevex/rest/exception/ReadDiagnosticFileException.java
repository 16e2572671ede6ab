/*
 * Unchecked exception that always requires both a message and an underlying cause.
 */
package su.obvaza.meldevex.rest.exception;

public class ReadDiagnosticFileException extends RuntimeException {
    public ReadDiagnosticFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
