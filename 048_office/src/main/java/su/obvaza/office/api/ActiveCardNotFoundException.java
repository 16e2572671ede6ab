/*
 * Checked exception with a fixed message, raised when no active card is found.
 */
package su.obvaza.office.api;

public class ActiveCardNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActiveCardNotFoundException() {
		super("Can't find active card on database");
	}
}
