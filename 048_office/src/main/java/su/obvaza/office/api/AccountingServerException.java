/*
 * Checked exception for failures on the accounting side; both constructors build the message from
 * a fixed prefix, appending any given text.
 */
package su.obvaza.office.api;

public class AccountingServerException extends Exception {

	private static final long serialVersionUID = 1624392052870420251L;

	public AccountingServerException() {
		super("Exception on Obvaza:Bonus");
	}

	public AccountingServerException(String text) {
		super("Obvaza:Bonus exception:" + text);
	}

}
