/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package su.talrilio.obvaza.meldevex.li4j.exception;

public class GetHaspException extends RuntimeException {

    public GetHaspException(String message) {
        super(message);
    }

}
