/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package su.obvaza.meldevex.core;

public class DictionaryStatusException extends RuntimeException {

    private static final long serialVersionUID = -3464045150293908537L;

    public DictionaryStatusException(String message) {
        super(message);
    }
}
