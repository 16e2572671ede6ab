/*
 * Repository of Group objects keyed by String id, registered as bean groupRepositoryOriginal. It
 * does not extend ObjectRepositoryCustom, so callers reach groups only through the named methods
 * here and the inherited paging ones.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Group;

@Repository("groupRepositoryOriginal")
public interface GroupRepository extends PagingAndSortingRepository<Group, String> {

    List<Group> findAll();

    List<Group> findByCodeAndCluster(String code, String clusterId);

    List<Group> findByParentCode(String parentCode);

    List<Group> findByParentCodeWithoutParent(String parentCode);

    List<Group> findRootGroups();

    int getCountByParentCode(String parentCode);

    /**
     * The result type is List<Group>, whole objects rather than bare code strings.
     */
    List<Group> getGroupCodesByParentCode(String parentCode);
}
