/*
 * Checked exception with a fixed message, rejecting a client birthday that is not above the lower
 * bound stated in that message.
 */
package su.obvaza.office.api;

public class WrongBirthdayException extends Exception {

	private static final long serialVersionUID = 4295657509037806445L;

	public WrongBirthdayException() {
        super("client birthday must be greater '1900-01-01'");
    }
}
