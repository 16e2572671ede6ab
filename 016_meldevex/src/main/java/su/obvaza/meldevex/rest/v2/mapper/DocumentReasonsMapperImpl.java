/*
 * Converts document reasons between the REST DTO form and the domain form. Id, name and the
 * system-reason flag are copied across unchanged. The cash document type changes its
 * representation: it is a ReasonTypeDto enum on the DTO side and the constant's name as a String
 * in the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;
import su.obvaza.meldevex.rest.v2.api.models.DocumentReasonDto;
import su.obvaza.meldevex.rest.v2.api.models.ReasonTypeDto;

public class DocumentReasonsMapperImpl implements DocumentReasonsMapper {

    @Override
    public DocumentReason convert2Domain(DocumentReasonDto object) {
        if ( object == null ) {
            return null;
        }

        DocumentReason documentReason = new DocumentReason();

        documentReason.setId( object.getId() );
        if ( object.getCashDocumentType() != null ) {
            // name() yields the constant's declared name, which is the exact form that convert2Dto
            // later reads back with Enum.valueOf.
            documentReason.setCashDocumentType( object.getCashDocumentType().name() );
        }
        documentReason.setName( object.getName() );
        documentReason.setIsSystemReason( object.getIsSystemReason() );

        return documentReason;
    }

    @Override
    public DocumentReasonDto convert2Dto(DocumentReason object) {
        if ( object == null ) {
            return null;
        }

        DocumentReasonDto documentReasonDto = new DocumentReasonDto();

        documentReasonDto.setId( object.getId() );
        if ( object.getCashDocumentType() != null ) {
            // Enum.valueOf needs the stored string to match a ReasonTypeDto constant exactly, case
            // included, and throws IllegalArgumentException otherwise, while a null type skips
            // this field.
            documentReasonDto.setCashDocumentType( Enum.valueOf( ReasonTypeDto.class, object.getCashDocumentType() ) );
        }
        documentReasonDto.setName( object.getName() );
        documentReasonDto.setIsSystemReason( object.getIsSystemReason() );

        return documentReasonDto;
    }
}
