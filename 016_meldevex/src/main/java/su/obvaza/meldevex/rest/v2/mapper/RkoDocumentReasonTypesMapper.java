/*
 * Declares the MapStruct mapper between RkoDocumentReasonType and its DTO, and exposes a shared
 * INSTANCE found by Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;
import su.obvaza.meldevex.rest.v2.api.models.RkoDocumentReasonTypeDto;

@Mapper
public interface RkoDocumentReasonTypesMapper extends DtoMapper<RkoDocumentReasonType, RkoDocumentReasonTypeDto> {

    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix, which here
     * is RkoDocumentReasonTypesMapperImpl.
     */
    RkoDocumentReasonTypesMapper INSTANCE = Mappers.getMapper(RkoDocumentReasonTypesMapper.class);

    @Override
    RkoDocumentReasonType convert2Domain(RkoDocumentReasonTypeDto object);

    @Override
    RkoDocumentReasonTypeDto convert2Dto(RkoDocumentReasonType object);
}
