/*
 * Shop queries built on the inherited tree-repository helpers: root shops, and shops matched by
 * reference to labels, parents, organization, vendor, exchange types, structural tags, locality or
 * config tags group. The last two methods pass PARENT to findOnly, and findWithOnlyParentId adds
 * filters only for the inputs that are given.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

/**
 * Custom queries of ShopRepository.
 */
public class ShopRepositoryImpl extends AbstractTreeObjectRepositoryImpl<Shop> {

    /**
     * Reference field of a shop pointing to its shop labels; used both to list and to count shops
     * by label.
     */
    private static final String SHOP_LABELS = "shopLabels";

    public List<Shop> findRootShops() {
        // is(null) matches shops whose parent is null or missing, which makes them roots.
        return find(Criteria.where(PARENT).is(null));
    }

    public List<Shop> findByShopLabelId(ObjectId shopLabelId) {
        return find(ref(SHOP_LABELS, shopLabelId));
    }

    public int getCountShopsByShopLabelId(ObjectId shopLabelId) {
        // Same match as findByShopLabelId, but returns only the count.
        return count(ref(SHOP_LABELS, shopLabelId));
    }

    public List<Shop> findByCodeAndCluster(String code, String clusterId) {
        // Code match limited to the cluster through the inherited cluster criterion.
        return find(and(Criteria.where(CODE).is(code), cluster(clusterId)));
    }

    public List<Shop> findByParentCodes(List<String> parentCodes) {
        // ref is given the whole list, so shops under any of the parent codes come back in one
        // query.
        return find(ref(PARENT, parentCodes));
    }

    public List<Shop> findByOrganizationId(String organizationId) {
        return find(ref("organization", organizationId));
    }

    public List<Shop> findByVendorId(String vendorId) {
        return find(ref("vendor", vendorId));
    }

    public List<Shop> findByExchangeType(ObjectId exchangeType) {
        return find(ref("exchangeTypes", exchangeType));
    }

    public List<Shop> findByStructuralTagId(ObjectId structuralTagId) {
        return find(ref("structuralTags", structuralTagId));
    }

    public List<Shop> findByLocalityId(ObjectId localityId) {
        return find(ref("locality", localityId));
    }

    public List<Shop> getShopCodesByParentCode(String parentCode) {
        return getCodesByParentCode(parentCode);
    }

    public List<Shop> findByConfigTagsGroupIdWithOnlyParentRef(ObjectId configTagsGroupId) {
        // Shops are matched by reference to the config tags group, with PARENT passed to findOnly
        // as its second argument.
        return findOnly(ref(CONFIG_TAGS_GROUP, configTagsGroupId), PARENT);
    }

    public List<Shop> findWithOnlyParentId(StringFilter filter, String clusterId, List<String> tags, Set<String> localityIds) {
        // CollectionUtils.isEmpty is true for null or empty, so a missing tags or localityIds list
        // passes null to and and applies no filter, rather than matching nothing.
        return findOnly(and(nameAndCodeCriteria(filter), cluster(clusterId),
                CollectionUtils.isEmpty(tags) ? null : ref(TAGS, tags),
                CollectionUtils.isEmpty(localityIds) ? null : ref("locality", localityIds)), PARENT);
    }
}
