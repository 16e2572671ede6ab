/*
 * Checked exception carrying only a message for discount calculation failures.
 */
package su.obvaza.meldevex.online.shop;

public class CalculationServiceException extends Exception {
    public CalculationServiceException(String s) {
        super(s);
    }
}
