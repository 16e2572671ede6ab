/*
 * Exposes pay forbiddances as a dictionary REST resource whose database key is the composite
 * PayforbiddancePK, while clients see that key as a SimpleMapDto. PayforbiddancePKConverter
 * translates keys in both directions, one at a time or as lists. postConstruct creates the
 * converter and registers a filter converter for the valutcode field after the base setup. The
 * remaining hooks hand DictionaryBaseImpl the mapper, id accessors and the two repositories.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.PayforbiddanceRepository;
import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.dao.domain.PayforbiddancePK;
import su.obvaza.meldevex.rest.v2.api.PayforbiddancesApi;
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.converter.PayforbiddancePKConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ValutFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.PayforbiddancesMapper;

@Dictionary
@Component
public class PayforbiddancesImpl extends DictionaryBaseImpl<Payforbiddance, PayforbiddanceDto, PayforbiddancePK, SimpleMapDto> implements PayforbiddancesApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Payforbiddance, PayforbiddancePK> customRepository;

    @Autowired
    private PayforbiddanceRepository repository;

    /**
     * Not injected: it is created in postConstruct, so the conversion methods rely on startup
     * having run.
     */
    private PayforbiddancePKConverter converter;

    @Autowired
    private ValutFilterConverter valutFilterConverter;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();

        // Filters on valutcode are handed to ValutFilterConverter; registering after
        // super.postConstruct means the base setup runs first.
        addCustomFilterConverter("valutcode", valutFilterConverter);

        converter = new PayforbiddancePKConverter();
    }

    @Override
    protected PayforbiddancePK getId(Payforbiddance obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(PayforbiddanceDto dtoObj) {
        // The DTO carries the key as a SimpleMapDto; convertId turns it into a PayforbiddancePK
        // for database use.
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(PayforbiddanceDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<Payforbiddance, PayforbiddancePK> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Payforbiddance, PayforbiddancePK> getCustomRepository() {
        return customRepository;
    }

    @Override
    public PayforbiddancePK convertId(SimpleMapDto id) {
        return converter.convertTo(id);
    }

    @Override
    public SimpleMapDto convertDbId(PayforbiddancePK id) {
        return converter.convertFrom(id);
    }

    @Override
    public List<SimpleMapDto> convertDbId(List<PayforbiddancePK> ids) {
        // Builds a new list in input order, one converted key per element; an empty input gives an
        // empty list, and a null input throws.
        List<SimpleMapDto> result = new ArrayList<>();

        for (PayforbiddancePK payforbiddancePk : ids) {
            result.add(converter.convertFrom(payforbiddancePk));
        }
        return result;
    }

    @Override
    public List<PayforbiddancePK> convertId(List<SimpleMapDto> ids) {
        // Same mapping in the other direction, also keeping input order.
        List<PayforbiddancePK> result = new ArrayList<>();

        for (SimpleMapDto value : ids) {
            result.add(converter.convertTo(value));
        }
        return result;
    }

    @Override
    protected DtoMapper<Payforbiddance, PayforbiddanceDto> getMapStructMapper() {
        return PayforbiddancesMapper.INSTANCE;
    }
}
