/*
 * Repository of PuppetClassGroup objects keyed by String id, adding only the shared filter, paging
 * and bulk-update API.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassGroup;

public interface PuppetClassGroupRepository extends PagingAndSortingRepository<PuppetClassGroup, String>, ObjectRepositoryCustom<PuppetClassGroup, String> {
}
