package ru.selnedor.meldevex.storage.unload;

/**
 * Unchecked, so dictionary generation code can throw it without declaring it.
 */
public class GenerateDictionaryException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of <code>GenerateDictionaryException</code> without detail message.
     */
    public GenerateDictionaryException() {
    }


    /**
     * Constructs an instance of <code>GenerateDictionaryException</code> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public GenerateDictionaryException(final String msg, final Throwable e) {
        // Keeping the cause preserves the original stack trace.
        super(msg, e);
    }

    public GenerateDictionaryException(final String msg) {
        super(msg);
    }

    public GenerateDictionaryException(final Throwable t) {
        super(t);
    }

}
