/*
 * Spring Data repository for Scale entities keyed by String, registered under an explicit bean
 * name, that also takes the tree-node filter API and the endpoint contract. Its finders select
 * scales by ip, code, cluster, parent code, scale group code, tags, category and parent ids.
 * Several come as overloads that differ only by an extra clusterId argument, so a caller picks the
 * cluster-scoped or the unscoped form.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("scaleRepositoryOriginal")
public interface ScaleRepository extends PagingAndSortingRepository<Scale, String>, TreeObjectRepositoryCustom<Scale, String>, EndpointRepository<Scale> {

    /**
     * Declared with a List return type, so all scales come back as an indexable list.
     */
    List<Scale> findAll();

    /**
     * Returns one Scale, so an ip is expected to match at most one scale; no match gives null.
     */
    Scale findByIp(String ip);

    Scale findByCode(String code);

    List<Scale> findByClusterId(String clusterId);

    List<Scale> findByParentCode(String parentCode);

    List<Scale> findInQueueModeByParentCode(String parentCode);

    List<Scale> findInQueueModeByClusterId(String clusterId);

    List<Scale> findByCodeAndParent(String code, String parentCode);

    List<Scale> findByTmcscalegroupcode(String tmcscalegroupcode);

    List<Scale> getScaleCodesByParentCode(String parentCode);

    /**
     * Returns only a primitive int count for the parent code, without loading the scales.
     */
    int getCountByParentCode(String parentCode);

    List<Scale> findInQueueModeByShopcodeIn(List<String> shopcodes);

    /**
     * Takes the same list of shop codes as the list finder above and returns only a count.
     */
    int getCountInQueueModeByShopcodeIn(List<String> shopcodes);

    List<Scale> findByParentCodeWithoutParent(String parentCode);

    /**
     * Three overloads share this name: this one filters by cluster as well, another drops
     * clusterId, and a third takes one ObjectId tag and no meldevexId list.
     */
    List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId);

    /**
     * Overloaded with a form that omits clusterId, the same pattern as the other WithoutRefs
     * finders.
     */
    List<Scale> findAllScalesWithoutRefs(String clusterId, List<String> meldevexId);

    List<Scale> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexId);

    List<Scale> findWithOnlyParentId(StringFilter filter, String clusterId);

    /**
     * Answers with a boolean instead of loading scales, for a parent id within one cluster.
     */
    boolean existsByParentId(String parentId, String clusterId);

    List<Scale> findByParentIdsWithOnlyParentId(Set<String> ids);

    List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId);

    List<Scale> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> meldevexId);

    List<Scale> findAllScalesWithoutRefs(List<String> meldevexId);

    List<Scale> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexId);

    List<Scale> findByCategoryIdWithoutRefs(String categoryId);

    List<Scale> findByTagIdWithoutRefs(ObjectId tagId);
}
