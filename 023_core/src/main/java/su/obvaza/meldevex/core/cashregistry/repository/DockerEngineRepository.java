/*
 * Spring Data repository for DockerEngine with String ids. existsByIp matches the signature in
 * EndpointRepository, and findDockerEngineById returns one engine or null.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;

public interface DockerEngineRepository extends PagingAndSortingRepository<DockerEngine, String>, ObjectRepositoryCustom<DockerEngine, String> {

    List<DockerEngine> findAll();

    boolean existsByIp(String ip);

    DockerEngine findDockerEngineById(String id);
}
