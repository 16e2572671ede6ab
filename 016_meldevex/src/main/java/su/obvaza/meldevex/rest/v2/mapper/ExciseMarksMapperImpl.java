/*
 * Copies ExciseMark fields between the REST DTO and the interchange domain object, applying the
 * renamings declared in ExciseMarksMapper, such as identifierDocument to identifier and tmcCode to
 * tmccode. Both methods return null for null input and build a new object on every call. The
 * excise type enum is translated through the two helpers at the bottom, which match constants by
 * name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.meldevex.rest.v2.api.models.ExciseMarkDto;
import su.obvaza.meldevex.rest.v2.api.models.ExciseTypeDto;

public class ExciseMarksMapperImpl implements ExciseMarksMapper {

    @Override
    public ExciseMark convert2Domain(ExciseMarkDto object) {
        if ( object == null ) {
            return null;
        }

        ExciseMark exciseMark = new ExciseMark();

        exciseMark.setStoreid( object.getStoreId() );
        exciseMark.setIdentifier( object.getIdentifierDocument() );
        exciseMark.setBarcode( object.getBarCode() );
        exciseMark.setTmccode( object.getTmcCode() );
        exciseMark.setExciseMarkId( object.getExciseMarkId() );
        // status is copied only when the DTO carries one, so a missing status leaves the value a
        // new ExciseMark starts with rather than passing null to the setter.
        if ( object.getStatus() != null ) {
            exciseMark.setStatus( object.getStatus() );
        }
        exciseMark.setReserveId( object.getReserveId() );
        exciseMark.setStatusDate( object.getStatusDate() );
        exciseMark.setId( object.getId() );
        exciseMark.setExciseType( exciseTypeDtoToExciseType( object.getExciseType() ) );

        return exciseMark;
    }

    @Override
    public ExciseMarkDto convert2Dto(ExciseMark object) {
        if ( object == null ) {
            return null;
        }

        ExciseMarkDto exciseMarkDto = new ExciseMarkDto();

        exciseMarkDto.setStoreId( object.getStoreid() );
        exciseMarkDto.setIdentifierDocument( object.getIdentifier() );
        exciseMarkDto.setBarCode( object.getBarcode() );
        exciseMarkDto.setTmcCode( object.getTmccode() );
        exciseMarkDto.setId( object.getId() );
        exciseMarkDto.setExciseMarkId( object.getExciseMarkId() );
        // In this direction status is copied without a check, so a round trip can turn a null DTO
        // status into whatever value the domain object held by default.
        exciseMarkDto.setStatus( object.getStatus() );
        exciseMarkDto.setReserveId( object.getReserveId() );
        exciseMarkDto.setStatusDate( object.getStatusDate() );
        exciseMarkDto.setExciseType( exciseTypeToExciseTypeDto( object.getExciseType() ) );

        return exciseMarkDto;
    }

    /**
     * Handles the six constants ALCOHOL, TOBACCO, SHOES, MEDIC, UNKNOWN and MARKEDGOODS, so for
     * example TOBACCO maps to TOBACCO. Null returns null, while a constant outside this set throws
     * IllegalArgumentException instead of falling back to UNKNOWN.
     */
    protected ExciseType exciseTypeDtoToExciseType(ExciseTypeDto exciseTypeDto) {
        if ( exciseTypeDto == null ) {
            return null;
        }

        ExciseType exciseType;

        switch ( exciseTypeDto ) {
            case ALCOHOL: exciseType = ExciseType.ALCOHOL;
            break;
            case TOBACCO: exciseType = ExciseType.TOBACCO;
            break;
            case SHOES: exciseType = ExciseType.SHOES;
            break;
            case MEDIC: exciseType = ExciseType.MEDIC;
            break;
            case UNKNOWN: exciseType = ExciseType.UNKNOWN;
            break;
            case MARKEDGOODS: exciseType = ExciseType.MARKEDGOODS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + exciseTypeDto );
        }

        return exciseType;
    }

    /**
     * Mirror of the helper above, with the same six constants and the same null and exception
     * rules, so both enums must keep the same constants.
     */
    protected ExciseTypeDto exciseTypeToExciseTypeDto(ExciseType exciseType) {
        if ( exciseType == null ) {
            return null;
        }

        ExciseTypeDto exciseTypeDto;

        switch ( exciseType ) {
            case ALCOHOL: exciseTypeDto = ExciseTypeDto.ALCOHOL;
            break;
            case TOBACCO: exciseTypeDto = ExciseTypeDto.TOBACCO;
            break;
            case SHOES: exciseTypeDto = ExciseTypeDto.SHOES;
            break;
            case MEDIC: exciseTypeDto = ExciseTypeDto.MEDIC;
            break;
            case UNKNOWN: exciseTypeDto = ExciseTypeDto.UNKNOWN;
            break;
            case MARKEDGOODS: exciseTypeDto = ExciseTypeDto.MARKEDGOODS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + exciseType );
        }

        return exciseTypeDto;
    }
}
