/*
 * Declares a MapStruct mapper between the Owner and OwnerDto enums. Its value mapping sends the
 * source constant HAHNDLE to HANDLE in both directions, and INSTANCE holds the implementation that
 * Mappers.getMapper loads.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.ValueMapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;

@Mapper
public interface OwnerMapper extends DtoMapper<Owner, OwnerDto> {

  OwnerMapper INSTANCE = Mappers.getMapper(OwnerMapper.class);

  @Override
  @ValueMapping(source = "HAHNDLE", target = "HANDLE")
  OwnerDto convert2Dto(Owner object);

  @Override
  @ValueMapping(source = "HAHNDLE", target = "HANDLE")
  Owner convert2Domain(OwnerDto object);
}
