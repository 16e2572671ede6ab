/*
 * Serves the TMC sale restriction dictionary through the generic dictionary base with no behavior
 * of its own. It only supplies the two repositories, the MapStruct mapper, and an id that is a
 * plain string on both the entity and the DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcSaleRestrictRepository;
import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;
import su.obvaza.meldevex.rest.v2.api.TmcSaleRestrictsApi;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcSaleRestrictsMapper;

@Component
@Dictionary
public class TmcSaleRestrictsImpl extends DictionaryBaseImpl<TmcSaleRestrict, TmcSaleRestrictDto, String, String> implements TmcSaleRestrictsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<TmcSaleRestrict, String> api;
    @Autowired
    private TmcSaleRestrictRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(TmcSaleRestrict obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(TmcSaleRestrictDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(TmcSaleRestrictDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcSaleRestrict, String> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<TmcSaleRestrict, String> getCustomRepository() {
        return this.api;
    }

    @Override
    protected DtoMapper<TmcSaleRestrict, TmcSaleRestrictDto> getMapStructMapper() {
        return TmcSaleRestrictsMapper.INSTANCE;
    }
}
