/*
 * Declares how countries convert between domain and DTO form. INSTANCE comes from
 * Mappers.getMapper, which looks up this interface's Impl class.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Country;
import su.obvaza.meldevex.rest.v2.api.models.CountryDto;

@Mapper
public interface CountriesMapper  extends DtoMapper<Country, CountryDto> {
    CountriesMapper INSTANCE = Mappers.getMapper(CountriesMapper.class);

    @Override
    Country convert2Domain(CountryDto object);

    @Override
    CountryDto convert2Dto(Country object);
}
