/*
 * Declares the MapStruct contract for converting CM events between domain and DTO form. INSTANCE
 * is obtained through Mappers.getMapper, which loads this interface's Impl class.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CmEvent;
import su.obvaza.meldevex.rest.v2.api.models.CmEventDto;

@Mapper
public interface CmEventsMapper extends DtoMapper<CmEvent, CmEventDto> {
    CmEventsMapper INSTANCE = Mappers.getMapper(CmEventsMapper.class);

    @Override
    CmEvent convert2Domain(CmEventDto object);

    @Override
    CmEventDto convert2Dto(CmEvent object);
}
