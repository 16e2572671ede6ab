/*
 * Checked exception with a fixed message when the client record to update is absent from the
 * database.
 */
package su.obvaza.office.api;

public class UpdateUserInfoRecordNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public UpdateUserInfoRecordNotFoundException() {
		super(
				"Can't update client info because update record not found on database");
	}
}
