/*
 * Serves cash-load dictionary-state records through the v2 DictCashLoadsApi on top of
 * LocalBaseImpl, using the String id as the identifier on both DictCashLoad and DictCashLoadDto. A
 * single repository bean backs both repository hooks, and DictCashLoadsMapper converts between
 * entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DictCashLoadsApi;
import su.obvaza.meldevex.rest.v2.api.models.DictCashLoadDto;
import su.obvaza.meldevex.rest.v2.converter.filter.CashLoadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.DictCashLoadsMapper;

@Component
public class DictCashLoadsImpl extends LocalBaseImpl<DictCashLoad, DictCashLoadDto, String, String>
        implements DictCashLoadsApi.Interface{

    /**
     * Picked by the bean name dictCashLoadRepositoryService. The one instance is returned by both
     * getRepository and getCustomRepository, so its type implements both interfaces for
     * DictCashLoad keyed by String.
     */
    @Autowired
    @Qualifier("dictCashLoadRepositoryService")
    private DictCashLoadRepository repository;

    @Autowired
    private CashLoadStatusFilterConverter filter;

    @PostConstruct
    @Override
    public void postConstruct(){
       super.postConstruct();
    }

    @Override
    protected String getId(DictCashLoad obj) {
        // The String id identifies the record on both sides, matching getIdForDTO and setIdToDTO.
        return obj.getId();
    }

    @Override
    public String getIdForDTO(DictCashLoadDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DictCashLoadDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DictCashLoad, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<DictCashLoad, String> getCustomRepository() {
        return repository;
    }

    @Override
    protected DtoMapper<DictCashLoad, DictCashLoadDto> getMapStructMapper() {
        return DictCashLoadsMapper.INSTANCE;
    }

}
