/*
 * Checked exception with only a message constructor, so no cause is chained.
 */
package su.obvaza.meldevex.core.license;

public class InvalidLicenseException extends Exception {
	private static final long serialVersionUID = 1L;
	public InvalidLicenseException(String message) {
		super(message);
	}
}
