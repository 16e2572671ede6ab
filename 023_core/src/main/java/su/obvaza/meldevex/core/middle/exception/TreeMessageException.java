/*
 * Checked exception offering the four usual constructors: none, message, cause, or message with
 * cause.
 */
package su.obvaza.meldevex.core.middle.exception;

public class TreeMessageException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Leaves both message and cause null.
	 */
	public TreeMessageException() { }
	public TreeMessageException(String message) {
		super(message);
	}
	public TreeMessageException(Throwable cause) {
		super(cause);
	}
	public TreeMessageException(String message, Throwable cause) {
		super(message, cause);
	}
}
