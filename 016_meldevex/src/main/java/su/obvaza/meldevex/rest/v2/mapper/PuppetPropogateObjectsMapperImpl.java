/*
 * Converts a propagation record between the REST v2 DTO and the domain model; the record pairs a
 * Puppet object with a propagation state and an object type. convert2Domain and convert2Dto each
 * create a new wrapper and fill its three fields through protected helpers. The nested object is
 * copied field by field, while the state, the object type and the object's node type go through
 * name-for-name enum switches. A null at any level yields null in the result. An enum constant
 * with no case makes a helper throw IllegalArgumentException, which aborts the whole conversion.
 * The class holds no fields.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.rest.domain.PuppetPropogateObject;
import su.obvaza.meldevex.rest.domain.PuppetPropogateState;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetPropogateObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetPropogateStateDto;

public class PuppetPropogateObjectsMapperImpl implements PuppetPropogateObjectsMapper {

    /**
     * Each nested value is converted on its own. A DTO with a puppetObject but a null state
     * therefore gives a domain wrapper whose state is null and whose other two fields are filled.
     */
    @Override
    public PuppetPropogateObject convert2Domain(PuppetPropogateObjectDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetPropogateObject puppetPropogateObject = new PuppetPropogateObject();

        puppetPropogateObject.setPuppetObject( puppetObjectDtoToPuppetObject( object.getPuppetObject() ) );
        puppetPropogateObject.setState( puppetPropogateStateDtoToPuppetPropogateState( object.getState() ) );
        puppetPropogateObject.setType( puppetObjectTypeDtoToPuppetObjectType( object.getType() ) );

        return puppetPropogateObject;
    }

    /**
     * Mirror of convert2Domain: builds a new DTO wrapper and converts each nested value with the
     * domain-to-DTO helpers.
     */
    @Override
    public PuppetPropogateObjectDto convert2Dto(PuppetPropogateObject object) {
        if ( object == null ) {
            return null;
        }

        PuppetPropogateObjectDto puppetPropogateObjectDto = new PuppetPropogateObjectDto();

        puppetPropogateObjectDto.setPuppetObject( puppetObjectToPuppetObjectDto( object.getPuppetObject() ) );
        puppetPropogateObjectDto.setState( puppetPropogateStateToPuppetPropogateStateDto( object.getState() ) );
        puppetPropogateObjectDto.setType( puppetObjectTypeToPuppetObjectTypeDto( object.getType() ) );

        return puppetPropogateObjectDto;
    }

    /**
     * Same CASH and MCS mapping as in PuppetParamsMapperImpl, kept as a separate copy in this
     * class. A node type added to either enum needs its case in both classes, or the default
     * branch throws.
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
     * Reads only eight fields from the DTO: id, code, environmentId, clusterId, nodeType, deleted,
     * name and description. Any further data the DTO carries does not reach the new PuppetObject.
     */
    protected PuppetObject puppetObjectDtoToPuppetObject(PuppetObjectDto puppetObjectDto) {
        if ( puppetObjectDto == null ) {
            return null;
        }

        PuppetObject puppetObject = new PuppetObject();

        puppetObject.setId( puppetObjectDto.getId() );
        puppetObject.setCode( puppetObjectDto.getCode() );
        puppetObject.setEnvironmentId( puppetObjectDto.getEnvironmentId() );
        puppetObject.setClusterId( puppetObjectDto.getClusterId() );
        puppetObject.setNodeType( puppetNodeTypeDtoToPuppetNodeType( puppetObjectDto.getNodeType() ) );
        // As in the parameter mapper, a null deleted flag on the DTO is skipped. The new object
        // keeps its starting value instead of having null written into it.
        if ( puppetObjectDto.getDeleted() != null ) {
            puppetObject.setDeleted( puppetObjectDto.getDeleted() );
        }
        puppetObject.setName( puppetObjectDto.getName() );
        puppetObject.setDescription( puppetObjectDto.getDescription() );

        return puppetObject;
    }

    /**
     * Maps the five propagation states NEW, CHANGED, DELETED, PROPOGATED and UNCKNOWN by identical
     * name. The DELETED state is held on the wrapper and is a separate value from the nested
     * object's deleted flag.
     */
    protected PuppetPropogateState puppetPropogateStateDtoToPuppetPropogateState(PuppetPropogateStateDto puppetPropogateStateDto) {
        if ( puppetPropogateStateDto == null ) {
            return null;
        }

        PuppetPropogateState puppetPropogateState;

        switch ( puppetPropogateStateDto ) {
            case NEW: puppetPropogateState = PuppetPropogateState.NEW;
            break;
            case CHANGED: puppetPropogateState = PuppetPropogateState.CHANGED;
            break;
            case DELETED: puppetPropogateState = PuppetPropogateState.DELETED;
            break;
            case PROPOGATED: puppetPropogateState = PuppetPropogateState.PROPOGATED;
            break;
            case UNCKNOWN: puppetPropogateState = PuppetPropogateState.UNCKNOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetPropogateStateDto );
        }

        return puppetPropogateState;
    }

    /**
     * Maps the six object kinds PARAM, GLOBAL_PARAM, CLASS, CONFIG_TAG, CONFIG_TAGS_GROUP and
     * FACT_CONFIG by identical name. The kind is carried on the wrapper, not on the nested object.
     */
    protected PuppetObjectType puppetObjectTypeDtoToPuppetObjectType(PuppetObjectTypeDto puppetObjectTypeDto) {
        if ( puppetObjectTypeDto == null ) {
            return null;
        }

        PuppetObjectType puppetObjectType;

        switch ( puppetObjectTypeDto ) {
            case PARAM: puppetObjectType = PuppetObjectType.PARAM;
            break;
            case GLOBAL_PARAM: puppetObjectType = PuppetObjectType.GLOBAL_PARAM;
            break;
            case CLASS: puppetObjectType = PuppetObjectType.CLASS;
            break;
            case CONFIG_TAG: puppetObjectType = PuppetObjectType.CONFIG_TAG;
            break;
            case CONFIG_TAGS_GROUP: puppetObjectType = PuppetObjectType.CONFIG_TAGS_GROUP;
            break;
            case FACT_CONFIG: puppetObjectType = PuppetObjectType.FACT_CONFIG;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetObjectTypeDto );
        }

        return puppetObjectType;
    }

    /**
     * Reverse node type switch, with the same cases as the copy in PuppetParamsMapperImpl.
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
     * Reverse of the object copy: writes the same eight fields into a new PuppetObjectDto. The
     * deleted value is read through isDeleted() and written without a null guard, unlike in the
     * DTO-to-domain direction.
     */
    protected PuppetObjectDto puppetObjectToPuppetObjectDto(PuppetObject puppetObject) {
        if ( puppetObject == null ) {
            return null;
        }

        PuppetObjectDto puppetObjectDto = new PuppetObjectDto();

        puppetObjectDto.setName( puppetObject.getName() );
        puppetObjectDto.setClusterId( puppetObject.getClusterId() );
        puppetObjectDto.setId( puppetObject.getId() );
        puppetObjectDto.setEnvironmentId( puppetObject.getEnvironmentId() );
        puppetObjectDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( puppetObject.getNodeType() ) );
        puppetObjectDto.setDescription( puppetObject.getDescription() );
        puppetObjectDto.setCode( puppetObject.getCode() );
        puppetObjectDto.setDeleted( puppetObject.isDeleted() );

        return puppetObjectDto;
    }

    /**
     * Reverse state switch. For a state to survive a round trip, each of the five states must keep
     * a case both here and in the switch above.
     */
    protected PuppetPropogateStateDto puppetPropogateStateToPuppetPropogateStateDto(PuppetPropogateState puppetPropogateState) {
        if ( puppetPropogateState == null ) {
            return null;
        }

        PuppetPropogateStateDto puppetPropogateStateDto;

        switch ( puppetPropogateState ) {
            case NEW: puppetPropogateStateDto = PuppetPropogateStateDto.NEW;
            break;
            case CHANGED: puppetPropogateStateDto = PuppetPropogateStateDto.CHANGED;
            break;
            case DELETED: puppetPropogateStateDto = PuppetPropogateStateDto.DELETED;
            break;
            case PROPOGATED: puppetPropogateStateDto = PuppetPropogateStateDto.PROPOGATED;
            break;
            case UNCKNOWN: puppetPropogateStateDto = PuppetPropogateStateDto.UNCKNOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetPropogateState );
        }

        return puppetPropogateStateDto;
    }

    /**
     * Reverse object kind switch, with the same six cases in the same order as the switch above.
     */
    protected PuppetObjectTypeDto puppetObjectTypeToPuppetObjectTypeDto(PuppetObjectType puppetObjectType) {
        if ( puppetObjectType == null ) {
            return null;
        }

        PuppetObjectTypeDto puppetObjectTypeDto;

        switch ( puppetObjectType ) {
            case PARAM: puppetObjectTypeDto = PuppetObjectTypeDto.PARAM;
            break;
            case GLOBAL_PARAM: puppetObjectTypeDto = PuppetObjectTypeDto.GLOBAL_PARAM;
            break;
            case CLASS: puppetObjectTypeDto = PuppetObjectTypeDto.CLASS;
            break;
            case CONFIG_TAG: puppetObjectTypeDto = PuppetObjectTypeDto.CONFIG_TAG;
            break;
            case CONFIG_TAGS_GROUP: puppetObjectTypeDto = PuppetObjectTypeDto.CONFIG_TAGS_GROUP;
            break;
            case FACT_CONFIG: puppetObjectTypeDto = PuppetObjectTypeDto.FACT_CONFIG;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetObjectType );
        }

        return puppetObjectTypeDto;
    }
}
