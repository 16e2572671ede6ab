/*
 * Declares the MapStruct mapper between Role and RoleDto, with a shared INSTANCE loaded by
 * Mappers.getMapper from RolesMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Role;
import su.obvaza.meldevex.rest.v2.api.models.RoleDto;

@Mapper
public interface RolesMapper extends DtoMapper<Role, RoleDto> {

    RolesMapper INSTANCE = Mappers.getMapper(RolesMapper.class);

    @Override
    Role convert2Domain(RoleDto object);

    @Override
    RoleDto convert2Dto(Role object);
}
