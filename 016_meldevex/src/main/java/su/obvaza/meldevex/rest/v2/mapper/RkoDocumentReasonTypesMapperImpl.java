/*
 * Converts an RKO document reason type between its DTO and domain forms. It copies id and name,
 * and translates the nested reason-type enum constant by constant in each direction. A null
 * document or a null enum gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;
import su.obvaza.meldevex.core.cashregistry.domain.RkoReasonType;
import su.obvaza.meldevex.rest.v2.api.models.RkoDocumentReasonTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.RkoReasonTypeDto;

public class RkoDocumentReasonTypesMapperImpl implements RkoDocumentReasonTypesMapper {

    @Override
    public RkoDocumentReasonType convert2Domain(RkoDocumentReasonTypeDto object) {
        if ( object == null ) {
            return null;
        }

        RkoDocumentReasonType rkoDocumentReasonType = new RkoDocumentReasonType();

        rkoDocumentReasonType.setId( object.getId() );
        rkoDocumentReasonType.setName( object.getName() );
        // DTO and domain use separate enum types, so the reason type goes through an explicit
        // switch rather than a plain copy.
        rkoDocumentReasonType.setType( rkoReasonTypeDtoToRkoReasonType( object.getType() ) );

        return rkoDocumentReasonType;
    }

    @Override
    public RkoDocumentReasonTypeDto convert2Dto(RkoDocumentReasonType object) {
        if ( object == null ) {
            return null;
        }

        RkoDocumentReasonTypeDto rkoDocumentReasonTypeDto = new RkoDocumentReasonTypeDto();

        rkoDocumentReasonTypeDto.setId( object.getId() );
        rkoDocumentReasonTypeDto.setName( object.getName() );
        rkoDocumentReasonTypeDto.setType( rkoReasonTypeToRkoReasonTypeDto( object.getType() ) );

        return rkoDocumentReasonTypeDto;
    }

    protected RkoReasonType rkoReasonTypeDtoToRkoReasonType(RkoReasonTypeDto rkoReasonTypeDto) {
        if ( rkoReasonTypeDto == null ) {
            return null;
        }

        RkoReasonType rkoReasonType;

        switch ( rkoReasonTypeDto ) {
            case BANK_COLLECTION: rkoReasonType = RkoReasonType.BANK_COLLECTION;
            break;
            case OTHER: rkoReasonType = RkoReasonType.OTHER;
            break;
            // Only BANK_COLLECTION and OTHER have cases. Any other constant throws
            // IllegalArgumentException, so a constant added to RkoReasonTypeDto needs a case here
            // before it can be mapped.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + rkoReasonTypeDto );
        }

        return rkoReasonType;
    }

    protected RkoReasonTypeDto rkoReasonTypeToRkoReasonTypeDto(RkoReasonType rkoReasonType) {
        if ( rkoReasonType == null ) {
            return null;
        }

        RkoReasonTypeDto rkoReasonTypeDto;

        switch ( rkoReasonType ) {
            case BANK_COLLECTION: rkoReasonTypeDto = RkoReasonTypeDto.BANK_COLLECTION;
            break;
            case OTHER: rkoReasonTypeDto = RkoReasonTypeDto.OTHER;
            break;
            // The domain-to-DTO switch follows the same rule: a RkoReasonType constant without a
            // case throws instead of mapping to null.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + rkoReasonType );
        }

        return rkoReasonTypeDto;
    }
}
