/*
 * Load exception wrapping the cause of a store failure.
 */
package su.obvaza.artixinterchange.load;

public class LoadStoreException extends LoadException {

    private static final long serialVersionUID = 1L;

    public LoadStoreException(Throwable e) {
        super(e);
    }
    
}
