/*
 * Checked exception for a null or unsuccessful answer to an accounting terminal call.
 */
package su.obvaza.accounting.terminal.handler;

public class AccountingTerminalStatusNotSetException extends Exception {
    public AccountingTerminalStatusNotSetException(String message) {
        super(message);
    }
}
