/*
 * Exposes the TMC catalog dictionary through the generic dictionary base. It supplies the
 * repositories and the MapStruct mapper, and it translates between the composite database key and
 * the map-shaped key used in DTOs. The base calls the hooks here to read keys from entities and
 * DTOs and to convert them in either direction, one at a time or as lists. Key conversion relies
 * on a converter that is only created during post-construction, so the conversion methods work
 * only after that step has run.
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
import su.obvaza.meldevex.dao.TmcCatalogRepository;
import su.obvaza.meldevex.dao.domain.TmcCatalogPK;
import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;
import su.obvaza.meldevex.rest.v2.api.TmcCatalogsApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcCatalogDto;
import su.obvaza.meldevex.rest.v2.converter.TmcCatalogPKConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.TmcNameFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.TmcCatalogsMapper;

@Component
@Dictionary
public class TmcCatalogsImpl extends DictionaryBaseImpl<TmcCatalogWithCompositeKey, TmcCatalogDto, TmcCatalogPK, SimpleMapDto> implements TmcCatalogsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<TmcCatalogWithCompositeKey, TmcCatalogPK> customRepository;
    @Autowired
    private TmcCatalogRepository repository;

    /**
     * Not injected: it is built in postConstruct and stays null until then, so every convertId and
     * convertDbId call depends on that ordering.
     */
    private TmcCatalogPKConverter converter;

    @Autowired
    private TmcNameFilterConverter tmcNameFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
        converter = new TmcCatalogPKConverter();
        // Registers the injected converter under the filter name tmcName, so filters with that
        // name are handled by this converter.
        addCustomFilterConverter("tmcName", tmcNameFilterConverter);
    }

    @Override
    protected TmcCatalogPK getId(TmcCatalogWithCompositeKey obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(TmcCatalogDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(TmcCatalogDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcCatalogWithCompositeKey, TmcCatalogPK> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<TmcCatalogWithCompositeKey, TmcCatalogPK> getCustomRepository() {
        return customRepository;
    }

    @Override
    public TmcCatalogPK convertId(SimpleMapDto id) {
        return converter.convertTo(id);
    }

    @Override
    public SimpleMapDto convertDbId(TmcCatalogPK id) {
        return converter.convertFrom(id);
    }

    @Override
    public List<SimpleMapDto> convertDbId(List<TmcCatalogPK> ids) {
        // Builds a new list in input order, with one DTO key per database key; an empty input
        // yields an empty list.
        List<SimpleMapDto> result = new ArrayList<>();
        for (TmcCatalogPK keyPk : ids)
            result.add(converter.convertFrom(keyPk));
        return result;
    }

    @Override
    public List<TmcCatalogPK> convertId(List<SimpleMapDto> ids) {
        List<TmcCatalogPK> result = new ArrayList<>();
        // Same shape in the other direction: each DTO key map becomes a composite key, and order
        // and size are kept.
        for (SimpleMapDto value : ids)
            result.add(converter.convertTo(value));
        return result;
    }

    @Override
    protected DtoMapper<TmcCatalogWithCompositeKey, TmcCatalogDto> getMapStructMapper() {
        return TmcCatalogsMapper.INSTANCE;
    }
}
