/*
 * Checked exception for a request that lacks the additional card number or its group ID.
 */
package su.obvaza.office.api;

public class NotSetAdditionalCardException extends Exception {

	public NotSetAdditionalCardException() {
		super("not set additional card number or/and idCardGroup on request");
	}

}
