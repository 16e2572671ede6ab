package su.obvaza.meldevex.hasp;

/**
 * Holds the vendor code passed to every key login.
 */
public final class HaspVendor {

    /** Vendor code for hasp protection */
    public static final String VENDOR_CODE = "HASP_VENDOR_CODE_PLACEHOLDER";

    private HaspVendor() {
    }
}
