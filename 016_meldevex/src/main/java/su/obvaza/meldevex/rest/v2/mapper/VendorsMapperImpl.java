/*
 * Copies a vendor to and from its REST form field by field. It uses Vendor's setters rather than a
 * builder and carries every field, id and cluster id included, in both directions without
 * conversion.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.rest.v2.api.models.VendorDto;

public class VendorsMapperImpl implements VendorsMapper {

    @Override
    public Vendor convert2Domain(VendorDto object) {
        // A null vendor gives null in both directions. Other values are copied as they are, so a
        // null field stays null and an empty string stays empty.
        if (object == null) {
            return null;
        }

        Vendor vendor = new Vendor();

        vendor.setId(object.getId());
        vendor.setVendorName(object.getVendorName());
        vendor.setVendorLegalAddress(object.getVendorLegalAddress());
        vendor.setVendorInn(object.getVendorInn());
        vendor.setVendorKpp(object.getVendorKpp());
        vendor.setShipperName(object.getShipperName());
        vendor.setShipperAddress(object.getShipperAddress());
        vendor.setClusterId(object.getClusterId());
        vendor.setOkpo(object.getOkpo());

        return vendor;
    }

    @Override
    public VendorDto convert2Dto(Vendor vendor) {
        if (vendor == null) {
            return null;
        }

        VendorDto vendorDto = new VendorDto();

        vendorDto.setVendorName(vendor.getVendorName());
        vendorDto.setVendorLegalAddress(vendor.getVendorLegalAddress());
        vendorDto.setVendorInn(vendor.getVendorInn());
        vendorDto.setVendorKpp(vendor.getVendorKpp());
        vendorDto.setShipperName(vendor.getShipperName());
        vendorDto.setShipperAddress(vendor.getShipperAddress());
        vendorDto.setClusterId(vendor.getClusterId());
        vendorDto.setOkpo(vendor.getOkpo());
        // The id travels in both directions, so a vendor sent out and read back keeps the same id.
        vendorDto.setId(vendor.getId());

        return vendorDto;
    }
}
