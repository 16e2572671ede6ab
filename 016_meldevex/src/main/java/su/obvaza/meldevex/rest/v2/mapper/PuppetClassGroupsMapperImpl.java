/*
 * Copies puppet class groups between DTO and domain form, field by field, passing the node type
 * through one of two enum helpers. Null input, either for the whole group or for the node type
 * alone, yields null. Any node type constant other than CASH or MCS makes the conversion throw
 * IllegalArgumentException, so the whole group fails instead of losing its type.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassGroup;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class PuppetClassGroupsMapperImpl implements PuppetClassGroupsMapper {

    @Override
    public PuppetClassGroup convert2Domain(PuppetClassGroupDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetClassGroup puppetClassGroup = new PuppetClassGroup();

        puppetClassGroup.setId( object.getId() );
        puppetClassGroup.setName( object.getName() );
        puppetClassGroup.setClusterId( object.getClusterId() );
        // The node type is the only field that is translated rather than handed over. Id, name,
        // cluster id and description pass unchanged.
        puppetClassGroup.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        puppetClassGroup.setDescription( object.getDescription() );

        return puppetClassGroup;
    }

    @Override
    public PuppetClassGroupDto convert2Dto(PuppetClassGroup object) {
        if ( object == null ) {
            return null;
        }

        PuppetClassGroupDto puppetClassGroupDto = new PuppetClassGroupDto();

        puppetClassGroupDto.setName( object.getName() );
        puppetClassGroupDto.setClusterId( object.getClusterId() );
        puppetClassGroupDto.setId( object.getId() );
        // Same translation in reverse. A domain group with a null node type gives a DTO with a
        // null node type.
        puppetClassGroupDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
        puppetClassGroupDto.setDescription( object.getDescription() );

        return puppetClassGroupDto;
    }

    /**
     * Matches CASH and MCS by name. A DTO constant beyond those two reaches the default branch and
     * aborts the conversion.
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
     * Reverse of the helper above, with the same two constants and the same failure for any other.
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
