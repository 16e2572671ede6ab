/*
 * Checked exception with a fixed message for a request without a phone number.
 */
package su.obvaza.office.api;

public class NotSetPhoneNumberException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetPhoneNumberException() {
		super("not set phone number on request");
	}

}
