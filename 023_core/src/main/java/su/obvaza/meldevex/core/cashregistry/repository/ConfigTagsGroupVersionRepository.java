/*
 * Plain Spring Data repository for ConfigTagsGroupVersion with String ids and no methods of its
 * own.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroupVersion;

public interface ConfigTagsGroupVersionRepository extends PagingAndSortingRepository<ConfigTagsGroupVersion, String> {
}
