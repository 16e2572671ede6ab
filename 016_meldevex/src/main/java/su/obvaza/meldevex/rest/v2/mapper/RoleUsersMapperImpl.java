/*
 * Converts a role-user link between its DTO and a RoleUser assembled through its builder. Id, user
 * code, role code and rule are copied.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.RoleUser;
import su.obvaza.meldevex.rest.v2.api.models.RoleUserDto;

public class RoleUsersMapperImpl implements RoleUsersMapper {

    @Override
    public RoleUser convert2Domain(RoleUserDto object) {
        if ( object == null ) {
            return null;
        }

        RoleUser.RoleUserBuilder roleUser = RoleUser.builder();

        roleUser.id( object.getId() );
        roleUser.userCode( object.getUserCode() );
        roleUser.roleCode( object.getRoleCode() );
        // The rule is passed to the builder only when the DTO holds a non-null value; otherwise
        // the builder's default applies.
        if ( object.getRule() != null ) {
            roleUser.rule( object.getRule() );
        }

        return roleUser.build();
    }

    @Override
    public RoleUserDto convert2Dto(RoleUser object) {
        if ( object == null ) {
            return null;
        }

        RoleUserDto roleUserDto = new RoleUserDto();

        roleUserDto.setId( object.getId() );
        roleUserDto.setUserCode( object.getUserCode() );
        roleUserDto.setRoleCode( object.getRoleCode() );
        roleUserDto.setRule( object.isRule() );

        return roleUserDto;
    }
}
