/*
 * Converts cash documents between CashDocumentDto and CashDocument, and merges edits into a new
 * copy of a stored document. Plain conversion copies fields one to one. On the way into the domain
 * it also fills operationDay, operationDayShift, encashment and documentReason from their id
 * fields. convert2DomainOnEdit builds a new document from two sources and leaves the entity passed
 * in untouched.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentDto;
import su.obvaza.meldevex.rest.v2.api.models.CashDocumentEditDto;

public class CashDocumentsMapperImpl implements CashDocumentsMapper {

    @Override
    public CashDocument convert2Domain(CashDocumentDto object) {
        if ( object == null ) {
            return null;
        }

        CashDocument cashDocument = new CashDocument();

        // These four setters get the same id values as the matching *Id setters below, so both
        // forms hold the same value after conversion.
        cashDocument.setOperationDay( object.getOperationDayId() );
        cashDocument.setOperationDayShift( object.getOperationDayShiftId() );
        cashDocument.setEncashment( object.getEncashmentId() );
        cashDocument.setDocumentReason( object.getDocumentReasonId() );
        cashDocument.setId( object.getId() );
        cashDocument.setOperationDayId( object.getOperationDayId() );
        cashDocument.setOperationDayShiftId( object.getOperationDayShiftId() );
        cashDocument.setDocumentReasonId( object.getDocumentReasonId() );
        cashDocument.setEncashmentId( object.getEncashmentId() );
        cashDocument.setDocNum( object.getDocNum() );
        cashDocument.setDateCreate( object.getDateCreate() );
        cashDocument.setSum( object.getSum() );
        cashDocument.setStatus( object.getStatus() );
        cashDocument.setCashcode( object.getCashcode() );
        cashDocument.setCsUser( object.getCsUser() );
        cashDocument.setDestination( object.getDestination() );
        cashDocument.setAccount( object.getAccount() );
        cashDocument.setComment( object.getComment() );
        // userCode passes through unchanged in both directions of the plain conversion.
        cashDocument.setUserCode( object.getUserCode() );

        return cashDocument;
    }

    @Override
    public CashDocumentDto convert2Dto(CashDocument object) {
        if ( object == null ) {
            return null;
        }

        CashDocumentDto cashDocumentDto = new CashDocumentDto();

        // Going back to the DTO, only the id fields are read; the four properties derived from ids
        // are not copied back.
        cashDocumentDto.setId( object.getId() );
        cashDocumentDto.setOperationDayId( object.getOperationDayId() );
        cashDocumentDto.setOperationDayShiftId( object.getOperationDayShiftId() );
        cashDocumentDto.setDocumentReasonId( object.getDocumentReasonId() );
        cashDocumentDto.setEncashmentId( object.getEncashmentId() );
        cashDocumentDto.setDocNum( object.getDocNum() );
        cashDocumentDto.setDateCreate( object.getDateCreate() );
        cashDocumentDto.setSum( object.getSum() );
        cashDocumentDto.setStatus( object.getStatus() );
        cashDocumentDto.setCashcode( object.getCashcode() );
        cashDocumentDto.setCsUser( object.getCsUser() );
        cashDocumentDto.setDestination( object.getDestination() );
        cashDocumentDto.setAccount( object.getAccount() );
        cashDocumentDto.setComment( object.getComment() );
        cashDocumentDto.setUserCode( object.getUserCode() );

        return cashDocumentDto;
    }

    @Override
    public CashDocument convert2DomainOnEdit(CashDocumentEditDto editObject, CashDocument entity) {
        // Returns null only when both inputs are null. With one null input, the result still
        // exists but carries only the fields from the other side.
        if ( editObject == null && entity == null ) {
            return null;
        }

        // Returns a new object, so the caller must use or save the result; the entity passed in is
        // never modified.
        CashDocument cashDocument = new CashDocument();

        // Editable fields come from the request with no null check per field. A field left null in
        // the request ends up null in the result, not holding the entity's old value.
        if ( editObject != null ) {
            cashDocument.setOperationDayId( editObject.getOperationDayId() );
            cashDocument.setOperationDay( editObject.getOperationDayId() );
            cashDocument.setSum( editObject.getSum() );
            cashDocument.setDocumentReasonId( editObject.getDocumentReasonId() );
            cashDocument.setDocumentReason( editObject.getDocumentReasonId() );
            cashDocument.setCashcode( editObject.getCashcode() );
            cashDocument.setDestination( editObject.getDestination() );
            cashDocument.setStatus( editObject.getStatus() );
            cashDocument.setDateCreate( editObject.getDateCreate() );
            cashDocument.setCsUser( editObject.getCsUser() );
            cashDocument.setAccount( editObject.getAccount() );
            cashDocument.setComment( editObject.getComment() );
        }
        // Identity fields come only from the stored entity, so an edit keeps the stored id,
        // document number, shift and encashment. userCode is set by neither branch and stays null.
        if ( entity != null ) {
            cashDocument.setId( entity.getId() );
            cashDocument.setOperationDayShiftId( entity.getOperationDayShiftId() );
            cashDocument.setOperationDayShift( entity.getOperationDayShiftId() );
            cashDocument.setDocNum( entity.getDocNum() );
            cashDocument.setEncashmentId( entity.getEncashmentId() );
            cashDocument.setEncashment( entity.getEncashmentId() );
        }

        return cashDocument;
    }
}
