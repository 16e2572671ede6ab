/*
 * Spring Data repository for ConfigTagsGroup with String ids, the ObjectRepositoryCustom methods
 * and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;

@Repository("configTagsGroupRepositoryOriginal")
public interface ConfigTagsGroupRepository extends PagingAndSortingRepository<ConfigTagsGroup, String>, ObjectRepositoryCustom<ConfigTagsGroup, String> {

    List<ConfigTagsGroup> findAll();

    List<ConfigTagsGroup> findAll(Iterable<String> ids);

    /**
     * Returns a single result keyed by cluster, environment and code; the next method drops the
     * cluster id. Both return null when nothing matches.
     */
    ConfigTagsGroup findByClusterIdEnvironmentAndCode(String clusterId, String environmentId, String code);

    ConfigTagsGroup findByEnvironmentAndCode(String environmentId, String code);

    List<ConfigTagsGroup> findByEnvironmentId(String environmentId);

    /**
     * List lookups by one config tag id, or by one puppet global param id.
     */
    List<ConfigTagsGroup> findNotDeletedByConfigTag(String configTagId);

    List<ConfigTagsGroup> findNotDeletedByPuppetGlobalParamId(String puppetGlobalParamId);
}
