/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package su.obvaza.meldevex.core.license;

public class HaspKeyNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
	public HaspKeyNotFoundException(String message) {
		super(message);
	}
}
