/*
 * Converts countries between the REST DTO and the domain object, copying code and name in both
 * directions. The domain side is created by its builder and the DTO side by setters, and null
 * input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Country;
import su.obvaza.meldevex.rest.v2.api.models.CountryDto;

public class CountriesMapperImpl implements CountriesMapper {
    @Override
    public Country convert2Domain(CountryDto object) {
        if ( object == null ) {
            return null;
        }

        Country.CountryBuilder country = Country.builder();

        country.code( object.getCode() );
        country.name( object.getName() );

        return country.build();
    }

    @Override
    public CountryDto convert2Dto(Country object) {
        if ( object == null ) {
            return null;
        }

        CountryDto countryDto = new CountryDto();

        countryDto.setCode( object.getCode() );
        countryDto.setName( object.getName() );

        return countryDto;
    }
}
