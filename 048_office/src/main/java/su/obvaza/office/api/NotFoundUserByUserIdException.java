/*
 * Checked exception with a fixed message when no user matches the given user ID.
 */
package su.obvaza.office.api;

public class NotFoundUserByUserIdException extends Exception {

	private static final long serialVersionUID = 7097869340426571590L;

	public NotFoundUserByUserIdException() {
        super("not found user by userId");
    }
}
