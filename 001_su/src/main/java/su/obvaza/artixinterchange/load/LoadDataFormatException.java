/*
 * Load exception for badly formatted data, built from a message or a cause.
 */
package su.obvaza.artixinterchange.load;

public class LoadDataFormatException extends LoadException {

    private static final long serialVersionUID = 1L;

    public LoadDataFormatException(String msg) {
        super(msg);
    }

    public LoadDataFormatException(Throwable e) {
        super(e);
    }

}
