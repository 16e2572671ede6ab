/*
 * Spring Data repository for RestoreDashboard entities keyed by String, with the shared custom
 * operations plus a list and a count, both taking a user id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboard;

public interface RestoreDashboardRepository extends PagingAndSortingRepository<RestoreDashboard, String>, ObjectRepositoryCustom<RestoreDashboard, String> {

    List<RestoreDashboard> findByUserId(String userId);

    Integer getCountByUserId(String userId);
}
