/*
 * Checked exception for a soft check already marked paid, with message and optional cause.
 */
package su.obvaza.meldevex.rest.exception;

public class SoftCheckWasPaidException extends Exception {

    private static final long serialVersionUID = 1L;

    public SoftCheckWasPaidException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public SoftCheckWasPaidException(final String message) {
        super(message);
    }
}
