/*
 * Converts user roles between UserRole and UserRoleDto, delegating userRights to
 * UserRightsConverter, with RouteAccessRightMapper also available for nested properties.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UserRightsConverter;

@Mapper(uses = {UserRightsConverter.class, RouteAccessRightMapper.class})
public interface UserRolesMapper extends DtoMapper<UserRole, UserRoleDto> {

    UserRolesMapper INSTANCE = Mappers.getMapper(UserRolesMapper.class);

    // The two qualifier names select the rightsToDomain method inside the class named
    // UserRightsConverter. convert2Dto inherits the inverse of this mapping but overrides the
    // qualifier, so it uses rightsToDto instead.
    @Override
    @Mapping(target = "userRights", qualifiedByName = {"UserRightsConverter", "rightsToDomain"})
    UserRole convert2Domain(UserRoleDto object);

    @Override
    @InheritInverseConfiguration
    @Mapping(target = "userRights", qualifiedByName = {"UserRightsConverter", "rightsToDto"})
    UserRoleDto convert2Dto(UserRole object);
}
