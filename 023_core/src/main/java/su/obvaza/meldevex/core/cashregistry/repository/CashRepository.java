/*
 * Spring Data repository for Cash entities with String ids, registered under an explicit bean
 * name. It extends TreeObjectRepositoryCustom and EndpointRepository, and the latter adds
 * existsByIp. The lookups fall into groups: a single Cash by a key, lists by parent code, cluster,
 * label, exchange type, tag or category, counts, and existence checks.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("cashRepositoryOriginal")
public interface CashRepository extends PagingAndSortingRepository<Cash, String>, TreeObjectRepositoryCustom<Cash, String>, EndpointRepository<Cash> {

    List<Cash> findAll();

    /**
     * Single-result methods such as this one return null when nothing matches.
     */
    Cash findByIp(String ip);

    Cash findByTerminalId(String terminalId);

    Cash findByCode(String code);

    List<Cash> findByClusterId(String clusterId);

    List<Cash> findByParentCode(String code);

    List<Cash> findByParentCodeWithoutParent(String parentCode);

    List<Cash> findInQueueModeByParentCode(String parentCode);

    List<Cash> findInQueueModeAll();

    List<Cash> findByLabelId(ObjectId labelId);

    List<Cash> findByExchangeType(ObjectId exchangeType);

    List<Cash> findInQueueModeByClusterId(String clusterCode);

    Cash findByCodeAndParent(String code, String parentCode);

    List<Cash> getCashCodesByParentCode(String parentCode);

    /**
     * Returns an int count instead of a list. By contrast, getCashCodesByParentCode returns Cash
     * objects, not strings.
     */
    int getCountByParentCode(String parentCode);

    List<Cash> findInQueueModeByShopcodeIn(List<String> shopcodes);

    int getCountInQueueModeByShopcodeIn(List<String> shopcodes);

    List<Cash> findCashesWithTerminalIds();

    /**
     * findByTagIdWithoutRefs has three overloads: one with a cluster id and meldevex ids, one with
     * meldevex ids only, and one with a single ObjectId. Java picks among them by argument types.
     */
    List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId);

    /**
     * Overloaded below without the clusterId argument; findByParentCodeWithoutRefs is overloaded
     * the same way.
     */
    List<Cash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexId);

    List<Cash> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexId);

    /**
     * CategoryRepository has a method with the same name that takes an environment id in place of
     * a cluster id.
     */
    List<Cash> findWithOnlyParentId(StringFilter filter, String clusterId);

    List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupsIds, Set<String> shopsIds);

    List<Cash> findByParentIdsWithOnlyParentId(Set<String> shopsIds);

    List<Cash> findByConfigTagsGroupIdWithOnlyParentRef(String configTagsGroupId);

    List<Cash> findByClusterIdButOnlyIdAndTerminalId(String clusterId);

    List<Cash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes);

    /**
     * Returns Iterable, not List, unlike the neighbouring lookups.
     */
    Iterable<Cash> findByCodeInButOnlyIdAndTerminalId(Iterable<String> codes);

    List<Cash> findByShopCode(String shopCode);

    List<Cash> findNonScoByParentAndCodeIn(String shopCode, Iterable<String> codes);

    List<Cash> findAllScoCashes();

    List<Cash> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId);

    List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId);

    List<Cash> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> meldevexId);

    List<Cash> findAllCashesWithoutRefs(List<String> meldevexId);

    List<Cash> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexId);

    List<Cash> findByCategoryIdWithoutRefs(String categoryId);

    List<Cash> findByTagIdWithoutRefs(ObjectId tagId);

    /**
     * Existence checks return a boolean; existsByParentId also needs a clusterId.
     */
    boolean existsByParentId(String parentId, String clusterId);

    boolean existsByTerminalId(String terminalId);

    boolean existsByCode(String code);

    boolean existsByDisplayCodeAndParent(String displayCode, String parentCode);
}
