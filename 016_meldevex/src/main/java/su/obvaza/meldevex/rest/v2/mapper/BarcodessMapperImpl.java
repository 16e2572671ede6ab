/*
 * Converts barcode records between BarcodesDto and the Barcodes domain object, which is assembled
 * through its builder. Most fields, prices included, are copied directly with no conversion. Only
 * the nested abnormal-quantity limits change form, from strings in the DTO to BigDecimal in the
 * domain, through the two protected helpers. A null input gives null both for the top-level object
 * and for the nested one.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.AbnormalQuantity;
import su.obvaza.meldevex.dao.domain.Barcodes;
import su.obvaza.meldevex.rest.v2.api.models.AbnormalQuantityDto;
import su.obvaza.meldevex.rest.v2.api.models.BarcodesDto;

public class BarcodessMapperImpl implements BarcodessMapper {

    @Override
    public Barcodes convert2Domain(BarcodesDto object) {
        if ( object == null ) {
            return null;
        }

        // All fields are collected in the builder first, and the Barcodes object exists only once
        // build() runs at the end.
        Barcodes.BarcodesBuilder barcodes = Barcodes.builder();

        barcodes.id( object.getId() );
        barcodes.code( object.getCode() );
        barcodes.name( object.getName() );
        barcodes.price( object.getPrice() );
        barcodes.cquant( object.getCquant() );
        barcodes.measure( object.getMeasure() );
        barcodes.aspectValueSetCode( object.getAspectValueSetCode() );
        barcodes.quantDefault( object.getQuantDefault() );
        barcodes.packingMeasure( object.getPackingMeasure() );
        barcodes.packingPrice( object.getPackingPrice() );
        barcodes.minPrice( object.getMinPrice() );
        barcodes.minRetailPrice( object.getMinRetailPrice() );
        barcodes.customsDeclarationNumber( object.getCustomsDeclarationNumber() );
        barcodes.tmcType( object.getTmcType() );
        barcodes.ntin( object.getNtin() );
        barcodes.packagecode( object.getPackagecode() );
        // The nested abnormal quantity becomes a new AbnormalQuantity object rather than being
        // passed through. A null DTO value leaves it null.
        barcodes.abnormalQuantity( abnormalQuantityDtoToAbnormalQuantity( object.getAbnormalQuantity() ) );
        barcodes.trucode( object.getTrucode() );

        return barcodes.build();
    }

    @Override
    public BarcodesDto convert2Dto(Barcodes object) {
        if ( object == null ) {
            return null;
        }

        BarcodesDto barcodes = new BarcodesDto();

        barcodes.setCode( object.getCode() );
        barcodes.setId( object.getId() );
        barcodes.setName( object.getName() );
        barcodes.setPrice( object.getPrice() );
        barcodes.setCquant( object.getCquant() );
        barcodes.setMeasure( object.getMeasure() );
        barcodes.setAspectValueSetCode( object.getAspectValueSetCode() );
        barcodes.setQuantDefault( object.getQuantDefault() );
        barcodes.setPackingMeasure( object.getPackingMeasure() );
        barcodes.setPackingPrice( object.getPackingPrice() );
        barcodes.setMinPrice( object.getMinPrice() );
        barcodes.setMinRetailPrice( object.getMinRetailPrice() );
        barcodes.setCustomsDeclarationNumber( object.getCustomsDeclarationNumber() );
        barcodes.setTmcType( object.getTmcType() );
        barcodes.setNtin( object.getNtin() );
        barcodes.setPackagecode( object.getPackagecode() );
        // The nested limits are turned back into strings by the helper below, while the barcode's
        // other prices go across unchanged.
        barcodes.setAbnormalQuantity( abnormalQuantityToAbnormalQuantityDto( object.getAbnormalQuantity() ) );
        barcodes.setTrucode( object.getTrucode() );

        return barcodes;
    }

    /**
     * Copies the barcode and parses the minimum and maximum quantities separately, with no
     * comparison between them. "0.5" becomes 0.5 with scale 1, a null limit leaves the setter
     * uncalled, and non-numeric text throws NumberFormatException.
     */
    protected AbnormalQuantity abnormalQuantityDtoToAbnormalQuantity(AbnormalQuantityDto abnormalQuantityDto) {
        if ( abnormalQuantityDto == null ) {
            return null;
        }

        AbnormalQuantity abnormalQuantity = new AbnormalQuantity();

        abnormalQuantity.setBarcode( abnormalQuantityDto.getBarcode() );
        if ( abnormalQuantityDto.getMinQuant() != null ) {
            abnormalQuantity.setMinQuant( new BigDecimal( abnormalQuantityDto.getMinQuant() ) );
        }
        if ( abnormalQuantityDto.getMaxQuant() != null ) {
            abnormalQuantity.setMaxQuant( new BigDecimal( abnormalQuantityDto.getMaxQuant() ) );
        }

        return abnormalQuantity;
    }

    /**
     * Reverse of the helper above. BigDecimal.toString keeps the scale, so a stored minimum of
     * 1.000 is sent as "1.000", and a null limit leaves the DTO field unset.
     */
    protected AbnormalQuantityDto abnormalQuantityToAbnormalQuantityDto(AbnormalQuantity abnormalQuantity) {
        if ( abnormalQuantity == null ) {
            return null;
        }

        AbnormalQuantityDto abnormalQuantityDto = new AbnormalQuantityDto();

        abnormalQuantityDto.setBarcode( abnormalQuantity.getBarcode() );
        if ( abnormalQuantity.getMinQuant() != null ) {
            abnormalQuantityDto.setMinQuant( abnormalQuantity.getMinQuant().toString() );
        }
        if ( abnormalQuantity.getMaxQuant() != null ) {
            abnormalQuantityDto.setMaxQuant( abnormalQuantity.getMaxQuant().toString() );
        }

        return abnormalQuantityDto;
    }
}
