/*
 * Serves REST operations for ticket templates over LocalBaseImpl with no extra checks. It supplies
 * the string id accessors, the MapStruct mapper and one TicketTemplateRepository bean, which is
 * cast to both the paging repository and the custom repository that the base class needs.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.TicketTemplateRepository;
import su.obvaza.meldevex.rest.v2.api.TicketTemplatesApi;
import su.obvaza.meldevex.rest.v2.api.models.TicketTemplateDto;
import su.obvaza.meldevex.rest.v2.mapper.TicketTemplatesMapper;

@Component
public class TicketTemplatesImpl extends LocalBaseImpl<TicketTemplate, TicketTemplateDto, String, String>
        implements TicketTemplatesApi.Interface {

    /**
     * The qualifier selects the service bean. That bean must implement both
     * PagingAndSortingRepository and ObjectRepositoryCustom, because both getters below cast it.
     */
    @Autowired
    @Qualifier("ticketTemplateRepositoryService")
    private TicketTemplateRepository repository;

    @Override
    protected String getId(TicketTemplate obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(TicketTemplateDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(TicketTemplateDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<TicketTemplate, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<TicketTemplate, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<TicketTemplate, TicketTemplateDto> getMapStructMapper() {
        // Shared mapper instance used for each entity and DTO conversion the base class performs.
        return TicketTemplatesMapper.INSTANCE;
    }
}
