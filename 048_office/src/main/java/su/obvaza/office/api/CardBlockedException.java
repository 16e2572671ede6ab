/*
 * Checked exception for a blocked card; the caller supplies the whole message.
 */
package su.obvaza.office.api;

public class CardBlockedException extends Exception {

	private static final long serialVersionUID = 1L;

	public CardBlockedException(String text) {
		super(text);
	}

}
