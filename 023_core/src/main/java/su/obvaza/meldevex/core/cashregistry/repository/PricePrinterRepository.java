/*
 * Repository of PricePrinter objects keyed by String id, combining paging and sorting with
 * TreeObjectRepositoryCustom and EndpointRepository. Its method set matches PriceCheckerRepository
 * without the two existence checks by parent code. The tag, all-scales and parent-code WithoutRefs
 * lookups each have one overload with a clusterId and one with only the meldevexId list.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("pricePrinterRepositoryOriginal")
public interface PricePrinterRepository extends PagingAndSortingRepository<PricePrinter, String>, TreeObjectRepositoryCustom<PricePrinter, String>, EndpointRepository<PricePrinter> {

    List<PricePrinter> findAll();

    /**
     * Returns one PricePrinter for the IP, as findByCode does for a code.
     */
    PricePrinter findByIp(String ip);

    PricePrinter findByCode(String code);

    List<PricePrinter> findByClusterId(String clusterId);

    List<PricePrinter> findByParentCode(String parentCode);

    List<PricePrinter> findInQueueModeByParentCode(String parentCode);

    List<PricePrinter> findInQueueModeByClusterId(String clusterId);

    /**
     * Returns the matches of code under parentCode as a list.
     */
    List<PricePrinter> findByCodeAndParent(String code, String parentCode);

    /**
     * The result type is List<PricePrinter>, whole objects rather than bare codes.
     */
    List<PricePrinter> getPricePrinterCodesByParentCode(String parentCode);

    int getCountByParentCode(String parentCode);

    List<PricePrinter> findInQueueModeByShopcodeIn(List<String> shopCodes);

    List<PricePrinter> findByParentCodeWithoutParent(String parentCode);

    /**
     * Overload with clusterId; the meldevexId-only overload drops it, and
     * findByTagIdWithoutRefs(ObjectId) takes a single tag.
     */
    List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId);

    /**
     * Takes no tag or parent argument; its overload further down drops clusterId.
     */
    List<PricePrinter> findAllScalesWithoutRefs(String clusterId, List<String> meldevexId);

    List<PricePrinter> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexId);

    List<PricePrinter> findWithOnlyParentId(StringFilter filter, String clusterId);

    boolean existsByParentId(String parentId, String clusterId);

    List<PricePrinter> findByParentIdsWithOnlyParentId(Set<String> ids);

    List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId);

    /**
     * Combines a parent code with tag ids and takes no cluster.
     */
    List<PricePrinter> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> meldevexId);

    List<PricePrinter> findAllScalesWithoutRefs(List<String> meldevexId);

    List<PricePrinter> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexId);

    List<PricePrinter> findByCategoryIdWithoutRefs(String categoryId);

    List<PricePrinter> findByTagIdWithoutRefs(ObjectId tagId);
}
