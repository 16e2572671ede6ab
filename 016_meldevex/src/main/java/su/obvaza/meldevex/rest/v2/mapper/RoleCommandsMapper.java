/*
 * Declares the MapStruct mapper between RoleCommand and RoleCommandDto, with a shared INSTANCE
 * loaded by Mappers.getMapper from RoleCommandsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.RoleCommand;
import su.obvaza.meldevex.rest.v2.api.models.RoleCommandDto;

@Mapper
public interface RoleCommandsMapper extends DtoMapper<RoleCommand, RoleCommandDto> {

    RoleCommandsMapper INSTANCE = Mappers.getMapper(RoleCommandsMapper.class);

    @Override
    RoleCommand convert2Domain(RoleCommandDto object);

    @Override
    RoleCommandDto convert2Dto(RoleCommand object);
}
