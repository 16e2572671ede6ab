package su.obvaza.meldevex.rest.exception;

/**
 * A document with this identifier is already stored: a wrong request, answered 400 as such.
 */
public class DocumentAlreadyExist extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public DocumentAlreadyExist(final String documentId) {
        super("Документ с идентификатором " + documentId + " уже существует");
    }
}
