/*
 * Unchecked exception with an optional message, so callers need not declare it.
 */
package su.obvaza.meldevex.rest.exception;

public class AccountingServerTypeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AccountingServerTypeException() {
        super();
    }

    public AccountingServerTypeException(final String message) {
        super(message);
    }
}
