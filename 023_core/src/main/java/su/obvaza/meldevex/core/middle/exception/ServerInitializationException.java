/*
 * Checked exception offering the four usual constructors: none, message, cause, or message with
 * cause.
 */
package su.obvaza.meldevex.core.middle.exception;

public class ServerInitializationException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Leaves message and cause null unless initCause is called later.
	 */
	public ServerInitializationException() { }
	public ServerInitializationException(String message) {
		super(message);
	}
	public ServerInitializationException(Throwable cause) {
		super(cause);
	}
	public ServerInitializationException(String message, Throwable cause) {
		super(message, cause);
	}
}
