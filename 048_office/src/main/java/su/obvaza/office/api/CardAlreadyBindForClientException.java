/*
 * Checked exception with a fixed message for a card already bound to a client.
 */
package su.obvaza.office.api;

public class CardAlreadyBindForClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public CardAlreadyBindForClientException() {
		super("This card already set client");
	}

}
