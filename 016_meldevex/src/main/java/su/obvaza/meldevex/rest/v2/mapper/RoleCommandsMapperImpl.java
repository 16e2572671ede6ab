/*
 * Converts a role command between RoleCommandDto and a RoleCommand assembled through its builder.
 * Id, role code, command code, rule and document type are copied.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.RoleCommand;
import su.obvaza.meldevex.rest.v2.api.models.RoleCommandDto;

public class RoleCommandsMapperImpl implements RoleCommandsMapper {

    @Override
    public RoleCommand convert2Domain(RoleCommandDto object) {
        if ( object == null ) {
            return null;
        }

        RoleCommand.RoleCommandBuilder roleCommand = RoleCommand.builder();

        roleCommand.id( object.getId() );
        roleCommand.roleCode( object.getRoleCode() );
        roleCommand.commandCode( object.getCommandCode() );
        // A null rule in the DTO skips the builder call, so the built RoleCommand gets the
        // builder's own default for rule.
        if ( object.getRule() != null ) {
            roleCommand.rule( object.getRule() );
        }
        roleCommand.documentType( object.getDocumentType() );

        return roleCommand.build();
    }

    @Override
    public RoleCommandDto convert2Dto(RoleCommand object) {
        if ( object == null ) {
            return null;
        }

        RoleCommandDto roleCommandDto = new RoleCommandDto();

        roleCommandDto.setId( object.getId() );
        roleCommandDto.setRoleCode( object.getRoleCode() );
        roleCommandDto.setCommandCode( object.getCommandCode() );
        // The domain side exposes rule through isRule, and convert2Dto always passes it to
        // setRule, so the null check on the other direction has no counterpart here.
        roleCommandDto.setRule( object.isRule() );
        roleCommandDto.setDocumentType( object.getDocumentType() );

        return roleCommandDto;
    }
}
