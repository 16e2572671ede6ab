/*
 * Serves back-office dictionary-state records through the v2 DictBackOfficesApi on top of
 * LocalBaseImpl, using String identifiers on both DictBackOffice and DictBackOfficeDto. One
 * qualified repository bean answers both repository hooks, and DictBackOfficesMapper does the
 * entity-to-DTO conversion. The class only wires these pieces together.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DictBackOfficesApi;
import su.obvaza.meldevex.rest.v2.api.models.DictBackOfficeDto;
import su.obvaza.meldevex.rest.v2.converter.filter.CashLoadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictsStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.DictBackOfficesMapper;

@Component
public class DictBackOfficesImpl extends LocalBaseImpl<DictBackOffice, DictBackOfficeDto, String, String>
                                 implements DictBackOfficesApi.Interface {

    /**
     * Injected by bean name rather than by type alone. Because the same instance is returned from
     * getRepository and getCustomRepository, its type has to satisfy both
     * PagingAndSortingRepository and ObjectRepositoryCustom for DictBackOffice keyed by String.
     */
    @Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository repository;

    @Autowired
    private DictsStatusFilterConverter converter;

    @Autowired
    private DictsStatusFilterConverter dictsStatusFilterConverter;

    @Autowired
    private CashLoadStatusFilterConverter cashLoadStatusFilterConverter;

    @PostConstruct
    @Override
    public void postConstruct(){
        super.postConstruct();
    }

    @Override
    protected String getId(DictBackOffice obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(DictBackOfficeDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DictBackOfficeDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DictBackOffice, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<DictBackOffice, String> getCustomRepository() {
        // Returns the same object as getRepository, viewed through its custom-query interface.
        return repository;
    }

    @Override
    protected DtoMapper<DictBackOffice, DictBackOfficeDto> getMapStructMapper() {
        return DictBackOfficesMapper.INSTANCE;
    }
}
