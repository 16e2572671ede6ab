/*
 * Exposes PKO document reason types through the v2 REST interface, using LocalBaseImpl's generic
 * operations and keyed by their id. One injected repository serves as both the paging repository
 * and the custom repository. A shared mapper singleton converts between entity and DTO.
 */
package su.obvaza.meldevex.rest.v2;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PkoDocumentReasonTypeRepository;
import su.obvaza.meldevex.rest.v2.api.PkoDocumentReasonTypesApi;
import su.obvaza.meldevex.rest.v2.api.models.PkoDocumentReasonTypeDto;
import su.obvaza.meldevex.rest.v2.mapper.PkoDocumentReasonTypesMapper;

@Component
public class PkoDocumentReasonTypesImpl extends LocalBaseImpl<PkoDocumentReasonType, PkoDocumentReasonTypeDto, String, String> implements PkoDocumentReasonTypesApi.Interface {

    /**
     * A single bean returned by both repository getters, so at runtime it must implement both
     * PagingAndSortingRepository and ObjectRepositoryCustom.
     */
    @Autowired
    private PkoDocumentReasonTypeRepository repository;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(PkoDocumentReasonType obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(PkoDocumentReasonTypeDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(PkoDocumentReasonTypeDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<PkoDocumentReasonType, String> getRepository() {
        // Raw casts in this getter and the next skip compile-time type checks. A bean that lacks
        // either interface fails with ClassCastException when used.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<PkoDocumentReasonType, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<PkoDocumentReasonType, PkoDocumentReasonTypeDto> getMapStructMapper() {
        return PkoDocumentReasonTypesMapper.INSTANCE;
    }
}
