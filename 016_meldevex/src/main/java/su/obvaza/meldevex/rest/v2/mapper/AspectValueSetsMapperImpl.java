/*
 * Converts aspect value sets between the REST DTO and the domain object. Price, packing price and
 * remain are strings in the DTO and BigDecimal in the domain, while id, scheme code, remain date,
 * name and section code are copied as they are. A null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.AspectValueSet;
import su.obvaza.meldevex.rest.v2.api.models.AspectValueSetDto;

public class AspectValueSetsMapperImpl implements AspectValueSetsMapper {

    @Override
    public AspectValueSet convert2Domain(AspectValueSetDto object) {
        if ( object == null ) {
            return null;
        }

        AspectValueSet.AspectValueSetBuilder aspectValueSet = AspectValueSet.builder();

        aspectValueSet.id( object.getId() );
        // Each decimal field is parsed only when present, so a missing price leaves the builder's
        // value unset instead of failing. Text such as "1,50" throws NumberFormatException and
        // aborts the whole conversion, because the builder is never built.
        if ( object.getPrice() != null ) {
            aspectValueSet.price( new BigDecimal( object.getPrice() ) );
        }
        aspectValueSet.aspectSchemeCode( object.getAspectSchemeCode() );
        if ( object.getPackingPrice() != null ) {
            aspectValueSet.packingPrice( new BigDecimal( object.getPackingPrice() ) );
        }
        if ( object.getRemain() != null ) {
            aspectValueSet.remain( new BigDecimal( object.getRemain() ) );
        }
        aspectValueSet.remainDate( object.getRemainDate() );
        aspectValueSet.name( object.getName() );
        aspectValueSet.productSectionCode( object.getProductSectionCode() );

        return aspectValueSet.build();
    }

    @Override
    public AspectValueSetDto convert2Dto(AspectValueSet object) {
        if ( object == null ) {
            return null;
        }

        AspectValueSetDto aspectValueSet = new AspectValueSetDto();

        aspectValueSet.setId( object.getId() );
        // toString keeps the scale, so a price of 10.50 is sent as "10.50", not "10.5".
        // convert2Domain parses that back to the same scale, so a round trip keeps the value
        // exactly.
        if ( object.getPrice() != null ) {
            aspectValueSet.setPrice( object.getPrice().toString() );
        }
        aspectValueSet.setAspectSchemeCode( object.getAspectSchemeCode() );
        if ( object.getPackingPrice() != null ) {
            aspectValueSet.setPackingPrice( object.getPackingPrice().toString() );
        }
        if ( object.getRemain() != null ) {
            aspectValueSet.setRemain( object.getRemain().toString() );
        }
        aspectValueSet.setRemainDate( object.getRemainDate() );
        aspectValueSet.setName( object.getName() );
        aspectValueSet.setProductSectionCode( object.getProductSectionCode() );

        return aspectValueSet;
    }
}
