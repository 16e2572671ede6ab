/*
 * Repository of PuppetClass objects keyed by String id, registered as bean
 * puppetClassRepositoryOriginal, with the shared filter API and lookups by id list and by global
 * parameter id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;

@Repository("puppetClassRepositoryOriginal")
public interface PuppetClassRepository extends PagingAndSortingRepository<PuppetClass, String>, ObjectRepositoryCustom<PuppetClass, String> {

    List<PuppetClass> findAll();

    /**
     * Loads the classes for the given ids, returned as a List.
     */
    List<PuppetClass> findAll(Iterable<String> ids);

    List<PuppetClass> findNotDeletedByGlobalParamId(String globalParamId);
}
