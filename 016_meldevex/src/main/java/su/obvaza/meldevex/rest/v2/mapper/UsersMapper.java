/*
 * Declares the property rules MapStruct uses to map a web user to and from its REST form. INSTANCE
 * holds the implementing class that Mappers.getMapper loads for this interface.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.rest.v2.api.models.UserDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UserRightsConverter;

/**
 * These are the mappers MapStruct may call for nested values: rights, roles, extended roles,
 * access-control rules and route-access rights.
 */
@Mapper(uses = {
        UserRightsConverter.class,
        UserRolesMapper.class,
        AttributeBasedAccessControlsMapper.class,
        UserRolesMapper.class,
        ExtendedUserRolesMapper.class,
        RouteAccessRightMapper.class
})
public interface UsersMapper extends DtoMapper<WebUser, UserDto> {
    UsersMapper INSTANCE = Mappers.getMapper(UsersMapper.class);

    @Mappings({
            // The domain name is taken from the REST login. Rights go through the converter method
            // picked by these qualifier names.
            @Mapping(target = "name", source = "login"),
            @Mapping(target = "userRights", qualifiedByName = {"UserRightsConverter","rightsToDomain"})
    })
    @Override
    WebUser convert2Domain(UserDto object);

    // The inverse applies the login-to-name rule backwards. passwordExpiring on the REST side is
    // left unset.
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(target = "passwordExpiring", ignore = true),
            @Mapping(target = "userRights", qualifiedByName = {"UserRightsConverter","rightsToDto"})
    })
    @Override
    UserDto convert2Dto(WebUser webUser);
}
