/*
 * Exposes remaining draft beer records as a dictionary endpoint through DictionaryBaseImpl. It
 * supplies the base class with two repositories and a MapStruct mapper. The marking code serves as
 * the identifier for both the entity and its DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.RemainDraftBeerRepository;
import su.obvaza.meldevex.dao.domain.RemainDraftBeer;
import su.obvaza.meldevex.rest.v2.api.RemainDraftBeersApi;
import su.obvaza.meldevex.rest.v2.api.models.RemainDraftBeerDto;
import su.obvaza.meldevex.rest.v2.mapper.RemainDraftBeersMapper;

@Component
@Dictionary
public class RemainDraftBeersImpl extends DictionaryBaseImpl<RemainDraftBeer, RemainDraftBeerDto, String, String> implements RemainDraftBeersApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<RemainDraftBeer, String> customRepository;
    @Autowired
    private RemainDraftBeerRepository repository;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Only delegates to the base initialization. Unlike RegionsImpl, no custom filter
        // converters are registered first.
        super.postConstruct();
    }

    /**
     * The marking code is the key, and it must agree with getIdForDTO and setIdToDTO so that ids
     * map consistently between entity and DTO.
     */
    @Override
    protected String getId(RemainDraftBeer obj) { return obj.getMarkingCode(); }

    @Override
    public String getIdForDTO(RemainDraftBeerDto dtoObj) {
        return dtoObj.getMarkingCode();
    }

    @Override
    protected void setIdToDTO(RemainDraftBeerDto dtoObj, String id) {
        dtoObj.setMarkingCode(id);
    }

    @Override
    protected DtoMapper<RemainDraftBeer, RemainDraftBeerDto> getMapStructMapper() {
        return RemainDraftBeersMapper.INSTANCE;
    }

    @Override
    protected PagingAndSortingRepository<RemainDraftBeer, String> getRepository() {
        // The raw cast lets RemainDraftBeerRepository serve as the paging repository, while the
        // separately injected customRepository handles custom queries.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<RemainDraftBeer, String> getCustomRepository() {
        return customRepository;
    }
}
