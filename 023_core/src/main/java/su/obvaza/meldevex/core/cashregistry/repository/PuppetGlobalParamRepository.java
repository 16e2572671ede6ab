/*
 * Repository of PuppetGlobalParam objects keyed by String id, registered as bean
 * puppetGlobalParamRepositoryOriginal, with the shared filter API, List forms of findAll and
 * lookups by environment id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;

@Repository("puppetGlobalParamRepositoryOriginal")
public interface PuppetGlobalParamRepository extends PagingAndSortingRepository<PuppetGlobalParam, String>, ObjectRepositoryCustom<PuppetGlobalParam, String> {

    List<PuppetGlobalParam> findAll();

    List<PuppetGlobalParam> findAll(Iterable<String> ids);

    List<PuppetGlobalParam> findByEnvironmentId(String environmentId);

    /**
     * Same environment-id lookup, with NotDeleted in its name as its only difference.
     */
    List<PuppetGlobalParam> findNotDeletedByEnvironmentId(String environmentId);
}
