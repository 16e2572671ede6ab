package su.obvaza.meldevex.li4j;

/**
 * The license was read but its parameters don't fit this system.
 */
public class InvalidLicenseException extends LicenseException {

    private static final long serialVersionUID = 1L;

    public InvalidLicenseException(String msg) {
        super(msg);
    }
}
