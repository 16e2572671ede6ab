package su.obvaza.artixinterchange.unload.exception;

/**
 * Общий класс исключений при выгрузке данных для справочников
 */
public class GetDictionaryListException extends RuntimeException {

    /**
     * Unchecked, so callers need no throws clause; the cause is kept for the stack trace.
     */
    public GetDictionaryListException(String message, Throwable cause) {
        super(message, cause);
    }
}
