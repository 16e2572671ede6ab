/*
 * Checked exception with a fixed message for a request without an email.
 */
package su.obvaza.office.api;

public class NotSetEmailException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetEmailException() {
		super("not set email on request");
	}

}
