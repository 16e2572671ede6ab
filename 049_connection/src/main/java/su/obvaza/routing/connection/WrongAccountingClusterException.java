/*
 * Checked exception for a lookup that names no data source; its message ends with that lookup.
 */
package su.obvaza.routing.connection;

public class WrongAccountingClusterException extends Exception {

  private static final long serialVersionUID = 1884249415500357532L;

  public WrongAccountingClusterException(String lookup) {
    // String concatenation turns a null lookup into the text "null".
    super("Database for current lookup didn't found: " + lookup);
  }
}
