/*
 * HaspException subtype for an absent key, so callers can catch that case separately.
 */
package su.obvaza.meldevex.hasp;

public class HaspKeyNotFound extends HaspException {

    private static final long serialVersionUID = 1L;

    public HaspKeyNotFound() {
        super("Hasp key not found");
    }

    public HaspKeyNotFound(String message) {
        super(message);
    }
}
