package su.obvaza.exchange.preinit.impl;

/**
 * An object can't be added because the licence allows no more of its kind.
 */
public class LicenceObjectException extends RuntimeException {

    public LicenceObjectException(String message) {
        super(message);
    }
}
