/*
 * Repository of Organization objects keyed by String id, registered as bean
 * organizationRepositoryOriginal, with the shared filter API and lookups by name, inn and cluster.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;

@Repository("organizationRepositoryOriginal")
public interface OrganizationRepository extends PagingAndSortingRepository<Organization, String>, ObjectRepositoryCustom<Organization, String> {

    List<Organization> findAll();

    /**
     * findByName and findByInn each return one Organization, not a list.
     */
    Organization findByName(String name);

    Organization findByInn(String inn);

    List<Organization> findByClusterId(String clusterId);
}
