/*
 * Declares the MapStruct mapper between RoleRelation and RoleRelationDto, with a shared INSTANCE
 * loaded by Mappers.getMapper from RoleRelationsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.RoleRelation;
import su.obvaza.meldevex.rest.v2.api.models.RoleRelationDto;

@Mapper
public interface RoleRelationsMapper extends DtoMapper<RoleRelation, RoleRelationDto> {

    RoleRelationsMapper INSTANCE = Mappers.getMapper(RoleRelationsMapper.class);

    @Override
    RoleRelation convert2Domain(RoleRelationDto object);

    @Override
    RoleRelationDto convert2Dto(RoleRelation object);
}
