/*
 * Copies a supplier's code, name, phone and inn unchanged between Supplier, created through its
 * builder, and SupplierDto, filled through setters, and a null argument returns null in either
 * direction. No value is checked or reformatted, so a phone or inn passes through exactly as
 * given.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Supplier;
import su.obvaza.meldevex.rest.v2.api.models.SupplierDto;

public class SuppliersMapperImpl implements SuppliersMapper {

    @Override
    public Supplier convert2Domain( SupplierDto object ) {
        if ( object == null ) {
            return null;
        }

        Supplier.SupplierBuilder supplier = Supplier.builder();

        supplier.code( object.getCode() );
        supplier.name( object.getName() );
        supplier.phone( object.getPhone() );
        supplier.inn( object.getInn() );

        return supplier.build();
    }

    @Override
    public SupplierDto convert2Dto( Supplier object ) {
        if ( object == null ) {
            return null;
        }

        SupplierDto supplierDto = new SupplierDto();

        supplierDto.setCode( object.getCode() );
        supplierDto.setName( object.getName() );
        supplierDto.setPhone( object.getPhone() );
        supplierDto.setInn( object.getInn() );

        return supplierDto;
    }

}
