// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.exceptions;

public class LicenceVerificationException extends Exception {

    public LicenceVerificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
