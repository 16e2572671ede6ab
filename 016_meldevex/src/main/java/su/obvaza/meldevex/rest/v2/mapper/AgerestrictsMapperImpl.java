/*
 * Converts age restrictions between the REST DTO, which carries the alcohol percentage as text,
 * and the domain object, which holds it as a BigDecimal. A null input gives null in both
 * directions, and age is copied unchanged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Agerestrict;
import su.obvaza.meldevex.rest.v2.api.models.AgerestrictDto;

public class AgerestrictsMapperImpl implements AgerestrictsMapper {

    @Override
    public Agerestrict convert2Domain(AgerestrictDto object) {
        if ( object == null ) {
            return null;
        }

        Agerestrict.AgerestrictBuilder agerestrict = Agerestrict.builder();

        // The string is parsed only when present, so a missing percentage leaves the builder's
        // value unset. "12.5" becomes 12.5 with scale 1, while non-numeric text throws
        // NumberFormatException.
        if ( object.getAlcoholpercent() != null ) {
            agerestrict.alcoholpercent( new BigDecimal( object.getAlcoholpercent() ) );
        }
        agerestrict.age( object.getAge() );

        return agerestrict.build();
    }

    @Override
    public AgerestrictDto convert2Dto(Agerestrict object) {
        if ( object == null ) {
            return null;
        }

        AgerestrictDto agerestrict = new AgerestrictDto();

        if ( object.getAlcoholpercent() != null ) {
            // toString can use exponent form, e.g. a value with unscaled 1 and scale -1 prints
            // "1E+1", which convert2Domain parses back to the same BigDecimal.
            agerestrict.setAlcoholpercent( object.getAlcoholpercent().toString() );
        }
        agerestrict.setAge( object.getAge() );

        return agerestrict;
    }
}
