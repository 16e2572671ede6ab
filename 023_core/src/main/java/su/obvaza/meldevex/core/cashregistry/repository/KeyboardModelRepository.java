/*
 * Repository of KeyboardModel objects keyed by String id, adding only the shared filter, paging
 * and bulk-update API.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModel;

public interface KeyboardModelRepository extends PagingAndSortingRepository<KeyboardModel, String>, ObjectRepositoryCustom<KeyboardModel, String> {
}
