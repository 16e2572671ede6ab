/*
 * Checked exception carrying only a message, raised for an expired password.
 */
package su.obvaza.meldevex.service.exception;

public class ExpiredPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public ExpiredPasswordException(String msg){
        super(msg);
    }
}
