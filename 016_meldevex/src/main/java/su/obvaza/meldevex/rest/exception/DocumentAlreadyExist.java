package su.obvaza.meldevex.rest.exception;

/**
 * A document with this identifier is already stored.
 */
public class DocumentAlreadyExist extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DocumentAlreadyExist(final String documentId) {
        super("Документ с идентификатором " + documentId + " уже существует");
    }
}
