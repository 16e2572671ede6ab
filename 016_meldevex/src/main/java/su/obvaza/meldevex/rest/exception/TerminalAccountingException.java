/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package su.obvaza.meldevex.rest.exception;

public class TerminalAccountingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TerminalAccountingException() {
        super();
    }

    public TerminalAccountingException(final String message) {
        super(message);
    }
}
