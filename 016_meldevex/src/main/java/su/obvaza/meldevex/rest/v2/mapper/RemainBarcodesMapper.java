package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.RemainBarcode;
import su.obvaza.meldevex.rest.v2.api.models.RemainBarcodeDto;

/**
 * Properties are matched by name between RemainBarcode and RemainBarcodeDto; a field present on
 * only one side is left unset.
 */
@Mapper
public interface RemainBarcodesMapper extends DtoMapper<RemainBarcode, RemainBarcodeDto> {

  RemainBarcodesMapper INSTANCE = Mappers.getMapper(RemainBarcodesMapper.class);

  /**
   * Convert DTO to Domain
   *
   * @param dto model to convert
   * @return domain model.
   */
  @Override
  RemainBarcode convert2Domain(RemainBarcodeDto dto);

  /**
   * Convert Domain to DTO
   *
   * @param domain model to convert
   * @return DTO model.
   */
  @Override
  RemainBarcodeDto convert2Dto(RemainBarcode domain);
}
