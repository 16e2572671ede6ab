/*
 * Checked exception with a fixed message for a request that lacks its operator ID.
 */
package su.obvaza.office.api;

public class NotSetOperatorIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public NotSetOperatorIdException() {
		super("not set operatorId number on request");
	}

}
