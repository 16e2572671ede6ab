/*
 * Checked exception with a fixed message for an additional card that already exists.
 */
package su.obvaza.office.api;

public class AdditionalCardAlreadyExistException extends Exception {

	public AdditionalCardAlreadyExistException() {
		super("additional card already exist");
	}

}
