/*
 * Load exception wrapping the cause of a read failure.
 */
package su.obvaza.artixinterchange.load;

public class LoadReadException extends LoadException {

    private static final long serialVersionUID = 1L;            

    public LoadReadException(Throwable e) {
        super(e);
    }

}
