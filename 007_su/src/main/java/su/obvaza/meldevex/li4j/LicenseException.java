package su.obvaza.meldevex.li4j;

/**
 * Checked error for a license that can't be read or isn't valid.
 */
public class LicenseException extends Exception {

    private static final long serialVersionUID = 1L;

    public LicenseException(String msg) {
        super(msg);
    }

    public LicenseException(String msg, Throwable t) {
        super(msg, t);
    }
}
