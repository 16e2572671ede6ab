/*
 * Checked exception with a fixed message for a request without a user ID.
 */
package su.obvaza.office.api;

public class NotSetUserIdException extends Exception {

	private static final long serialVersionUID = 4295657509037806445L;

	public NotSetUserIdException() {
        super("not set userId on request");
    }
}
