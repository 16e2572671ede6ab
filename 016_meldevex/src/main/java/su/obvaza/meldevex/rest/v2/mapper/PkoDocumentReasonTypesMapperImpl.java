/*
 * Copies id and name between PkoDocumentReasonType and its DTO. Each direction returns null for
 * null input, otherwise creates a new target with its no-argument constructor and sets both
 * properties.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;
import su.obvaza.meldevex.rest.v2.api.models.PkoDocumentReasonTypeDto;

public class PkoDocumentReasonTypesMapperImpl implements PkoDocumentReasonTypesMapper {

    @Override
    public PkoDocumentReasonType convert2Domain(PkoDocumentReasonTypeDto object) {
        if ( object == null ) {
            return null;
        }

        PkoDocumentReasonType pkoDocumentReasonType = new PkoDocumentReasonType();

        pkoDocumentReasonType.setId( object.getId() );
        pkoDocumentReasonType.setName( object.getName() );

        return pkoDocumentReasonType;
    }

    /**
     * Mirror of convert2Domain over the same two properties.
     */
    @Override
    public PkoDocumentReasonTypeDto convert2Dto(PkoDocumentReasonType object) {
        if ( object == null ) {
            return null;
        }

        PkoDocumentReasonTypeDto pkoDocumentReasonTypeDto = new PkoDocumentReasonTypeDto();

        pkoDocumentReasonTypeDto.setId( object.getId() );
        pkoDocumentReasonTypeDto.setName( object.getName() );

        return pkoDocumentReasonTypeDto;
    }
}
