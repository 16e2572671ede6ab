/*
 * Spring Data repository for Workshift entities keyed by String, with only the inherited calls.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;

public interface WorkshiftRepository extends PagingAndSortingRepository<Workshift, String> {
}
