/*
 * Unchecked exception for failures in sending a message to a queue, so callers need not declare
 * it. Each constructor passes its arguments straight to the matching RuntimeException constructor.
 */
package su.obvaza.meldevex.service.exception;

public class SendMessageToQueueException extends RuntimeException {

    public SendMessageToQueueException() {
    }

    public SendMessageToQueueException(String message) {
        super(message);
    }

    public SendMessageToQueueException(String message, Throwable cause) {
        super(message, cause);
    }

    public SendMessageToQueueException(Throwable cause) {
        super(cause);
    }

    /**
     * Also exposes the RuntimeException flags that turn off suppression and stack-trace capture.
     */
    public SendMessageToQueueException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
