/*
 * Repository of Locality objects keyed by String id, with the shared filter API. It adds a lookup
 * by region and, per cluster, the used localities either as objects or as a Set of their ids.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;

public interface LocalityRepository extends PagingAndSortingRepository<Locality, String>, ObjectRepositoryCustom<Locality, String> {

    List<Locality> findByRegionId(String regionId);

    List<Locality> findUsedLocalities(String clusterId);

    Set<String> getUsedLocalityIds(String clusterId);
}
