/*
 * Checked exception whose only content is the message passed to its constructor, readable later
 * through getMessage.
 */
package su.obvaza.meldevex.sales.loader.exception;

public class CashInBlackListException extends Exception {

    public CashInBlackListException(String message) {
        super(message);
    }
}
