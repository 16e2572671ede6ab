/*
 * Checked exception that only wraps a cause; both BaseUserCreator methods declare it.
 */
package su.obvaza.meldevex.core;

public class DataBaseManipulationException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataBaseManipulationException(Throwable e) {
        super(e);
    }
}
