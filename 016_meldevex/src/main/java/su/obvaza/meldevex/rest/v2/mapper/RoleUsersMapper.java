/*
 * Declares the MapStruct mapper between RoleUser and RoleUserDto, with a shared INSTANCE loaded by
 * Mappers.getMapper from RoleUsersMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.RoleUser;
import su.obvaza.meldevex.rest.v2.api.models.RoleUserDto;

@Mapper
public interface RoleUsersMapper extends DtoMapper<RoleUser, RoleUserDto> {

    RoleUsersMapper INSTANCE = Mappers.getMapper(RoleUsersMapper.class);

    @Override
    RoleUser convert2Domain(RoleUserDto object);

    @Override
    RoleUserDto convert2Dto(RoleUser object);
}
