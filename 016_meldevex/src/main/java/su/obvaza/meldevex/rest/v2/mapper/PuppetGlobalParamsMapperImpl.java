/*
 * Converts global puppet parameters between PuppetGlobalParamDto and PuppetGlobalParam in both
 * directions, returning null for null input. Scalar fields are copied directly and defaultValue
 * passes through the interface's pipeConverter. Protected helpers rebuild the node type, the
 * parameter type and the enumeration list: enum switches translate constants by name and throw on
 * any constant without a case, and a per-element copy builds a new list of new objects. The helper
 * pairs mirror each other, so a change to either side's enums or enumeration fields needs matching
 * edits in both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetEnumerationParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParamType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetEnumerationParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamTypeDto;

public class PuppetGlobalParamsMapperImpl implements PuppetGlobalParamsMapper {

    /**
     * Writes every DTO field onto a new PuppetGlobalParam. Only deleted has a null guard, and only
     * the two enums and the enumeration list are transformed.
     */
    @Override
    public PuppetGlobalParam convert2Domain(PuppetGlobalParamDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetGlobalParam puppetGlobalParam = new PuppetGlobalParam();

        // pipeConverter returns its argument unchanged, so the domain object holds the DTO's own
        // defaultValue object rather than a copy.
        puppetGlobalParam.setDefaultValue( pipeConverter( object.getDefaultValue() ) );
        puppetGlobalParam.setId( object.getId() );
        puppetGlobalParam.setCode( object.getCode() );
        puppetGlobalParam.setEnvironmentId( object.getEnvironmentId() );
        puppetGlobalParam.setClusterId( object.getClusterId() );
        // Node type and parameter type each pass through a switch that throws
        // IllegalArgumentException on a constant without a case. One unknown enum value therefore
        // fails the whole conversion instead of leaving that field null.
        puppetGlobalParam.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // A null deleted flag is skipped, and the new PuppetGlobalParam keeps its starting value.
        // Going the other way, the flag is always written from isDeleted().
        if ( object.getDeleted() != null ) {
            puppetGlobalParam.setDeleted( object.getDeleted() );
        }
        puppetGlobalParam.setName( object.getName() );
        puppetGlobalParam.setDescription( object.getDescription() );
        puppetGlobalParam.setType( puppetParamTypeDtoToPuppetParamType( object.getType() ) );
        // min, max, regexp, required and order are passed straight across, with no conversion or
        // range check in this mapper.
        puppetGlobalParam.setMin( object.getMin() );
        puppetGlobalParam.setMax( object.getMax() );
        puppetGlobalParam.setRegexp( object.getRegexp() );
        // The enumeration list is rebuilt element by element, and a null list stays null rather
        // than becoming empty.
        puppetGlobalParam.setCollectionEnumerations( puppetEnumerationParamDtoListToPuppetEnumerationParamList( object.getCollectionEnumerations() ) );
        puppetGlobalParam.setRequired( object.getRequired() );
        puppetGlobalParam.setOrder( object.getOrder() );

        return puppetGlobalParam;
    }

    /**
     * Mirrors convert2Domain, using the reverse helpers for the node type, the parameter type and
     * the enumeration list.
     */
    @Override
    public PuppetGlobalParamDto convert2Dto(PuppetGlobalParam obj) {
        if ( obj == null ) {
            return null;
        }

        PuppetGlobalParamDto puppetGlobalParamDto = new PuppetGlobalParamDto();

        puppetGlobalParamDto.setDefaultValue( pipeConverter( obj.getDefaultValue() ) );
        puppetGlobalParamDto.setName( obj.getName() );
        puppetGlobalParamDto.setClusterId( obj.getClusterId() );
        puppetGlobalParamDto.setId( obj.getId() );
        puppetGlobalParamDto.setEnvironmentId( obj.getEnvironmentId() );
        puppetGlobalParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( obj.getNodeType() ) );
        puppetGlobalParamDto.setDescription( obj.getDescription() );
        puppetGlobalParamDto.setCode( obj.getCode() );
        puppetGlobalParamDto.setDeleted( obj.isDeleted() );
        puppetGlobalParamDto.setType( puppetParamTypeToPuppetParamTypeDto( obj.getType() ) );
        puppetGlobalParamDto.setMin( obj.getMin() );
        puppetGlobalParamDto.setMax( obj.getMax() );
        puppetGlobalParamDto.setRegexp( obj.getRegexp() );
        // The returned DTO gets a new list of new elements, so adding or removing enumerations on
        // it does not change the domain object's list.
        puppetGlobalParamDto.setCollectionEnumerations( puppetEnumerationParamListToPuppetEnumerationParamDtoList( obj.getCollectionEnumerations() ) );
        puppetGlobalParamDto.setRequired( obj.getRequired() );
        puppetGlobalParamDto.setOrder( obj.getOrder() );

        return puppetGlobalParamDto;
    }

    /**
     * Translates CASH and MCS to the domain constant of the same name. Null gives null, and any
     * other constant throws IllegalArgumentException.
     */
    protected PuppetNodeType puppetNodeTypeDtoToPuppetNodeType(PuppetNodeTypeDto puppetNodeTypeDto) {
        if ( puppetNodeTypeDto == null ) {
            return null;
        }

        PuppetNodeType puppetNodeType;

        switch ( puppetNodeTypeDto ) {
            case CASH: puppetNodeType = PuppetNodeType.CASH;
            break;
            case MCS: puppetNodeType = PuppetNodeType.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
        }

        return puppetNodeType;
    }

    /**
     * Translates each of the 18 PuppetParamTypeDto constants listed to the domain constant with
     * the same name, and null gives null. A constant with no case reaches the default and throws
     * IllegalArgumentException naming it. A new parameter type therefore needs a case here and in
     * puppetParamTypeToPuppetParamTypeDto.
     */
    protected PuppetParamType puppetParamTypeDtoToPuppetParamType(PuppetParamTypeDto puppetParamTypeDto) {
        if ( puppetParamTypeDto == null ) {
            return null;
        }

        PuppetParamType puppetParamType;

        switch ( puppetParamTypeDto ) {
            case BOOLEAN: puppetParamType = PuppetParamType.BOOLEAN;
            break;
            case INT: puppetParamType = PuppetParamType.INT;
            break;
            case DOUBLE: puppetParamType = PuppetParamType.DOUBLE;
            break;
            case STRING: puppetParamType = PuppetParamType.STRING;
            break;
            case TEXT: puppetParamType = PuppetParamType.TEXT;
            break;
            case ARRAY_INT: puppetParamType = PuppetParamType.ARRAY_INT;
            break;
            case ARRAY_DOUBLE: puppetParamType = PuppetParamType.ARRAY_DOUBLE;
            break;
            case ARRAY_STRING: puppetParamType = PuppetParamType.ARRAY_STRING;
            break;
            case ARRAY_ENUMERATION_COLLECTION_STRING: puppetParamType = PuppetParamType.ARRAY_ENUMERATION_COLLECTION_STRING;
            break;
            case ENUMERATION_COLLECTION_INT: puppetParamType = PuppetParamType.ENUMERATION_COLLECTION_INT;
            break;
            case ENUMERATION_COLLECTION_DOUBLE: puppetParamType = PuppetParamType.ENUMERATION_COLLECTION_DOUBLE;
            break;
            case ENUMERATION_COLLECTION_STRING: puppetParamType = PuppetParamType.ENUMERATION_COLLECTION_STRING;
            break;
            case ENCODING: puppetParamType = PuppetParamType.ENCODING;
            break;
            case REGEXP: puppetParamType = PuppetParamType.REGEXP;
            break;
            case FILE: puppetParamType = PuppetParamType.FILE;
            break;
            case DIRECTORY: puppetParamType = PuppetParamType.DIRECTORY;
            break;
            case BIT_MASK: puppetParamType = PuppetParamType.BIT_MASK;
            break;
            case MAP_STRING: puppetParamType = PuppetParamType.MAP_STRING;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetParamTypeDto );
        }

        return puppetParamType;
    }

    /**
     * Builds a new domain element holding the DTO's displayValue and value; null gives null.
     */
    protected PuppetEnumerationParam puppetEnumerationParamDtoToPuppetEnumerationParam(PuppetEnumerationParamDto puppetEnumerationParamDto) {
        if ( puppetEnumerationParamDto == null ) {
            return null;
        }

        PuppetEnumerationParam puppetEnumerationParam = new PuppetEnumerationParam();

        puppetEnumerationParam.setDisplayValue( puppetEnumerationParamDto.getDisplayValue() );
        puppetEnumerationParam.setValue( puppetEnumerationParamDto.getValue() );

        return puppetEnumerationParam;
    }

    /**
     * Returns a new ArrayList sized to the input, converting each element in iteration order. Null
     * elements stay null at the same position, and an empty input yields an empty list, not null.
     * For example, a DTO list of [a, null, b] becomes a three-element list whose middle entry is
     * null.
     */
    protected List<PuppetEnumerationParam> puppetEnumerationParamDtoListToPuppetEnumerationParamList(List<PuppetEnumerationParamDto> list) {
        if ( list == null ) {
            return null;
        }

        List<PuppetEnumerationParam> list1 = new ArrayList<PuppetEnumerationParam>( list.size() );
        for ( PuppetEnumerationParamDto puppetEnumerationParamDto : list ) {
            list1.add( puppetEnumerationParamDtoToPuppetEnumerationParam( puppetEnumerationParamDto ) );
        }

        return list1;
    }

    /**
     * Reverse of puppetNodeTypeDtoToPuppetNodeType, with the same null and unknown-constant rules.
     */
    protected PuppetNodeTypeDto puppetNodeTypeToPuppetNodeTypeDto(PuppetNodeType puppetNodeType) {
        if ( puppetNodeType == null ) {
            return null;
        }

        PuppetNodeTypeDto puppetNodeTypeDto;

        switch ( puppetNodeType ) {
            case CASH: puppetNodeTypeDto = PuppetNodeTypeDto.CASH;
            break;
            case MCS: puppetNodeTypeDto = PuppetNodeTypeDto.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeType );
        }

        return puppetNodeTypeDto;
    }

    /**
     * Reverse of puppetParamTypeDtoToPuppetParamType over the same 18 names. The cases are listed
     * in a different order, which does not matter in a switch, but every constant must still
     * appear or the default throws.
     */
    protected PuppetParamTypeDto puppetParamTypeToPuppetParamTypeDto(PuppetParamType puppetParamType) {
        if ( puppetParamType == null ) {
            return null;
        }

        PuppetParamTypeDto puppetParamTypeDto;

        switch ( puppetParamType ) {
            case BOOLEAN: puppetParamTypeDto = PuppetParamTypeDto.BOOLEAN;
            break;
            case INT: puppetParamTypeDto = PuppetParamTypeDto.INT;
            break;
            case DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.DOUBLE;
            break;
            case STRING: puppetParamTypeDto = PuppetParamTypeDto.STRING;
            break;
            case TEXT: puppetParamTypeDto = PuppetParamTypeDto.TEXT;
            break;
            case ARRAY_INT: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_INT;
            break;
            case ARRAY_DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_DOUBLE;
            break;
            case ARRAY_STRING: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_STRING;
            break;
            case ENUMERATION_COLLECTION_INT: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_INT;
            break;
            case ENUMERATION_COLLECTION_DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_DOUBLE;
            break;
            case ENUMERATION_COLLECTION_STRING: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_STRING;
            break;
            case ENCODING: puppetParamTypeDto = PuppetParamTypeDto.ENCODING;
            break;
            case REGEXP: puppetParamTypeDto = PuppetParamTypeDto.REGEXP;
            break;
            case FILE: puppetParamTypeDto = PuppetParamTypeDto.FILE;
            break;
            case DIRECTORY: puppetParamTypeDto = PuppetParamTypeDto.DIRECTORY;
            break;
            case BIT_MASK: puppetParamTypeDto = PuppetParamTypeDto.BIT_MASK;
            break;
            case MAP_STRING: puppetParamTypeDto = PuppetParamTypeDto.MAP_STRING;
            break;
            case ARRAY_ENUMERATION_COLLECTION_STRING: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_ENUMERATION_COLLECTION_STRING;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetParamType );
        }

        return puppetParamTypeDto;
    }

    /**
     * Builds a new DTO element from the domain element's displayValue and value; null gives null.
     */
    protected PuppetEnumerationParamDto puppetEnumerationParamToPuppetEnumerationParamDto(PuppetEnumerationParam puppetEnumerationParam) {
        if ( puppetEnumerationParam == null ) {
            return null;
        }

        PuppetEnumerationParamDto puppetEnumerationParamDto = new PuppetEnumerationParamDto();

        puppetEnumerationParamDto.setDisplayValue( puppetEnumerationParam.getDisplayValue() );
        puppetEnumerationParamDto.setValue( puppetEnumerationParam.getValue() );

        return puppetEnumerationParamDto;
    }

    /**
     * Same shape as the DTO-to-domain list helper: null stays null, empty stays empty, and order
     * and null elements are kept. The result is a new list, separate from the domain's list.
     */
    protected List<PuppetEnumerationParamDto> puppetEnumerationParamListToPuppetEnumerationParamDtoList(List<PuppetEnumerationParam> list) {
        if ( list == null ) {
            return null;
        }

        List<PuppetEnumerationParamDto> list1 = new ArrayList<PuppetEnumerationParamDto>( list.size() );
        for ( PuppetEnumerationParam puppetEnumerationParam : list ) {
            list1.add( puppetEnumerationParamToPuppetEnumerationParamDto( puppetEnumerationParam ) );
        }

        return list1;
    }
}
