/*
 * Converts config tags between the REST DTO and the domain object. Scalar fields are copied
 * directly, and the node type is translated between matching enums by name. The parameter map is
 * copied into a new ordered map. The deleted flag is copied from the DTO only when present, but is
 * always written into the DTO.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.LinkedHashMap;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class ConfigTagsMapperImpl implements ConfigTagsMapper {
    @Override
    public ConfigTag convert2Domain(ConfigTagDto object) {
        if ( object == null ) {
            return null;
        }

        // Starting from a fresh ConfigTag means any field the DTO leaves unset keeps the
        // constructor's default.
        ConfigTag configTag = new ConfigTag();

        configTag.setId( object.getId() );
        configTag.setCode( object.getCode() );
        configTag.setEnvironmentId( object.getEnvironmentId() );
        configTag.setClusterId( object.getClusterId() );
        // The node type is translated by the CASH/MCS helper below. Any other constant aborts the
        // whole conversion with IllegalArgumentException.
        configTag.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // The null check keeps a missing DTO flag from being written, so the new ConfigTag keeps
        // its initial deleted value.
        if ( object.getDeleted() != null ) {
            configTag.setDeleted( object.getDeleted() );
        }
        configTag.setName( object.getName() );
        configTag.setDescription( object.getDescription() );
        configTag.setPuppetClassId( object.getPuppetClassId() );
        // Copying into a LinkedHashMap gives the domain object its own map in the same key order.
        // Values are shared, and a null map leaves params unset.
        Map<String, Object> map = object.getParams();
        if ( map != null ) {
            configTag.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        configTag.setIsNewPuppetClassAvailable( object.getIsNewPuppetClassAvailable() );

        return configTag;
    }

    @Override
    public ConfigTagDto convert2Dto(ConfigTag object) {
        if ( object == null ) {
            return null;
        }

        ConfigTagDto configTagDto = new ConfigTagDto();

        configTagDto.setName( object.getName() );
        configTagDto.setClusterId( object.getClusterId() );
        configTagDto.setId( object.getId() );
        configTagDto.setEnvironmentId( object.getEnvironmentId() );
        configTagDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
        configTagDto.setDescription( object.getDescription() );
        configTagDto.setCode( object.getCode() );
        // The DTO always receives a deleted value, taken from isDeleted(), whatever state the DTO
        // had when it was converted in.
        configTagDto.setDeleted( object.isDeleted() );
        configTagDto.setPuppetClassId( object.getPuppetClassId() );
        Map<String, Object> map = object.getParams();
        if ( map != null ) {
            configTagDto.setParams( new LinkedHashMap<String, Object>( map ) );
        }
        configTagDto.setIsNewPuppetClassAvailable( object.getIsNewPuppetClassAvailable() );

        return configTagDto;
    }

    /**
     * Translates the DTO enum to the domain enum by constant name. Null gives null, and anything
     * besides CASH and MCS throws.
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
     * Reverse of the helper above. Both helpers list the same two constants, so converting to the
     * DTO and back keeps the node type.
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
}
