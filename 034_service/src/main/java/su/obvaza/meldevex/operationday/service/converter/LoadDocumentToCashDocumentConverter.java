/*
 * Turns a loaded cash document into the stored CashDocument. The mapper copies its fields, then
 * the caller's shift id is attached and the numeric status is reduced to executed or not executed.
 */
package su.obvaza.meldevex.operationday.service.converter;

import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;

public final class LoadDocumentToCashDocumentConverter {

    private static final LoadDocumentToCashDocumentMapper mapper = Mappers.getMapper(LoadDocumentToCashDocumentMapper.class);

    public static CashDocument loadDocumentToCashDocument(
            su.obvaza.artixinterchange.load.domain.CashDocument loadDocument, Integer shiftId, int status
    ) {
        var cashDocument = fillCashDocument(loadDocument);

        // loadDocument must not be null: the mapper returns null for it, and this call would then
        // throw NullPointerException.
        cashDocument.setOperationDayShift(shiftId);

        // Only 1 means executed. Any other value, such as 0 or 2, is stored as not executed.
        cashDocument.setStatus(
                status == 1 ?
                        ExecutionStatus.EXECUTED.getValue() :
                        ExecutionStatus.NOT_EXECUTED.getValue());

        return cashDocument;
    }

    private static CashDocument fillCashDocument(
            su.obvaza.artixinterchange.load.domain.CashDocument loadDocument
    ) {
        return mapper.sourceToDestination(loadDocument);
    }

    private LoadDocumentToCashDocumentConverter() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
