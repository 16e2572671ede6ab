/*
 * Checked exception with a fixed message for a request without an INN.
 */
package su.obvaza.office.api;

public class NotSetInnException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetInnException() {
		super("not set inn on request");
	}

}
