/*
 * Exposes RKO document reason type records through the REST v2 interface. All operations come from
 * the inherited base class, and this class only supplies its hooks: string id access on the entity
 * and the DTO, the repositories and the mapper. A single autowired repository fills both
 * repository roles through unchecked raw casts, so it must implement both the paging interface and
 * the custom object interface.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.RkoDocumentReasonTypeRepository;
import su.obvaza.meldevex.rest.v2.api.RkoDocumentReasonTypesApi;
import su.obvaza.meldevex.rest.v2.api.models.RkoDocumentReasonTypeDto;
import su.obvaza.meldevex.rest.v2.mapper.RkoDocumentReasonTypesMapper;

@Component
public class RkoDocumentReasonTypesImpl extends LocalBaseImpl<RkoDocumentReasonType, RkoDocumentReasonTypeDto, String, String> implements RkoDocumentReasonTypesApi.Interface {

    @Autowired
    private RkoDocumentReasonTypeRepository repository;

    /**
     * Runs the base initialisation after Spring has injected the repository, which the base
     * reaches only through the getters below.
     */
    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(RkoDocumentReasonType obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(RkoDocumentReasonTypeDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RkoDocumentReasonTypeDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<RkoDocumentReasonType, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<RkoDocumentReasonType, String> getCustomRepository() {
        // Returns the same object as getRepository. If the repository lacks this interface, the
        // raw cast throws ClassCastException when the method is called.
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<RkoDocumentReasonType, RkoDocumentReasonTypeDto> getMapStructMapper() {
        return RkoDocumentReasonTypesMapper.INSTANCE;
    }
}
