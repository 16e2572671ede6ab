/*
 * Unchecked exception carrying only a message; SchedulerServiceImpl's startup loop waits twenty
 * seconds after catching it.
 */
package su.obvaza.meldevex.scheduler.exception;

public class NotActivatedServerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotActivatedServerException(String message) {
        super(message);
    }

}
