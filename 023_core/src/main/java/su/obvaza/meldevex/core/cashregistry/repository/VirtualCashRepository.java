/*
 * Spring Data repository for VirtualCash entities keyed by String, under an explicit bean name,
 * that also takes the tree-node filter API and the endpoint contract. It offers existence checks,
 * single and list lookups by code, parent, ip and tag, filters on containerId and the loyalty
 * flag, and a query that returns port numbers instead of entities. Like the scale repository,
 * several finders come as overloads with or without clusterId.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("virtualCashRepositoryOriginal")
public interface VirtualCashRepository extends PagingAndSortingRepository<VirtualCash, String>, TreeObjectRepositoryCustom<VirtualCash, String>, EndpointRepository<VirtualCash> {

    List<VirtualCash> findAll();

    /**
     * The exists checks answer true or false without loading any cash.
     */
    boolean existsByCode(String code);

    boolean existsByDisplayCodeAndParent(String displayCode, String parentCode);

    boolean existsByParent(String parentCode);

    boolean existsByTerminalId(String terminalId);

    /**
     * Code alone returns one cash; findByCodeAndParent below adds the parent code to the match.
     */
    VirtualCash findByCode(String code);

    VirtualCash findByCodeAndParent(String code, String parentCode);

    /**
     * Keeps only cashes whose code is in the list and whose containerId is set, so the result may
     * hold fewer entries than the code list.
     */
    List<VirtualCash> findByCodeInAndContainerIdIsNotNull(List<String> codes);

    VirtualCash findByIp(String ip);

    List<VirtualCash> findByParentCode(String parentCode);

    List<VirtualCash> findAllCashesWithoutRefs(List<String> meldevexId);

    List<VirtualCash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexId);

    List<VirtualCash> findByCategoryIdWithoutRefs(String categoryId);

    /**
     * Takes any Iterable of codes, not only a List.
     */
    List<VirtualCash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes);

    List<VirtualCash> findByContainerIdIsNotNullAndOnlyForLoyaltyCheckIsNotTrue();

    List<VirtualCash> findByContainerIdIsNullAndIpIsNotNullAndOnlyForLoyaltyCheckIsNotTrue();

    List<VirtualCash> findByParentCodeWithoutParent(String parentCode);

    List<VirtualCash> findByParentIdsWithOnlyParentId(Set<String> ids);

    /**
     * Three overloads share this name: one takes a single ObjectId tag, one a tag list with
     * meldevexId, and one adds clusterId.
     */
    List<VirtualCash> findByTagIdWithoutRefs(ObjectId tagId);

    List<VirtualCash> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId);

    List<VirtualCash> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId);

    List<VirtualCash> findInQueueModeByClusterId(String clusterId);

    /**
     * Returns the port numbers themselves as Integers, not VirtualCash objects, for one docker
     * engine id.
     */
    List<Integer> findPortsByDockerEngineId(String dockerEngineId);

    List<VirtualCash> findWithOnlyParentId(StringFilter filter, String clusterId);
}
