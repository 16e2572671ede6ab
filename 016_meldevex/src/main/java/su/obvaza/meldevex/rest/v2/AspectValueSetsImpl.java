/*
 * Exposes aspect value sets as a dictionary REST resource, binding DictionaryBaseImpl to their
 * integer id, the injected repositories and the MapStruct mapper. AspectSchemesImpl injects it to
 * read, add, update and delete the value sets linked to a scheme through aspectSchemeCode.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.AspectValueSetRepository;
import su.obvaza.meldevex.dao.domain.AspectValueSet;
import su.obvaza.meldevex.rest.v2.api.AspectValueSetsApi;
import su.obvaza.meldevex.rest.v2.api.models.AspectValueSetDto;
import su.obvaza.meldevex.rest.v2.mapper.AspectValueSetsMapper;

@Component
@Dictionary
public class AspectValueSetsImpl extends DictionaryBaseImpl<AspectValueSet, AspectValueSetDto, Integer, Integer> implements AspectValueSetsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<AspectValueSet, Integer> api;
    @Autowired
    private AspectValueSetRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    /**
     * The numeric id is the key; it is separate from aspectSchemeCode, which links a value set to
     * its scheme.
     */
    @Override
    protected Integer getId(AspectValueSet obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(AspectValueSetDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(AspectValueSetDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    /**
     * The raw cast skips generic checking; only the PagingAndSortingRepository type is verified at
     * runtime.
     */
    @Override
    protected PagingAndSortingRepository<AspectValueSet, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<AspectValueSet, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<AspectValueSet, AspectValueSetDto> getMapStructMapper() {
        return AspectValueSetsMapper.INSTANCE;
    }
}
