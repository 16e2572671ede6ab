/*
 * Checked exception with a fixed message for a request that lacks both the email and the card
 * number.
 */
package su.obvaza.office.api;

public class NotSetEmailAndCardNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetEmailAndCardNumberException() {
		super("not set email and card number on request");
	}

}
