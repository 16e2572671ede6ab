/*
 * Repository of PuppetObjectVisibility objects keyed by String id, with the shared filter API.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectVisibility;

public interface PuppetObjectVisibilityRepository extends PagingAndSortingRepository<PuppetObjectVisibility, String>, ObjectRepositoryCustom<PuppetObjectVisibility, String> {

    /**
     * Returns one entry for the pair of object code and PuppetObjectType.
     */
    PuppetObjectVisibility findByPuppetObjectCodeAndType(String puppetObjectCode, PuppetObjectType type);
}
