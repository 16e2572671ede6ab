/*
 * Spring Data repository for Cluster with String ids and an explicit bean name. findByName returns
 * one Cluster, or null when no name matches.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;

@Repository("clusterRepositoryOriginal")
public interface ClusterRepository extends PagingAndSortingRepository<Cluster, String>, ObjectRepositoryCustom<Cluster, String> {

    List<Cluster> findAll();

    Cluster findByName(String clusterName);
}
