package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.RemainDraftBeer;
import su.obvaza.meldevex.rest.v2.api.models.RemainDraftBeerDto;

/**
 * All six draft beer properties share names on both sides, so no explicit mapping is declared;
 * renaming one side leaves it unset.
 */
@Mapper
public interface RemainDraftBeersMapper extends DtoMapper<RemainDraftBeer, RemainDraftBeerDto> {

  RemainDraftBeersMapper INSTANCE = Mappers.getMapper(RemainDraftBeersMapper.class);

  /**
   * Convert DTO to Domain
   *
   * @param dto model to convert
   * @return domain model.
   */
  @Override
  RemainDraftBeer convert2Domain(RemainDraftBeerDto dto);

  /**
   * Convert Domain to DTO
   *
   * @param domain model to convert
   * @return DTO model.
   */
  @Override
  RemainDraftBeerDto convert2Dto(RemainDraftBeer domain);
}
