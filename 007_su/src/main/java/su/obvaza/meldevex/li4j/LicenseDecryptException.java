/*
 * License exception for decryption failures, with a message-only constructor and a
 * message-plus-cause constructor.
 */
package su.obvaza.meldevex.li4j;

public class LicenseDecryptException extends LicenseException {

	private static final long serialVersionUID = 1L;

	public LicenseDecryptException(String msg) {
		super(msg);
	}

	public LicenseDecryptException(String msg, Throwable t) {
		super(msg, t);
	}
}
