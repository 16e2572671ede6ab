// Stand-in for the outside scales library su.obvaza.netscales: the scale can't be reached.
package su.obvaza.netscales.exception;

public class ConnectionNetScalesException extends NetScalesException {

    public ConnectionNetScalesException(String message, Throwable cause) {
        super(message, cause);
    }
}
