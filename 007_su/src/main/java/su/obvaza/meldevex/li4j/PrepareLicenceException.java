/*
 * Unchecked wrapper thrown when the license terms cannot be assembled; it carries the cause.
 */
package su.obvaza.meldevex.li4j;

public class PrepareLicenceException extends RuntimeException {
    public PrepareLicenceException(String message, Throwable cause) {
        super(message, cause);
    }


}
