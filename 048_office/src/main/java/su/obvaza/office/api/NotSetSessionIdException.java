/*
 * Checked exception with a fixed message for a request without a session ID.
 */
package su.obvaza.office.api;

public class NotSetSessionIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetSessionIdException() {
		super("not set sessionId on request");
	}

}
