/*
 * Converts a web user between its REST and domain forms one field at a time. It renames login to
 * name, passes the password, cluster id, main view, last password change and blocked flag through
 * unchanged, and copies the shop id list. Each nested list is rebuilt by a protected helper that
 * walks it and calls the matching shared mapper for each element. Roles go to UserRolesMapper,
 * access-control rules to AttributeBasedAccessControlsMapper, extended roles to
 * ExtendedUserRolesMapper, and each route-access map to RouteAccessRightMapper. The delegates are
 * fetched once per instance, and no other state is kept.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.RouteAccessRight;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRoleDto;
import su.obvaza.meldevex.rest.v2.api.models.RouteAccessRightDto;
import su.obvaza.meldevex.rest.v2.api.models.UserDto;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UserRightsConverter;

public class UsersMapperImpl implements UsersMapper {

    /**
     * Rights use a converter owned by this instance. The other delegates are the singletons
     * exposed by each mapper interface's INSTANCE field.
     */
    private final UserRightsConverter userRightsConverter = new UserRightsConverter();
    private final UserRolesMapper userRolesMapper = UserRolesMapper.INSTANCE;
    private final AttributeBasedAccessControlsMapper attributeBasedAccessControlsMapper = AttributeBasedAccessControlsMapper.INSTANCE;
    private final ExtendedUserRolesMapper extendedUserRolesMapper = ExtendedUserRolesMapper.INSTANCE;
    private final RouteAccessRightMapper routeAccessRightMapper = RouteAccessRightMapper.INSTANCE;

    @Override
    public WebUser convert2Domain(UserDto object) {
        // A null user gives null. Otherwise every field is set on the builder, and build() is
        // called once at the end.
        if (object == null) {
            return null;
        }
        WebUser.WebUserBuilder webUser = WebUser.builder();
        webUser.name(object.getLogin());
        webUser.userRights(userRightsConverter.rightsToDomain(object.getUserRights()));
        webUser.password(object.getPassword());
        webUser.clusterId(object.getClusterId());
        List<String> shopIds = object.getShopIds();
        // The shop ids are copied into a new list, so later changes to the REST list do not reach
        // the built user. A null list skips the call, leaving that builder field unset.
        if (shopIds != null) {
            webUser.shopIds(new ArrayList<>(shopIds));
        }
        // Each nested list helper returns null for a null list. Otherwise it returns a new list of
        // the same length in the same order.
        webUser.rulesAccessControl(attributeBasedAccessControlDtoListToAttributeBasedAccessControlList(object.getRulesAccessControl()));
        webUser.userRoles(userRoleDtoListToUserRoleList(object.getUserRoles()));
        webUser.extendedUserRoles(extendedUserRoleDtoListToExtendedUserRoleList(object.getExtendedUserRoles()));
        webUser.userMainView(object.getUserMainView());
        webUser.lastPasswordChange(object.getLastPasswordChange());
        webUser.isBlocked(object.getIsBlocked());
        // Route-access rights are a list of maps. Each map is converted as one unit, and the list
        // order is kept.
        webUser.routeAccessRights(mapListToMapList(object.getRouteAccessRights()));

        return webUser.build();
    }

    @Override
    public UserDto convert2Dto(WebUser webUser) {
        if (webUser == null) {
            return null;
        }

        UserDto userDto = new UserDto();

        userDto.setUserRights(userRightsConverter.rightsToDto(webUser.getUserRights()));
        userDto.setLogin(webUser.getName());
        userDto.setPassword(webUser.getPassword());
        userDto.setClusterId(webUser.getClusterId());
        userDto.setRulesAccessControl(attributeBasedAccessControlListToAttributeBasedAccessControlDtoList(webUser.getRulesAccessControl()));
        userDto.setUserRoles(userRoleListToUserRoleDtoList(webUser.getUserRoles()));
        userDto.setExtendedUserRoles(extendedUserRoleListToExtendedUserRoleDtoList(webUser.getExtendedUserRoles()));
        userDto.setUserMainView(webUser.getUserMainView());
        userDto.setLastPasswordChange(webUser.getLastPasswordChange());
        userDto.setIsBlocked(webUser.getIsBlocked());
        // This uses the second map-list helper, which runs each map through convertMap2Dto instead
        // of convertMap2Domain.
        userDto.setRouteAccessRights(mapListToMapList1(webUser.getRouteAccessRights()));
        List<String> shopIds = webUser.getShopIds();
        // The list is copied for the same reason as in convert2Domain. It is set only when
        // non-null, so for a null list the DTO keeps whatever value it starts with.
        if (shopIds != null) {
            userDto.setShopIds(new ArrayList<String>(shopIds));
        }

        return userDto;
    }

    /**
     * Element i of the result is the mapper's output for element i of the input. For example, a
     * list of two rules gives a two-entry list, even when an entry is null.
     */
    protected List<AttributeBasedAccessControl> attributeBasedAccessControlDtoListToAttributeBasedAccessControlList(List<AttributeBasedAccessControlDto> list) {
        if (list == null) {
            return null;
        }

        // The list is presized to the input length, because exactly one entry is added per
        // element.
        List<AttributeBasedAccessControl> result = new ArrayList<>(list.size());
        for (AttributeBasedAccessControlDto attributeBasedAccessControlDto : list) {
            result.add(attributeBasedAccessControlsMapper.convert2Domain(attributeBasedAccessControlDto));
        }

        return result;
    }

    /**
     * A null role in the list becomes a null entry, because UserRolesMapperImpl.convert2Domain
     * returns null for null.
     */
    protected List<UserRole> userRoleDtoListToUserRoleList(List<UserRoleDto> list) {
        if (list == null) {
            return null;
        }

        List<UserRole> result = new ArrayList<>(list.size());
        for (UserRoleDto userRoleDto : list) {
            result.add(userRolesMapper.convert2Domain(userRoleDto));
        }

        return result;
    }

    /**
     * Extended roles follow the same rule: null for null, and one converted entry per element, in
     * order.
     */
    protected List<ExtendedUserRole> extendedUserRoleDtoListToExtendedUserRoleList(List<ExtendedUserRoleDto> list) {
        if (list == null) {
            return null;
        }

        List<ExtendedUserRole> result = new ArrayList<>(list.size());
        for (ExtendedUserRoleDto extendedUserRoleDto : list) {
            result.add(extendedUserRolesMapper.convert2Domain(extendedUserRoleDto));
        }

        return result;
    }

    /**
     * Only the outer list is rebuilt here. Each inner map is handed whole to convertMap2Domain, so
     * its keys and values are handled there. An empty list gives an empty list, not null.
     */
    protected List<Map<String, RouteAccessRight>> mapListToMapList(List<Map<String, RouteAccessRightDto>> list) {
        if (list == null) {
            return null;
        }

        List<Map<String, RouteAccessRight>> result = new ArrayList<>(list.size());
        for (Map<String, RouteAccessRightDto> map : list) {
            result.add(routeAccessRightMapper.convertMap2Domain(map));
        }

        return result;
    }

    /**
     * This mirrors the Dto-to-domain helper for rules, calling convert2Dto on each element
     * instead.
     */
    protected List<AttributeBasedAccessControlDto> attributeBasedAccessControlListToAttributeBasedAccessControlDtoList(List<AttributeBasedAccessControl> list) {
        if (list == null) {
            return null;
        }

        List<AttributeBasedAccessControlDto> result = new ArrayList<>(list.size());
        for (AttributeBasedAccessControl attributeBasedAccessControl : list) {
            result.add(attributeBasedAccessControlsMapper.convert2Dto(attributeBasedAccessControl));
        }

        return result;
    }

    /**
     * A null role entry becomes a null DTO entry, because UserRolesMapperImpl.convert2Dto returns
     * null for null.
     */
    protected List<UserRoleDto> userRoleListToUserRoleDtoList(List<UserRole> list) {
        if (list == null) {
            return null;
        }

        List<UserRoleDto> result = new ArrayList<>(list.size());
        for (UserRole userRole : list) {
            result.add(userRolesMapper.convert2Dto(userRole));
        }

        return result;
    }

    protected List<ExtendedUserRoleDto> extendedUserRoleListToExtendedUserRoleDtoList(List<ExtendedUserRole> list) {
        if (list == null) {
            return null;
        }

        List<ExtendedUserRoleDto> result = new ArrayList<>(list.size());
        for (ExtendedUserRole extendedUserRole : list) {
            result.add(extendedUserRolesMapper.convert2Dto(extendedUserRole));
        }

        return result;
    }

    /**
     * This is the reverse of mapListToMapList. Each domain map is converted whole by
     * convertMap2Dto.
     */
    protected List<Map<String, RouteAccessRightDto>> mapListToMapList1(List<Map<String, RouteAccessRight>> list) {
        if (list == null) {
            return null;
        }

        List<Map<String, RouteAccessRightDto>> result = new ArrayList<>(list.size());
        for (Map<String, RouteAccessRight> map : list) {
            result.add(routeAccessRightMapper.convertMap2Dto(map));
        }

        return result;
    }
}
