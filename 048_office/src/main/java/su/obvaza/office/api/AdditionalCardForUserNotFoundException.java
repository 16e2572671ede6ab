/*
 * Checked exception with a fixed message when a user's additional card is missing.
 */
package su.obvaza.office.api;

public class AdditionalCardForUserNotFoundException extends Exception {

	public AdditionalCardForUserNotFoundException() {
		super("additional card for user not found");
	}

}
