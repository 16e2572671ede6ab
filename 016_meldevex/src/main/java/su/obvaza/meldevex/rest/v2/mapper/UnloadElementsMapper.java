/*
 * Converts unload elements between the domain UnloadElement and UnloadElementDto, renaming the
 * DTO's id to the domain's name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;

@Mapper
public interface UnloadElementsMapper extends DtoMapper<UnloadElement, UnloadElementDto> {

    UnloadElementsMapper INSTANCE = Mappers.getMapper(UnloadElementsMapper.class);

    @Override
    @Mapping(source = "id", target = "name")
    UnloadElement convert2Domain(UnloadElementDto object);

    @Override
    @InheritInverseConfiguration
    UnloadElementDto convert2Dto(UnloadElement object);
}
