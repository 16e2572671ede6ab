/*
 * Checked exception offering the four usual constructors: none, message, cause, or message with
 * cause.
 */
package su.obvaza.meldevex.core.middle.exception;

public class MeldeVexModeException extends Exception {
	private static final long serialVersionUID = 1L;
	/**
	 * Leaves both message and cause null.
	 */
	public MeldeVexModeException() { }
	public MeldeVexModeException(String message) {
		super(message);
	}
	public MeldeVexModeException(Throwable cause) {
		super(cause);
	}
	public MeldeVexModeException(String message, Throwable cause) {
		super(message, cause);
	}
}
