/*
 * Declares the two-way conversion between the Supplier of the dao domain package and SupplierDto;
 * INSTANCE holds the implementation that Mappers.getMapper looks up.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Supplier;
import su.obvaza.meldevex.rest.v2.api.models.SupplierDto;

@Mapper
public interface SuppliersMapper extends DtoMapper<Supplier, SupplierDto> {

    SuppliersMapper INSTANCE = Mappers.getMapper( SuppliersMapper.class );

    @Override
    Supplier convert2Domain( SupplierDto object );

    @Override
    SupplierDto convert2Dto( Supplier object );

}
