/*
 * Spring Data repository for Shop entities keyed by String, under an explicit bean name, that also
 * carries the tree-node filter API. Its finders select shops by parent code or codes, label,
 * cluster, code, organization, vendor, exchange type, structural tag, config tags group and
 * locality. The two findWithOnlyParentId overloads differ by the extra tag list and locality id
 * set.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.bson.types.ObjectId;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("shopRepositoryOriginal")
public interface ShopRepository extends PagingAndSortingRepository<Shop, String>, TreeObjectRepositoryCustom<Shop, String> {

    List<Shop> findAll();

    List<Shop> findRootShops();

    List<Shop> findByParentCode(String parentCode);

    List<Shop> findByParentCodeWithoutParent(String parentCode);

    List<Shop> findByShopLabelId(ObjectId shopLabelId);

    List<Shop> findByClusterId(String clusterId);

    /**
     * Returns a List, so one code may match several shops; findByCodeAndCluster narrows the match
     * to one cluster.
     */
    List<Shop> findByCode(String code);

    List<Shop> findByCodeAndCluster(String code, String clusterId);

    List<Shop> findByParentCodes(List<String> parentCodes);

    int getCountByParentCode(String parentCode);

    List<Shop> findByOrganizationId(String organizationId);

    List<Shop> findByVendorId(String vendorId);

    List<Shop> findByExchangeType(ObjectId exchangeType);

    /**
     * Counts shops for a label id without loading them.
     */
    int getCountShopsByShopLabelId(ObjectId shopLabelId);

    List<Shop> getShopCodesByParentCode(String parentCode);

    List<Shop> findByParentIdsWithOnlyParentId(Set<String> ids);

    List<Shop> findByStructuralTagId(ObjectId structuralTagId);

    List<Shop> findByConfigTagsGroupIdWithOnlyParentRef(ObjectId configTagsGroupId);

    List<Shop> findByLocalityId(ObjectId localityId);

    List<Shop> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId);

    List<Shop> findWithOnlyParentId(StringFilter filter, String clusterId, List<String> tags, Set<String> localityIds);

    /**
     * Shorter overload taking only the filter and cluster id, without the tag and locality
     * arguments of the form above.
     */
    List<Shop> findWithOnlyParentId(StringFilter filter, String clusterId);
}
