/*
 * Converts Puppet parameter definitions between the REST v2 DTO model and the core domain model in
 * both directions, building a new target object on each call. convert2Domain and convert2Dto copy
 * the scalar fields directly and pass the nested parts to protected helpers. Node type and
 * parameter type go through name-for-name enum switches, and the enumeration option list is
 * rebuilt entry by entry. Every method returns null for a null input instead of throwing, so a
 * null nested value stays null in the result. The class holds no fields, so all work is done per
 * call.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetEnumerationParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParamType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetEnumerationParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamTypeDto;

public class PuppetParamsMapperImpl implements PuppetParamsMapper {

    /**
     * Builds a domain PuppetParam from a DTO, and a null DTO yields null. Id, code, min, max,
     * regexp, defaultValue and the other scalars are copied as they are, with no check here that
     * min does not exceed max. Node type, parameter type and the option list are converted through
     * the helpers below.
     */
    @Override
    public PuppetParam convert2Domain(PuppetParamDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetParam puppetParam = new PuppetParam();

        puppetParam.setId( object.getId() );
        puppetParam.setCode( object.getCode() );
        puppetParam.setEnvironmentId( object.getEnvironmentId() );
        puppetParam.setClusterId( object.getClusterId() );
        puppetParam.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // The deleted flag is copied only when the DTO value is non-null. When the DTO leaves it
        // null, the new PuppetParam keeps the deleted value it started with instead of having null
        // written into it.
        if ( object.getDeleted() != null ) {
            puppetParam.setDeleted( object.getDeleted() );
        }
        puppetParam.setName( object.getName() );
        puppetParam.setDescription( object.getDescription() );
        // If the DTO holds a parameter type constant with no case in the helper, the helper throws
        // IllegalArgumentException. That aborts the whole conversion, so no partly filled
        // PuppetParam is returned.
        puppetParam.setType( puppetParamTypeDtoToPuppetParamType( object.getType() ) );
        puppetParam.setMin( object.getMin() );
        puppetParam.setMax( object.getMax() );
        puppetParam.setRegexp( object.getRegexp() );
        puppetParam.setDefaultValue( object.getDefaultValue() );
        // A null option list stays null here rather than becoming an empty list, while an empty
        // list becomes a new empty list.
        puppetParam.setCollectionEnumerations( puppetEnumerationParamDtoListToPuppetEnumerationParamList( object.getCollectionEnumerations() ) );
        puppetParam.setRequired( object.getRequired() );
        puppetParam.setOrder( object.getOrder() );
        puppetParam.setPuppetClassId( object.getPuppetClassId() );

        return puppetParam;
    }

    /**
     * Reverse direction: builds a fresh PuppetParamDto from the domain object and converts nested
     * values through the mirror-image helpers further down.
     */
    @Override
    public PuppetParamDto convert2Dto(PuppetParam object) {
        if ( object == null ) {
            return null;
        }

        PuppetParamDto puppetParamDto = new PuppetParamDto();

        puppetParamDto.setName( object.getName() );
        puppetParamDto.setClusterId( object.getClusterId() );
        puppetParamDto.setId( object.getId() );
        puppetParamDto.setEnvironmentId( object.getEnvironmentId() );
        puppetParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
        puppetParamDto.setDescription( object.getDescription() );
        puppetParamDto.setCode( object.getCode() );
        // The domain flag is read through isDeleted() and written without a null guard, unlike the
        // guarded copy in convert2Domain.
        puppetParamDto.setDeleted( object.isDeleted() );
        puppetParamDto.setType( puppetParamTypeToPuppetParamTypeDto( object.getType() ) );
        puppetParamDto.setMin( object.getMin() );
        puppetParamDto.setMax( object.getMax() );
        puppetParamDto.setRegexp( object.getRegexp() );
        puppetParamDto.setDefaultValue( object.getDefaultValue() );
        puppetParamDto.setCollectionEnumerations( puppetEnumerationParamListToPuppetEnumerationParamDtoList( object.getCollectionEnumerations() ) );
        puppetParamDto.setRequired( object.getRequired() );
        puppetParamDto.setOrder( object.getOrder() );
        puppetParamDto.setPuppetClassId( object.getPuppetClassId() );

        return puppetParamDto;
    }

    /**
     * Maps each DTO node type, CASH and MCS, to the domain constant of the same name. The default
     * branch is reached only by a constant that has no case here, such as one added to
     * PuppetNodeTypeDto without a matching case, and it throws IllegalArgumentException naming
     * that constant. PuppetPropogateObjectsMapperImpl holds its own copy of both node type
     * switches, so a new node type needs its cases in both classes.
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
     * Maps the parameter type DTO to the domain enum by identical name across all 18 listed types.
     * This switch and its mirror below list the same 18 constants in a different order. Case order
     * has no effect on the result, but adding a type means adding a case to each switch, or that
     * type throws in one direction.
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
     * Copies one enumeration option, its displayValue and value, into a new domain object. A null
     * option gives null.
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
     * Rebuilds the option list in the same order, with one converted entry per source entry, and
     * sizes the new list up front from list.size(). Null entries are kept as null, so a list [a,
     * null, b] of size 3 becomes a new list of size 3 with null at index 1. The result is a new
     * ArrayList, so later changes to it do not touch the DTO's list.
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
     * Reverse of the node type switch above. It follows the same name-for-name rule and throws the
     * same exception for a constant with no case.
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
     * Reverse of the parameter type switch. It lists ARRAY_ENUMERATION_COLLECTION_STRING last, but
     * the order of cases does not change the result.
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
     * Mirror of the option copy above: it produces a new DTO with the same displayValue and value,
     * or null for a null option.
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
     * Same order-preserving list rebuild as the DTO-to-domain version, run in the other direction,
     * and null entries are kept. A null list returns null, and an empty list returns a new empty
     * list.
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
