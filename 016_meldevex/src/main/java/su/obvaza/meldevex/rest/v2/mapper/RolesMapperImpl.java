/*
 * Converts a role between RoleDto and a Role assembled through its builder, copying only id and
 * name. A null input in either direction gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Role;
import su.obvaza.meldevex.rest.v2.api.models.RoleDto;

public class RolesMapperImpl implements RolesMapper {

    @Override
    public Role convert2Domain(RoleDto object) {
        if ( object == null ) {
            return null;
        }

        Role.RoleBuilder role = Role.builder();

        role.id( object.getId() );
        role.name( object.getName() );

        return role.build();
    }

    @Override
    public RoleDto convert2Dto(Role object) {
        if ( object == null ) {
            return null;
        }

        RoleDto roleDto = new RoleDto();

        roleDto.setId( object.getId() );
        roleDto.setName( object.getName() );

        return roleDto;
    }
}
