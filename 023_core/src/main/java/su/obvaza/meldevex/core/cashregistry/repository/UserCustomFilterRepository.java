/*
 * Spring Data repository for UserCustomFilter entities keyed by String, using the inherited calls
 * and the shared custom operations.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.UserCustomFilter;

public interface UserCustomFilterRepository extends PagingAndSortingRepository<UserCustomFilter, String>, ObjectRepositoryCustom<UserCustomFilter, String> {
}
