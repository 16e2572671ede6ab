/*
 * Repository of PriceChecker objects keyed by String id, combining paging and sorting with
 * TreeObjectRepositoryCustom and EndpointRepository. Three WithoutRefs lookups come in pairs. One
 * overload of each pair also takes a clusterId and the other takes only the meldevexId list, so a
 * caller without a cluster uses the shorter form. Other lookups go by IP, code, parent code, shop
 * codes, category or parent ids.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("priceCheckerRepositoryOriginal")
public interface PriceCheckerRepository extends PagingAndSortingRepository<PriceChecker, String>, TreeObjectRepositoryCustom<PriceChecker, String>, EndpointRepository<PriceChecker> {

    List<PriceChecker> findAll();

    /**
     * Returns one PriceChecker for the IP, as findByCode does for a code.
     */
    PriceChecker findByIp(String ip);

    PriceChecker findByCode(String code);

    List<PriceChecker> findByClusterId(String clusterId);

    List<PriceChecker> findByParentCode(String parentCode);

    List<PriceChecker> findInQueueModeByParentCode(String parentCode);

    List<PriceChecker> findInQueueModeByClusterId(String clusterId);

    /**
     * Returns the matches of code under parentCode as a list;
     * existsPriceCheckersByCodeAndParentCode only answers whether one exists.
     */
    List<PriceChecker> findByCodeAndParent(String code, String parentCode);

    /**
     * The result type is List<PriceChecker>, whole objects rather than bare codes.
     */
    List<PriceChecker> getPriceCheckerCodesByParentCode(String parentCode);

    int getCountByParentCode(String parentCode);

    /**
     * Takes several shop codes in one call.
     */
    List<PriceChecker> findInQueueModeByShopcodeIn(List<String> shopCodes);

    List<PriceChecker> findByParentCodeWithoutParent(String parentCode);

    /**
     * Overload with clusterId. findByTagIdWithoutRefs(tagIds, meldevexId) drops the cluster, and
     * findByTagIdWithoutRefs(ObjectId) takes a single tag and neither list.
     */
    List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId);

    /**
     * Takes no tag or parent argument; its overload further down drops clusterId.
     */
    List<PriceChecker> findAllScalesWithoutRefs(String clusterId, List<String> meldevexId);

    /**
     * Parent-code form with clusterId; the overload further down drops it.
     */
    List<PriceChecker> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexId);

    List<PriceChecker> findWithOnlyParentId(StringFilter filter, String clusterId);

    boolean existsByParentId(String parentId, String clusterId);

    List<PriceChecker> findByParentIdsWithOnlyParentId(Set<String> ids);

    List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId);

    /**
     * Combines a parent code with tag ids and takes no cluster.
     */
    List<PriceChecker> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> meldevexId);

    List<PriceChecker> findAllScalesWithoutRefs(List<String> meldevexId);

    List<PriceChecker> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexId);

    List<PriceChecker> findByCategoryIdWithoutRefs(String categoryId);

    List<PriceChecker> findByTagIdWithoutRefs(ObjectId tagId);

    /**
     * Takes parentCode alone, with no cluster, unlike existsByParentId.
     */
    boolean existsPriceCheckerByParentCode(String parentCode);

    boolean existsPriceCheckersByCodeAndParentCode(String code, String parentCode);
}
