/*
 * Serves catalog restrictions as a dictionary through DictionaryBaseImpl. It supplies the Integer
 * id accessors, the CRUD and custom repositories and CatalogRestrictsMapper, and adds no behaviour
 * of its own beyond them.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CatalogRestrictRepository;
import su.obvaza.meldevex.dao.domain.CatalogRestrict;
import su.obvaza.meldevex.rest.v2.api.CatalogRestrictsApi;
import su.obvaza.meldevex.rest.v2.api.models.CatalogRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.CatalogRestrictsMapper;

@Component
@Dictionary
public class CatalogRestrictsImpl
        extends DictionaryBaseImpl<CatalogRestrict, CatalogRestrictDto, Integer, Integer>
        implements CatalogRestrictsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<CatalogRestrict, Integer> api;

    @Autowired
    private CatalogRestrictRepository crud;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(CatalogRestrict obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(CatalogRestrictDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(CatalogRestrictDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    /**
     * The CatalogRestrictRepository bean serves as the paging repository. It is a separate
     * injection from the ObjectRepositoryCustom returned by getCustomRepository.
     */
    @Override
    protected PagingAndSortingRepository<CatalogRestrict, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<CatalogRestrict, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<CatalogRestrict, CatalogRestrictDto> getMapStructMapper() {
        return CatalogRestrictsMapper.INSTANCE;
    }

}
