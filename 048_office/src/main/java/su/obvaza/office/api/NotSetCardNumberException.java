/*
 * Checked exception with a fixed message for a request without a card number.
 */
package su.obvaza.office.api;

public class NotSetCardNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetCardNumberException() {
		super("not set card number on request");
	}
}
