/*
 * Exposes the country dictionary through the v2 CountriesApi by supplying the hooks declared by
 * DictionaryBaseImpl. These hooks read and write the Integer code that identifies a Country and
 * its CountryDto, hand out the two injected repositories, and name the MapStruct mapper that
 * converts between entity and DTO. The class holds no state besides the two repository references.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CountryRepository;
import su.obvaza.meldevex.dao.domain.Country;
import su.obvaza.meldevex.rest.v2.api.CountriesApi;
import su.obvaza.meldevex.rest.v2.api.models.CountryDto;
import su.obvaza.meldevex.rest.v2.mapper.CountriesMapper;

@Component
@Dictionary
public class CountriesImpl extends DictionaryBaseImpl<Country, CountryDto, Integer, Integer> implements CountriesApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Country, Integer> customRepository;

    @Autowired
    private CountryRepository repository;

    @Override
    protected Integer getId(Country obj) {
        // The numeric country code is the identifier on both sides, so this method, getIdForDTO
        // and setIdToDTO must all use the code field.
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(CountryDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(CountryDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Country, Integer> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<Country, Integer> getCustomRepository() {
        return customRepository;
    }

    @Override
    protected DtoMapper<Country, CountryDto> getMapStructMapper() {
        return CountriesMapper.INSTANCE;
    }
}
