/*
 * Declares the two-way conversion between aspect value sets and their REST DTO. INSTANCE is a
 * shared mapper that MapStruct resolves, by default, to AspectValueSetsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.AspectValueSet;
import su.obvaza.meldevex.rest.v2.api.models.AspectValueSetDto;

@Mapper
public interface AspectValueSetsMapper extends DtoMapper<AspectValueSet, AspectValueSetDto> {

  AspectValueSetsMapper INSTANCE = Mappers.getMapper(AspectValueSetsMapper.class);

  AspectValueSet convert2Domain(AspectValueSetDto object);

  AspectValueSetDto convert2Dto(AspectValueSet object);

}
