/*
 * Spring Data repository for TicketTemplate entities keyed by String, under an explicit bean name,
 * with only the inherited paging, sorting, CRUD and shared custom operations.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;

@Repository("ticketTemplateRepositoryOriginal")
public interface TicketTemplateRepository extends PagingAndSortingRepository<TicketTemplate, String>, ObjectRepositoryCustom<TicketTemplate, String> {
}
