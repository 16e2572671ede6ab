/*
 * Converts a user role between its REST form and its domain form in both directions. The name and
 * cluster id are copied as they are. The rights value goes through UserRightsConverter, and the
 * route-access map goes through RouteAccessRightMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UserRightsConverter;

public class UserRolesMapperImpl implements UserRolesMapper {

    private final UserRightsConverter userRightsConverter = new UserRightsConverter();
    private final RouteAccessRightMapper routeAccessRightMapper = RouteAccessRightMapper.INSTANCE;

    @Override
    public UserRole convert2Domain(UserRoleDto object) {
        // A null role gives null. List mappers that call this once per element therefore keep a
        // null entry as null instead of failing.
        if (object == null) {
            return null;
        }

        UserRole.UserRoleBuilder userRole = UserRole.builder();

        userRole.userRights(userRightsConverter.rightsToDomain(object.getUserRights()));
        userRole.name(object.getName());
        userRole.clusterId(object.getClusterId());
        // The whole route-access map is converted in one call, so what becomes of a null or empty
        // map is decided by RouteAccessRightMapper.
        userRole.routeAccessRight(routeAccessRightMapper.convertMap2Domain(object.getRouteAccessRight()));

        return userRole.build();
    }

    @Override
    public UserRoleDto convert2Dto(UserRole object) {
        if (object == null) {
            return null;
        }

        UserRoleDto userRoleDto = new UserRoleDto();

        userRoleDto.setUserRights(userRightsConverter.rightsToDto(object.getUserRights()));
        userRoleDto.setName(object.getName());
        userRoleDto.setClusterId(object.getClusterId());
        userRoleDto.setRouteAccessRight(routeAccessRightMapper.convertMap2Dto(object.getRouteAccessRight()));

        return userRoleDto;
    }
}
