/*
 * Declares the MapStruct mapping between scale groups and their DTOs, with all fields mapped by
 * name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcScaleGroup;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleGroupDto;

@Mapper
public interface TmcScaleGroupsMapper extends DtoMapper<TmcScaleGroup, TmcScaleGroupDto> {
    TmcScaleGroupsMapper INSTANCE = Mappers.getMapper(TmcScaleGroupsMapper.class);

    TmcScaleGroup convert2Domain(TmcScaleGroupDto object);

    TmcScaleGroupDto convert2Dto(TmcScaleGroup object);
}
