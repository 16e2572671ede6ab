/*
 * Converts prices between the domain builder form, which holds BigDecimal amounts, and the DTO
 * form, which holds the amounts as strings. The key goes through pkToDomain and pkToDto, so a null
 * key throws even though a null object simply maps to null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;

public class PricessMapperImpl implements PricessMapper {

    @Override
    public Prices convert2Domain(PricesDto object) {
        if ( object == null ) {
            return null;
        }

        Prices.PricesBuilder prices = Prices.builder();

        prices.pk( pkToDomain( object.getPk() ) );
        prices.effectivedate( object.getEffectivedate() );
        prices.effectivedateend( object.getEffectivedateend() );
        // Each amount is parsed only when present, so a missing amount leaves the builder field
        // unset. A string that is not a decimal number throws NumberFormatException, and "100.50"
        // keeps its scale of two.
        if ( object.getPrice() != null ) {
            prices.price( new BigDecimal( object.getPrice() ) );
        }
        if ( object.getMinprice() != null ) {
            prices.minprice( new BigDecimal( object.getMinprice() ) );
        }
        if ( object.getMinretailprice() != null ) {
            prices.minretailprice( new BigDecimal( object.getMinretailprice() ) );
        }

        return prices.build();
    }

    @Override
    public PricesDto convert2Dto(Prices object) {
        if ( object == null ) {
            return null;
        }

        PricesDto pricesDto = new PricesDto();

        pricesDto.setPk( pkToDto( object.getPk() ) );
        pricesDto.setEffectivedate( object.getEffectivedate() );
        pricesDto.setEffectivedateend( object.getEffectivedateend() );
        // toString may use exponent form, so an amount built from "1E+3" comes back as "1E+3".
        if ( object.getPrice() != null ) {
            pricesDto.setPrice( object.getPrice().toString() );
        }
        if ( object.getMinprice() != null ) {
            pricesDto.setMinprice( object.getMinprice().toString() );
        }
        if ( object.getMinretailprice() != null ) {
            pricesDto.setMinretailprice( object.getMinretailprice().toString() );
        }

        return pricesDto;
    }
}
