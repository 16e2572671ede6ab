/*
 * MapStruct contract for converting picklist entries between Picklist and PicklistDto with no
 * custom mappings, so every property pairs up by name; INSTANCE resolves to PicklistsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Picklist;
import su.obvaza.meldevex.rest.v2.api.models.PicklistDto;

@Mapper
public interface PicklistsMapper extends DtoMapper<Picklist, PicklistDto> {
    PicklistsMapper INSTANCE = Mappers.getMapper(PicklistsMapper.class);

    @Override
    Picklist convert2Domain(PicklistDto object);

    @Override
    PicklistDto convert2Dto(Picklist object);
}
