/*
 * Declares the two-way conversion between aspect schemes and their REST DTO. INSTANCE is a shared
 * mapper that MapStruct resolves, by default, to AspectSchemesMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.AspectScheme;
import su.obvaza.meldevex.rest.v2.api.models.AspectSchemeDto;

@Mapper
public interface AspectSchemesMapper extends DtoMapper<AspectScheme, AspectSchemeDto> {

  AspectSchemesMapper INSTANCE = Mappers.getMapper(AspectSchemesMapper.class);

  AspectScheme convert2Domain(AspectSchemeDto object);

  AspectSchemeDto convert2Dto(AspectScheme object);

}
