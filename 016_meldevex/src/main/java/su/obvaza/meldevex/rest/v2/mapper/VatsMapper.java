/*
 * Declares the Vat mapping with no custom property rules, so every field follows MapStruct's
 * default name matching. INSTANCE holds the implementation loaded by Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Vat;
import su.obvaza.meldevex.rest.v2.api.models.VatDto;

@Mapper()
public interface VatsMapper extends DtoMapper<Vat, VatDto> {
    VatsMapper INSTANCE = Mappers.getMapper(VatsMapper.class);

    @Override
    Vat convert2Domain(VatDto object);

    @Override
    VatDto convert2Dto(Vat vat);
}
