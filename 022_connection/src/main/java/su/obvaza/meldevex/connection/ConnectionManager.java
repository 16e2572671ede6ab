/*
 * Pairs the ids INNER and ALL with their holder strings and declares the id-to-holder lookup.
 */
package su.obvaza.meldevex.connection;

public interface ConnectionManager {
	public static final String INNER = "INNER";
	public static final String INNER_HOLDER = "_struct";
	public static final String ALL = "ALL";
    String ALL_HOLDER = "All";

	public String getDBHolderById(String id);
}
