/*
 * Declares the two-way conversion between barcode records and their REST DTO. INSTANCE is a shared
 * mapper that MapStruct resolves, by default, to BarcodessMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Barcodes;
import su.obvaza.meldevex.rest.v2.api.models.BarcodesDto;

@Mapper
public interface BarcodessMapper extends DtoMapper<Barcodes, BarcodesDto> {

  BarcodessMapper INSTANCE = Mappers.getMapper(BarcodessMapper.class);

  Barcodes convert2Domain(BarcodesDto object);

  BarcodesDto convert2Dto(Barcodes object);

}
