/*
 * Checked exception for dongle failures, carrying a message and optionally the underlying cause.
 */
package su.obvaza.meldevex.hasp;

public class HaspException extends Exception {

    private static final long serialVersionUID = 1L;

    public HaspException(String message) {
        super(message);
    }

    public HaspException(String message, Throwable cause) {
        super(message, cause);
    }
}
