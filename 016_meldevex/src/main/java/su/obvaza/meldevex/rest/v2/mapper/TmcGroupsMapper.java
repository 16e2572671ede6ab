/*
 * Declares the MapStruct mapping between product groups and their DTOs, in which every field maps
 * by name without any custom conversion.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcGroup;
import su.obvaza.meldevex.rest.v2.api.models.TmcGroupDto;

@Mapper
public interface TmcGroupsMapper extends DtoMapper<TmcGroup, TmcGroupDto> {
    /**
     * Mappers.getMapper resolves to the class with the same name plus "Impl".
     */
    TmcGroupsMapper INSTANCE = Mappers.getMapper(TmcGroupsMapper.class);

    TmcGroup convert2Domain(TmcGroupDto object);

    TmcGroupDto convert2Dto(TmcGroup object);
}
