package su.obvaza.meldevex.rsa;

/**
 * Checked error when a license signature can't be checked.
 */
public class VerifyException extends Exception {

    private static final long serialVersionUID = 1L;

    public VerifyException(String message) {
        super(message);
    }
}
