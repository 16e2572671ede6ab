package su.obvaza.meldevex.rest.exception;

/**
 * Checked exception: no (active) card answers the number asked for.
 */
public class CardNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public CardNotFoundException(final String message) {
        super(message);
    }
}
