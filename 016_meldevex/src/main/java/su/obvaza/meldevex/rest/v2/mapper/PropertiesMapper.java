/*
 * Declares the two-way conversion between Property and PropertyDto. INSTANCE is the
 * PropertiesMapperImpl that Mappers.getMapper finds by appending Impl to the interface name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.PropertyDto;

@Mapper
public interface PropertiesMapper extends DtoMapper<Property, PropertyDto> {
     PropertiesMapper INSTANCE = Mappers.getMapper(PropertiesMapper.class );

    @Override
    Property convert2Domain(PropertyDto object);

    @Override
    PropertyDto convert2Dto(Property object);

}
