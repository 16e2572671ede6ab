/*
 * Declares no methods of its own; EnvironmentSnapshot access comes from the paging repository and
 * ObjectRepositoryCustom.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.EnvironmentSnapshot;

public interface EnvironmentSnapshotRepository extends PagingAndSortingRepository<EnvironmentSnapshot, String>, ObjectRepositoryCustom<EnvironmentSnapshot, String> {
}
