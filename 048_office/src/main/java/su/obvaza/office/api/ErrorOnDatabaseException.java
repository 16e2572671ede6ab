/*
 * Checked exception for database errors; the text constructor puts a fixed "database: " prefix
 * before the given text.
 */
package su.obvaza.office.api;

public class ErrorOnDatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public ErrorOnDatabaseException() {
		super("Error on database");
	}

	public ErrorOnDatabaseException(String text) {
		super("database: " + text);
	}

}
