/*
 * Repository of PuppetFactName objects keyed by String id, with the shared filter API and a lookup
 * by dynamic name that returns a list.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactName;

public interface PuppetFactNameRepository extends PagingAndSortingRepository<PuppetFactName, String>, ObjectRepositoryCustom<PuppetFactName, String> {

    List<PuppetFactName> findAll();

    List<PuppetFactName> findByDynamicName(String dynamicName);
}
