/*
 * MapStruct contract for converting PkoDocumentReasonType to its DTO and back with no custom
 * mappings, so properties pair by name; Mappers.getMapper loads PkoDocumentReasonTypesMapperImpl
 * for INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;
import su.obvaza.meldevex.rest.v2.api.models.PkoDocumentReasonTypeDto;

@Mapper
public interface PkoDocumentReasonTypesMapper extends DtoMapper<PkoDocumentReasonType, PkoDocumentReasonTypeDto> {
    PkoDocumentReasonTypesMapper INSTANCE = Mappers.getMapper(PkoDocumentReasonTypesMapper.class);

    @Override
    PkoDocumentReasonType convert2Domain(PkoDocumentReasonTypeDto object);

    @Override
    PkoDocumentReasonTypeDto convert2Dto(PkoDocumentReasonType object);
}
