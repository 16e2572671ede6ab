/*
 * Checked exception for missing client cards; the no-argument form uses a default message, the
 * other passes the given text through.
 */
package su.obvaza.office.api;

public class CardsNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public CardsNotFoundException() {
		super("Can't find cards for client");
	}

	public CardsNotFoundException(String ex) {
		super(ex);
	}
}
