/*
 * Declares no methods of its own; Audit access comes from the paging repository and
 * ObjectRepositoryCustom.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Audit;

public interface AuditRepository extends PagingAndSortingRepository<Audit, String>, ObjectRepositoryCustom<Audit, String> {
}
