/*
 * Checked exception that BeanFormatter.format declares for a failed formatting.
 */
package su.obvaza.meldevex.rest.util;

public class BeanFormatterException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public BeanFormatterException(String message) {
		super(message);
	}
	public BeanFormatterException(String message, Throwable cause) {
		super(message, cause);
	}
}
