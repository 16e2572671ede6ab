/*
 * A checked exception for a terminal lookup that finds nothing, with a fixed message.
 */
package su.obvaza.meldevex.transfer.accounting.exception;

public class TerminalNotFoundException extends Exception {
	private static final long serialVersionUID = 1L;
	
	public TerminalNotFoundException() {
		super("Terminal not found");
	}

}
