package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Region;
import su.obvaza.meldevex.rest.v2.api.models.RegionDto;

@Mapper
public interface RegionsMapper extends DtoMapper<Region, RegionDto> {

  /**
   * Mappers.getMapper loads the class named RegionsMapperImpl by convention, so interface and
   * class names must stay in step.
   */
  RegionsMapper INSTANCE = Mappers.getMapper(RegionsMapper.class);

  /**
   * Convert DTO to Domain
   *
   * @param dto model to convert
   * @return domain model.
   */
  @Override
  Region convert2Domain(RegionDto dto);

  /**
   * Convert Domain to DTO
   *
   * @param domain model to convert
   * @return DTO model.
   */
  @Override
  RegionDto convert2Dto(Region domain);
}
