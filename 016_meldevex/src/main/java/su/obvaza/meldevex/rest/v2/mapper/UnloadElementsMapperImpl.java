/*
 * Implements UnloadElementsMapper field by field. The DTO's id becomes the domain name and back
 * again, and the unloaders list is copied into a new ArrayList. Four protected helpers translate
 * the element type and road type between the domain and DTO enums by constant name. The DTO holds
 * its flags as nullable Boolean values and the domain is read through is-getters, so
 * convert2Domain skips null flags while convert2Dto always writes a value. A null input to either
 * conversion returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadRoadTypeDto;

public class UnloadElementsMapperImpl implements UnloadElementsMapper {

    @Override
    public UnloadElement convert2Domain(UnloadElementDto object) {
        if ( object == null ) {
            return null;
        }

        UnloadElement unloadElement = new UnloadElement();

        unloadElement.setName( object.getId() );
        unloadElement.setClusterId( object.getClusterId() );
        unloadElement.setDescription( object.getDescription() );
        // The list is copied rather than shared, so later additions to the DTO's list do not
        // change the domain element, though the strings themselves are shared. A null list skips
        // the setter, leaving the field as a new UnloadElement initialized it.
        List<String> list = object.getUnloaders();
        if ( list != null ) {
            unloadElement.setUnloaders( new ArrayList<String>( list ) );
        }
        unloadElement.setType( unloadElementTypeDtoToUnloadElementType( object.getType() ) );
        // Each nullable flag is set only when present. A null flag leaves the domain field at the
        // value a new UnloadElement holds instead of passing null to the setter.
        if ( object.getSendClear() != null ) {
            unloadElement.setSendClear( object.getSendClear() );
        }
        if ( object.getEnrichmentFromGlobal() != null ) {
            unloadElement.setEnrichmentFromGlobal( object.getEnrichmentFromGlobal() );
        }
        if ( object.getEnableEmptyDictionary() != null ) {
            unloadElement.setEnableEmptyDictionary( object.getEnableEmptyDictionary() );
        }
        unloadElement.setUnloadRoadType( unloadRoadTypeDtoToUnloadRoadType( object.getUnloadRoadType() ) );
        if ( object.getLaunchEvent() != null ) {
            unloadElement.setLaunchEvent( object.getLaunchEvent() );
        }
        if ( object.getEnableForIdleNodes() != null ) {
            unloadElement.setEnableForIdleNodes( object.getEnableForIdleNodes() );
        }

        return unloadElement;
    }

    @Override
    public UnloadElementDto convert2Dto(UnloadElement object) {
        if ( object == null ) {
            return null;
        }

        UnloadElementDto unloadElementDto = new UnloadElementDto();

        // name is read back into id, the inverse of the rename in convert2Domain, so a round trip
        // keeps the identifier.
        unloadElementDto.setId( object.getName() );
        unloadElementDto.setDescription( object.getDescription() );
        unloadElementDto.setClusterId( object.getClusterId() );
        List<String> list = object.getUnloaders();
        if ( list != null ) {
            unloadElementDto.setUnloaders( new ArrayList<String>( list ) );
        }
        unloadElementDto.setType( unloadElementTypeToUnloadElementTypeDto( object.getType() ) );
        // Flags are written unconditionally here, so a flag that was null in an incoming DTO
        // returns from a round trip as the domain's value rather than null.
        unloadElementDto.setSendClear( object.isSendClear() );
        unloadElementDto.setEnrichmentFromGlobal( object.isEnrichmentFromGlobal() );
        unloadElementDto.setEnableEmptyDictionary( object.isEnableEmptyDictionary() );
        unloadElementDto.setUnloadRoadType( unloadRoadTypeToUnloadRoadTypeDto( object.getUnloadRoadType() ) );
        unloadElementDto.setLaunchEvent( object.isLaunchEvent() );
        unloadElementDto.setEnableForIdleNodes( object.isEnableForIdleNodes() );

        return unloadElementDto;
    }

    /**
     * Translates GLOBAL, STORE and CATEGORY by name, and null gives null. A DTO constant with no
     * matching case throws IllegalArgumentException, so new constants must be added to both enums
     * together.
     */
    protected UnloadElementType unloadElementTypeDtoToUnloadElementType(UnloadElementTypeDto unloadElementTypeDto) {
        if ( unloadElementTypeDto == null ) {
            return null;
        }

        UnloadElementType unloadElementType;

        switch ( unloadElementTypeDto ) {
            case GLOBAL: unloadElementType = UnloadElementType.GLOBAL;
                break;
            case STORE: unloadElementType = UnloadElementType.STORE;
                break;
            case CATEGORY: unloadElementType = UnloadElementType.CATEGORY;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + unloadElementTypeDto );
        }

        return unloadElementType;
    }

    /**
     * Road types follow the same rule: CCS_MCS, MCS_CASH and CCS_MCS_CASH map by name, null passes
     * through, and anything else throws IllegalArgumentException.
     */
    protected UnloadRoadType unloadRoadTypeDtoToUnloadRoadType(UnloadRoadTypeDto unloadRoadTypeDto) {
        if ( unloadRoadTypeDto == null ) {
            return null;
        }

        UnloadRoadType unloadRoadType;

        switch ( unloadRoadTypeDto ) {
            case CCS_MCS: unloadRoadType = UnloadRoadType.CCS_MCS;
                break;
            case MCS_CASH: unloadRoadType = UnloadRoadType.MCS_CASH;
                break;
            case CCS_MCS_CASH: unloadRoadType = UnloadRoadType.CCS_MCS_CASH;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + unloadRoadTypeDto );
        }

        return unloadRoadType;
    }

    /**
     * Reverse of unloadElementTypeDtoToUnloadElementType; the cases are listed in a different
     * order, but each constant still maps to the one with its own name.
     */
    protected UnloadElementTypeDto unloadElementTypeToUnloadElementTypeDto(UnloadElementType unloadElementType) {
        if ( unloadElementType == null ) {
            return null;
        }

        UnloadElementTypeDto unloadElementTypeDto;

        switch ( unloadElementType ) {
            case STORE: unloadElementTypeDto = UnloadElementTypeDto.STORE;
                break;
            case GLOBAL: unloadElementTypeDto = UnloadElementTypeDto.GLOBAL;
                break;
            case CATEGORY: unloadElementTypeDto = UnloadElementTypeDto.CATEGORY;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + unloadElementType );
        }

        return unloadElementTypeDto;
    }

    /**
     * Reverse of unloadRoadTypeDtoToUnloadRoadType, with the same three constants and the same
     * handling of null and unknown constants.
     */
    protected UnloadRoadTypeDto unloadRoadTypeToUnloadRoadTypeDto(UnloadRoadType unloadRoadType) {
        if ( unloadRoadType == null ) {
            return null;
        }

        UnloadRoadTypeDto unloadRoadTypeDto;

        switch ( unloadRoadType ) {
            case CCS_MCS: unloadRoadTypeDto = UnloadRoadTypeDto.CCS_MCS;
                break;
            case MCS_CASH: unloadRoadTypeDto = UnloadRoadTypeDto.MCS_CASH;
                break;
            case CCS_MCS_CASH: unloadRoadTypeDto = UnloadRoadTypeDto.CCS_MCS_CASH;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + unloadRoadType );
        }

        return unloadRoadTypeDto;
    }
}
