/*
 * Spring Data repository for Region entities keyed by String, adding the shared custom object
 * operations to paging and sorting.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Region;

public interface RegionRepository extends PagingAndSortingRepository<Region, String>, ObjectRepositoryCustom<Region, String> {
}
