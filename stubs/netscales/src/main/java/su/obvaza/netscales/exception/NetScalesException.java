// Stand-in for the outside scales library su.obvaza.netscales: a failed scale operation.
package su.obvaza.netscales.exception;

public class NetScalesException extends Exception {

    public NetScalesException(String message) {
        super(message);
    }

    public NetScalesException(String message, Throwable cause) {
        super(message, cause);
    }
}
