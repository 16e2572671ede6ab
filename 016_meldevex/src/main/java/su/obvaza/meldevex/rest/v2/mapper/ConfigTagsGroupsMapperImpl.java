/*
 * Converts config tag groups between the REST DTO and the domain object. Plain fields are copied
 * directly. The node type is translated between two parallel enums by constant name. Collections
 * are copied into new containers rather than shared. The two directions treat the deleted flag
 * differently: a null DTO flag is skipped when building the domain object, while the domain flag
 * is always written into the DTO.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class ConfigTagsGroupsMapperImpl implements ConfigTagsGroupsMapper {
    @Override
    public ConfigTagsGroup convert2Domain(ConfigTagsGroupDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object starts from its no-argument constructor, so every field the code below
        // skips keeps whatever default a new ConfigTagsGroup holds.
        ConfigTagsGroup configTagsGroup = new ConfigTagsGroup();

        configTagsGroup.setId( object.getId() );
        configTagsGroup.setCode( object.getCode() );
        configTagsGroup.setEnvironmentId( object.getEnvironmentId() );
        configTagsGroup.setClusterId( object.getClusterId() );
        // The node type goes through the protected enum helper below. A null DTO value gives a
        // null domain value, and an unmatched constant throws IllegalArgumentException out of
        // convert2Domain.
        configTagsGroup.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // The setter is reached only when the DTO carries a value, so a missing flag leaves the
        // domain's initial value in place instead of passing null on.
        if ( object.getDeleted() != null ) {
            configTagsGroup.setDeleted( object.getDeleted() );
        }
        configTagsGroup.setName( object.getName() );
        configTagsGroup.setDescription( object.getDescription() );
        // When the list is present it is copied into a new ArrayList, so adding or removing ids on
        // one object does not change the other. The String elements themselves are shared. A null
        // list skips the setter entirely.
        List<String> list = object.getConfigTagIds();
        if ( list != null ) {
            configTagsGroup.setConfigTagIds( new ArrayList<String>( list ) );
        }
        // A LinkedHashMap copy keeps the source map's iteration order. The values are not cloned,
        // so a mutable value object is still shared between DTO and domain.
        Map<String, Object> map = object.getGlobalParams();
        if ( map != null ) {
            configTagsGroup.setGlobalParams( new LinkedHashMap<String, Object>( map ) );
        }
        configTagsGroup.setVersionDistr( object.getVersionDistr() );
        configTagsGroup.setIsNewPuppetClassAvailable( object.getIsNewPuppetClassAvailable() );

        return configTagsGroup;
    }

    @Override
    public ConfigTagsGroupDto convert2Dto(ConfigTagsGroup object) {
        if ( object == null ) {
            return null;
        }

        ConfigTagsGroupDto configTagsGroupDto = new ConfigTagsGroupDto();

        configTagsGroupDto.setName( object.getName() );
        configTagsGroupDto.setClusterId( object.getClusterId() );
        configTagsGroupDto.setId( object.getId() );
        configTagsGroupDto.setEnvironmentId( object.getEnvironmentId() );
        configTagsGroupDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
        configTagsGroupDto.setDescription( object.getDescription() );
        configTagsGroupDto.setCode( object.getCode() );
        // Here the flag is always written, read through isDeleted(). A DTO built by this method
        // therefore always carries a deleted value, even when the incoming DTO had none.
        configTagsGroupDto.setDeleted( object.isDeleted() );
        Map<String, Object> map = object.getGlobalParams();
        if ( map != null ) {
            configTagsGroupDto.setGlobalParams( new LinkedHashMap<String, Object>( map ) );
        }
        List<String> list = object.getConfigTagIds();
        if ( list != null ) {
            configTagsGroupDto.setConfigTagIds( new ArrayList<String>( list ) );
        }
        configTagsGroupDto.setVersionDistr( object.getVersionDistr() );
        configTagsGroupDto.setIsNewPuppetClassAvailable( object.getIsNewPuppetClassAvailable() );

        return configTagsGroupDto;
    }

    /**
     * Maps the DTO enum to the domain enum by matching constant names: CASH becomes CASH and MCS
     * becomes MCS. Null passes through as null.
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
            // Any constant other than CASH or MCS ends up here, so a new constant in either enum
            // needs a matching case in both helpers.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
        }

        return puppetNodeType;
    }

    /**
     * Mirror of the helper above, going from domain to DTO with the same two cases and the same
     * null handling.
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
