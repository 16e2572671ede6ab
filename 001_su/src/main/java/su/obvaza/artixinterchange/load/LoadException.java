package su.obvaza.artixinterchange.load;

/**
 * Base of the sales load failures. Unchecked, since DataLoader.load declares no throws.
 */
public class LoadException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public LoadException(String msg) {
        super(msg);
    }

    public LoadException(Throwable e) {
        super(e);
    }

}
