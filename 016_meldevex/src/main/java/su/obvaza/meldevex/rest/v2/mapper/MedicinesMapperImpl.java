/*
 * Converts medicine records between the REST DTO and the domain object, copying most fields as
 * they are. Three fields change type on the way. Price and packing price travel as text in the DTO
 * and as BigDecimal in the domain, and cquant is a whole number in the DTO and a BigDecimal in the
 * domain. Each of the three is converted only when its source value is non-null, so a missing
 * value stays unset.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Medicine;
import su.obvaza.meldevex.rest.v2.api.models.MedicineDto;

public class MedicinesMapperImpl implements MedicinesMapper {

    @Override
    public Medicine convert2Domain(MedicineDto object) {
        // A null input returns null.
        if ( object == null ) {
            return null;
        }

        // Builder fields not set below keep the builder's defaults, which the skipped null price
        // fields rely on.
        Medicine.MedicineBuilder medicine = Medicine.builder();

        medicine.code( object.getCode() );
        medicine.party( object.getParty() );
        medicine.barcode( object.getBarcode() );
        medicine.series( object.getSeries() );
        medicine.shelflife( object.getShelflife() );
        medicine.producer( object.getProducer() );
        // The text must be a valid decimal, or the BigDecimal constructor throws
        // NumberFormatException; for example "12.50" keeps its scale of two.
        if ( object.getPrice() != null ) {
            medicine.price( new BigDecimal( object.getPrice() ) );
        }
        if ( object.getPackingPrice() != null ) {
            medicine.packingPrice( new BigDecimal( object.getPackingPrice() ) );
        }
        medicine.inn( object.getInn() );
        medicine.remainQuant( object.getRemainQuant() );
        medicine.remainDatetime( object.getRemainDatetime() );
        medicine.countryCode( object.getCountryCode() );
        medicine.options( object.getOptions() );
        // The whole number becomes a BigDecimal with scale zero, so 5 turns into 5 with no
        // fraction digits.
        if ( object.getCquant() != null ) {
            medicine.cquant( BigDecimal.valueOf( object.getCquant() ) );
        }
        medicine.supplydate( object.getSupplydate() );
        medicine.rating( object.getRating() );
        medicine.bonusonsale( object.getBonusonsale() );
        medicine.row( object.getRow() );
        medicine.shelf( object.getShelf() );
        medicine.dictcode( object.getDictcode() );
        medicine.dictname( object.getDictname() );

        return medicine.build();
    }

    @Override
    public MedicineDto convert2Dto(Medicine object) {
        // A null domain object maps to null as well.
        if ( object == null ) {
            return null;
        }

        MedicineDto medicineDto = new MedicineDto();

        medicineDto.setCode( object.getCode() );
        medicineDto.setParty( object.getParty() );
        medicineDto.setBarcode( object.getBarcode() );
        medicineDto.setSeries( object.getSeries() );
        medicineDto.setShelflife( object.getShelflife() );
        medicineDto.setProducer( object.getProducer() );
        // toString can give scientific notation for some scales, such as 1E+3, and that text is
        // what the DTO carries; the BigDecimal constructor above parses it back.
        if ( object.getPrice() != null ) {
            medicineDto.setPrice( object.getPrice().toString() );
        }
        if ( object.getPackingPrice() != null ) {
            medicineDto.setPackingPrice( object.getPackingPrice().toString() );
        }
        medicineDto.setInn( object.getInn() );
        medicineDto.setRemainQuant( object.getRemainQuant() );
        medicineDto.setRemainDatetime( object.getRemainDatetime() );
        medicineDto.setCountryCode( object.getCountryCode() );
        medicineDto.setOptions( object.getOptions() );
        // intValue drops any fraction and keeps only the low 32 bits, so 7.9 becomes 7 and values
        // beyond the int range wrap.
        if ( object.getCquant() != null ) {
            medicineDto.setCquant( object.getCquant().intValue() );
        }
        medicineDto.setSupplydate( object.getSupplydate() );
        medicineDto.setRating( object.getRating() );
        medicineDto.setBonusonsale( object.getBonusonsale() );
        medicineDto.setRow( object.getRow() );
        medicineDto.setShelf( object.getShelf() );
        medicineDto.setDictcode( object.getDictcode() );
        medicineDto.setDictname( object.getDictname() );

        return medicineDto;
    }
}
