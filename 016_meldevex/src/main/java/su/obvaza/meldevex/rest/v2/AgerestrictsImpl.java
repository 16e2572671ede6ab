/*
 * Serves Agerestrict records keyed by alcohol percentage. The database key is a BigDecimal while
 * the API exchanges it as a String, and convertId and convertDbId translate between the two.
 * Everything else is the standard DictionaryBaseImpl binding of id accessors, repositories and
 * mapper.
 */
package su.obvaza.meldevex.rest.v2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.AgerestrictRepository;
import su.obvaza.meldevex.dao.domain.Agerestrict;
import su.obvaza.meldevex.rest.v2.api.AgerestrictsApi;
import su.obvaza.meldevex.rest.v2.api.models.AgerestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.AgerestrictsMapper;

@Component
@Dictionary
public class AgerestrictsImpl extends DictionaryBaseImpl<Agerestrict, AgerestrictDto, BigDecimal, String> implements AgerestrictsApi.Interface {
    /**
     * Two-decimal pattern used to render keys. It is shared, so each use clones it, since
     * DecimalFormat is not thread-safe.
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    @Autowired
    private ObjectRepositoryCustom<Agerestrict, BigDecimal> api;
    @Autowired
    private AgerestrictRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected BigDecimal getId(Agerestrict obj) {
        return obj.getAlcoholpercent();
    }

    @Override
    public String getIdForDTO(AgerestrictDto dtoObj) {
        return dtoObj.getAlcoholpercent();
    }

    @Override
    protected void setIdToDTO(AgerestrictDto dtoObj, String id) {
        dtoObj.setAlcoholpercent(id);
    }

    @Override
    protected PagingAndSortingRepository<Agerestrict, BigDecimal> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Agerestrict, BigDecimal> getCustomRepository() {
        return api;
    }

    /**
     * Parses the API key: "18" becomes BigDecimal 18 and "5.5" becomes 5.5; text that is not a
     * decimal number throws NumberFormatException.
     */
    @Override
    public BigDecimal convertId(String id) {
        return new BigDecimal(id);
    }

    /**
     * Formats the key with exactly two fractional digits, e.g. 18 gives "18.00" and 5.5 gives
     * "5.50". Extra digits are rounded half-even, so 0.125 gives "0.12". The decimal separator
     * follows the JVM default locale.
     */
    @Override
    public String convertDbId(BigDecimal id) {
        return ((DecimalFormat) df.clone()).format(id);
    }

    @Override
    protected DtoMapper<Agerestrict, AgerestrictDto> getMapStructMapper() {
        return AgerestrictsMapper.INSTANCE;
    }
}
