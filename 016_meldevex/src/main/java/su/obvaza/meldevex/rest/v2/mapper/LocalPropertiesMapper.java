/*
 * Declares the mapping between LocalProperty and PropertyDto. Builders are disabled so that
 * MapStruct creates targets with new and fills them through setters. The DTO direction stamps
 * local as true.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

@Mapper(builder = @Builder(disableBuilder = true))
public interface LocalPropertiesMapper extends DtoMapper<LocalProperty, PropertyDto> {

    LocalPropertiesMapper INSTANCE = Mappers.getMapper(LocalPropertiesMapper.class);

    @Override
    LocalProperty convert2Domain(PropertyDto o);

    @Mapping(target = "local", constant = "true")
    @Override
    PropertyDto convert2Dto(LocalProperty o);
}
