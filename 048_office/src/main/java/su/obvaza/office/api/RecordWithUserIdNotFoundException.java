/*
 * Checked exception with a fixed message when no database record holds the user ID.
 */
package su.obvaza.office.api;

public class RecordWithUserIdNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public RecordWithUserIdNotFoundException() {
		super("Record with userId not found in database");
	}
}
