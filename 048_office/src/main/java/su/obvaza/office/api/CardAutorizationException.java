/*
 * One fixed message covers both cases, so the exception does not say which value was wrong.
 */
package su.obvaza.office.api;

/*
 * Неправильный номер карты или пинкод
 */
public class CardAutorizationException extends Exception {

	private static final long serialVersionUID = 3168478054587321713L;

	public CardAutorizationException() {
		super("CardNumber or pincode is incorrect");
	}

}
