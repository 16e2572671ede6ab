/*
 * Checked exception that wraps the cause of a failed tree base operation.
 */
package su.obvaza.meldevex.cashregistry.base;

public class BaseManipulationException extends Exception {

    public BaseManipulationException(Exception cause) {
        super(cause);
    }
}
