/*
 * Declares the vendor mapping with no custom property rules, so MapStruct matches fields by name.
 * INSTANCE holds the implementation loaded through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.rest.v2.api.models.VendorDto;

@Mapper
public interface VendorsMapper extends DtoMapper<Vendor, VendorDto> {
    VendorsMapper INSTANCE = Mappers.getMapper(VendorsMapper.class);

    @Override
    Vendor convert2Domain(VendorDto object);

    @Override
    VendorDto convert2Dto(Vendor vendor);
}
