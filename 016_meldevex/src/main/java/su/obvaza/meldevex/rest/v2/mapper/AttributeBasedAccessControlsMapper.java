/*
 * Declares the conversion between attribute-based access-control rules and their REST DTO,
 * including the enum values for the access kind and the access type. INSTANCE is a shared mapper
 * that MapStruct resolves, by default, to AttributeBasedAccessControlsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.rest.v2.api.models.AttributeBasedAccessControlDto;

@Mapper
public interface AttributeBasedAccessControlsMapper extends
    DtoMapper<AttributeBasedAccessControl, AttributeBasedAccessControlDto> {

  AttributeBasedAccessControlsMapper INSTANCE =
      Mappers.getMapper(AttributeBasedAccessControlsMapper.class);

  AttributeBasedAccessControl convert2Domain(AttributeBasedAccessControlDto object);

  AttributeBasedAccessControlDto convert2Dto(AttributeBasedAccessControl object);

}
