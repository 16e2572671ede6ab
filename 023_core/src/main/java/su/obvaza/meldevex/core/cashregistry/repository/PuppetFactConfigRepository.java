/*
 * Repository of PuppetFactConfig objects keyed by String id, registered as bean
 * puppetFactConfigRepositoryOriginal, with the shared filter API and List forms of findAll.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;

@Repository("puppetFactConfigRepositoryOriginal")
public interface PuppetFactConfigRepository extends PagingAndSortingRepository<PuppetFactConfig, String>, ObjectRepositoryCustom<PuppetFactConfig, String> {

    List<PuppetFactConfig> findAll();

    List<PuppetFactConfig> findAll(Iterable<String> ids);

    /**
     * Returns one config for the pair of environment id and fact name, not a list.
     */
    PuppetFactConfig findByEnvironmentIdAndNameFact(String environmentId, String nameFact);
}
