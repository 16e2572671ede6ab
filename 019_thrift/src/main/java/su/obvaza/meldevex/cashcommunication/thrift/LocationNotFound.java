/*
 * Checked exception with a fixed message, raised when no endpoint location can be reached.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

public class LocationNotFound extends Exception {
    private static final long serialVersionUID = 1L;

    public LocationNotFound() {
        super("Location not found");
    }

}
