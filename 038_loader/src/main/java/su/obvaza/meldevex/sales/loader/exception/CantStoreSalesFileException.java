/*
 * Unchecked exception carrying only a message, so it can propagate without being declared in
 * throws clauses.
 */
package su.obvaza.meldevex.sales.loader.exception;

public class CantStoreSalesFileException extends RuntimeException {
    public CantStoreSalesFileException(String message) {
        super(message);
    }
}
