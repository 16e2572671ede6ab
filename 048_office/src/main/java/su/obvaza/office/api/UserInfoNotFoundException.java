/*
 * Checked exception for missing user info; the caller supplies the message text.
 */
package su.obvaza.office.api;

public class UserInfoNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserInfoNotFoundException(String text) {
		super(text);
	}

}
