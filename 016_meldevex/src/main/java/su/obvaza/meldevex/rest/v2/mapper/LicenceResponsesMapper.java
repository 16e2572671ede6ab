/*
 * Declares the two-way mapping between LicenceResponse and LicenceResponseDto. INSTANCE comes from
 * MapStruct's Mappers.getMapper, which loads the implementing class named after this interface
 * plus Impl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.licence.domain.LicenceResponse;
import su.obvaza.meldevex.rest.v2.api.models.LicenceResponseDto;

@Mapper
public interface LicenceResponsesMapper extends DtoMapper<LicenceResponse, LicenceResponseDto> {

    LicenceResponsesMapper INSTANCE = Mappers.getMapper(LicenceResponsesMapper.class);

    @Override
    LicenceResponse convert2Domain(LicenceResponseDto object);

    @Override
    LicenceResponseDto convert2Dto(LicenceResponse object);
}
