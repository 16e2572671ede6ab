/*
 * Builds an EncashmentDocumentDto from an EncashmentDocument by copying fifteen properties one to
 * one, from the ids and document number through sum, status and bag number, and a null document
 * yields null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.utils.EncashmentDocument;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDocumentDto;

public class EncashmentDocumentsMapperImpl implements EncashmentDocumentsMapper {

    @Override
    public EncashmentDocumentDto convert2Dto(EncashmentDocument object) {
        if ( object == null ) {
            return null;
        }

        EncashmentDocumentDto encashmentDocumentDto = new EncashmentDocumentDto();

        encashmentDocumentDto.setId( object.getId() );
        // The operation day, the shift and the document reason travel only as ids, so the DTO
        // holds references rather than nested objects.
        encashmentDocumentDto.setOperationDayId( object.getOperationDayId() );
        encashmentDocumentDto.setOperationDayShiftId( object.getOperationDayShiftId() );
        encashmentDocumentDto.setDocumentReasonId( object.getDocumentReasonId() );
        encashmentDocumentDto.setDocNum( object.getDocNum() );
        encashmentDocumentDto.setDateCreate( object.getDateCreate() );
        // Sum and status pass through in their domain types with no formatting or translation
        // between the two sides.
        encashmentDocumentDto.setSum( object.getSum() );
        encashmentDocumentDto.setStatus( object.getStatus() );
        encashmentDocumentDto.setCashcode( object.getCashcode() );
        encashmentDocumentDto.setCsUser( object.getCsUser() );
        encashmentDocumentDto.setDestination( object.getDestination() );
        encashmentDocumentDto.setAccount( object.getAccount() );
        encashmentDocumentDto.setComment( object.getComment() );
        encashmentDocumentDto.setUserCode( object.getUserCode() );
        encashmentDocumentDto.setBagNum( object.getBagNum() );

        return encashmentDocumentDto;
    }
}
