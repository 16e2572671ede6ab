/*
 * Serves CS-load dictionary-state records through the v2 DictCsLoadsApi on top of LocalBaseImpl,
 * keyed by the String id on both DictCSLoad and DictCSLoadDto. The one named repository bean
 * answers both repository hooks, and DictCsLoadsMapper converts between entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DictCsLoadsApi;
import su.obvaza.meldevex.rest.v2.api.models.DictCSLoadDto;
import su.obvaza.meldevex.rest.v2.mapper.DictCsLoadsMapper;

@Component
public class DictCsLoadsImpl extends LocalBaseImpl<DictCSLoad, DictCSLoadDto, String, String>
        implements DictCsLoadsApi.Interface {

    /**
     * The instance behind dictCSLoadRepositoryService is returned from both getRepository and
     * getCustomRepository, so its type must extend both repository interfaces for DictCSLoad keyed
     * by String.
     */
    @Autowired
    @Qualifier("dictCSLoadRepositoryService") // only by name
    private DictCSLoadRepository repository;

    @PostConstruct
    @Override
    public void postConstruct(){
        super.postConstruct();
    }

    @Override
    protected String getId(DictCSLoad obj) {
            return obj.getId();
    }

    @Override
    public String getIdForDTO(DictCSLoadDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DictCSLoadDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DictCSLoad, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<DictCSLoad, String> getCustomRepository() {
        return repository;
    }

    @Override
    protected DtoMapper<DictCSLoad, DictCSLoadDto> getMapStructMapper() {
        return DictCsLoadsMapper.INSTANCE;
    }


}
