/*
 * Spring Data repository for Tag entities keyed by String, under an explicit bean name, with the
 * shared custom operations, a full list, a lookup by name and a list by cluster.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;

@Repository("tagRepositoryOriginal")
public interface TagRepository extends PagingAndSortingRepository<Tag, String>, ObjectRepositoryCustom<Tag, String> {

    List<Tag> findAll();

    Tag findByName(String name);

    List<Tag> findByClusterId(String clusterId);
}
