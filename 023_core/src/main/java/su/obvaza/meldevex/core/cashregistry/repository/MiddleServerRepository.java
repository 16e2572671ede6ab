/*
 * Repository of MiddleServer objects keyed by String id, combining paging and sorting with
 * TreeObjectRepositoryCustom and EndpointRepository. Lookups go by parent code, tag, cluster,
 * category, IP and code, several in a WithoutRefs or WithOnlyParentId variant.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("middleServerRepositoryOriginal")
public interface MiddleServerRepository extends PagingAndSortingRepository<MiddleServer, String>, TreeObjectRepositoryCustom<MiddleServer, String>, EndpointRepository<MiddleServer> {

    List<MiddleServer> findAll();

    List<MiddleServer> findByParentCode(String parentCode);

    List<MiddleServer> findByParentCodeWithoutParent(String parentCode);

    List<MiddleServer> findByTagId(ObjectId tagId);

    List<MiddleServer> findByClusterId(String clusterId);

    /**
     * Returns one MiddleServer for the IP, as findByCode does for a code.
     */
    MiddleServer findByIp(String ip);

    List<MiddleServer> findInQueueModeByClusterId(String clusterId);

    List<MiddleServer> findByCodeAndCluster(String code, String clusterId);

    int getCountByParentCode(String parentCode);

    List<MiddleServer> findInQueueModeByCategoryIdWithoutRefs(String categoryId);

    List<MiddleServer> findInQueueModeByCategoryIdWithOnlyTagsRef(String categoryId);

    /**
     * Takes several tag ids and a cluster id; the overload findByTagIdWithoutRefs(ObjectId) takes
     * one tag and no cluster.
     */
    List<MiddleServer> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId);

    /**
     * Filters by a single StringFilter within clusterId, not by a filter map.
     */
    List<MiddleServer> findWithOnlyParentId(StringFilter filter, String clusterId);

    List<MiddleServer> findByParentIdsWithOnlyParentId(Set<String> ids);

    MiddleServer findByCode(String code);

    List<MiddleServer> findByCategoryIdWithoutRefs(String categoryId);

    List<MiddleServer> findByTagIdWithoutRefs(ObjectId tagId);

    /**
     * Answers whether any MiddleServer has this parentId in clusterId.
     */
    boolean existsByParentId(String parentId, String clusterId);
}
