/*
 * Checked failure raised when a session id has no stored session.
 */
package su.obvaza.meldevex.token;

public class JWTAuthorizationException extends Exception {

	public JWTAuthorizationException(String message) {
		super(message);
	}

}
