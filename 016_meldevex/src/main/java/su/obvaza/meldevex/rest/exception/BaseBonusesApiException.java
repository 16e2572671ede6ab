/*
 * Unchecked, so it needs no throws clause; it carries only the message it is given.
 */
package su.obvaza.meldevex.rest.exception;

/**
 * Failure of the bonus API.
 */
public class BaseBonusesApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BaseBonusesApiException(final String message) {
        super(message);
    }
}
