package su.obvaza.exchange.preinit.impl;

/**
 * An accounting connection record could not be updated.
 */
public class UpdateAccountingConnectionInfoException extends RuntimeException {

    public UpdateAccountingConnectionInfoException(Throwable cause) {
        super(cause);
    }
}
