/*
 * Declares the MapStruct mapping between kits and their DTOs, in which all fields map by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcKit;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitDto;

@Mapper
public interface TmcKitsMapper extends DtoMapper<TmcKit, TmcKitDto> {
    TmcKitsMapper INSTANCE = Mappers.getMapper(TmcKitsMapper.class);

    TmcKit convert2Domain(TmcKitDto object);

    TmcKitDto convert2Dto(TmcKit object);
}
