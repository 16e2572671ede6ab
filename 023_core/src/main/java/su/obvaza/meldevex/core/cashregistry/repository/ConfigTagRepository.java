/*
 * Spring Data repository for ConfigTag with String ids, the ObjectRepositoryCustom methods and an
 * explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.Collection;
import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;

@Repository("configTagRepositoryOriginal")
public interface ConfigTagRepository extends PagingAndSortingRepository<ConfigTag, String>, ObjectRepositoryCustom<ConfigTag, String> {

    List<ConfigTag> findAll();

    List<ConfigTag> findAll(Iterable<String> ids);

    /**
     * A default method that only delegates to findFullByIds, inherited from
     * ObjectRepositoryCustom.
     */
    default List<ConfigTag> findByIds(Collection<String> ids) {
        return findFullByIds(ids);
    }

    /**
     * Looks up by a puppet class id; the next method does the same by puppet param id.
     */
    List<ConfigTag> findNotDeletedByPuppetClassId(String puppetClassId);

    List<ConfigTag> findNotDeletedByPuppetParamId(String puppetParamId);
}
