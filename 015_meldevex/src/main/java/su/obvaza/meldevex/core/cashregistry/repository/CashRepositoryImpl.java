/*
 * Runs cash queries through the base class tree helpers. Most methods build a criteria from where
 * clauses and the ref and and helpers and pass it to find or findOnly. The PARENT reference of a
 * cash holds its shop code. The findOnly variants read narrowed cashes for bulk matching of ids
 * and terminal ids.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.CashType;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * Custom queries of CashRepository.
 */
public class CashRepositoryImpl extends AbstractTreeObjectRepositoryImpl<Cash> {

    private static final String TERMINAL_ID = "terminalId";
    private static final String TYPE = "type";

    public Cash findByCodeAndParent(String code, String parentCode) {
        // Both the code and the parent reference must match, and findOne gives null when no cash
        // does.
        return mongoOperations.findOne(Query.query(and(Criteria.where(CODE).is(code), ref(PARENT, parentCode))), entityClass);
    }

    public List<Cash> getCashCodesByParentCode(String parentCode) {
        return getCodesByParentCode(parentCode);
    }

    public List<Cash> findByShopCode(String shopCode) {
        return findByParentCode(shopCode);
    }

    public List<Cash> findAllCashesWithoutRefs(List<String> meldevexIds) {
        return findAllWithoutRefs(meldevexIds);
    }

    public List<Cash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findAllWithoutRefs(clusterId, meldevexIds);
    }

    public List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupsIds, Set<String> shopsIds) {
        return findOnly(and(ref(CONFIG_TAGS_GROUP, configTagsGroupsIds), ref(PARENT, shopsIds)), PARENT);
    }

    public List<Cash> findByConfigTagsGroupIdWithOnlyParentRef(String configTagsGroupId) {
        return findOnly(ref(CONFIG_TAGS_GROUP, configTagsGroupId), PARENT);
    }

    public List<Cash> findByClusterIdButOnlyIdAndTerminalId(String clusterId) {
        return findOnly(Criteria.where(CLUSTER_ID).is(clusterId), TERMINAL_ID);
    }

    public List<Cash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes) {
        // Lists.newArrayList copies the Iterable so the criteria gets a list. An empty codes list
        // matches every cash, since nin over nothing excludes none.
        return findOnly(Criteria.where(CODE).nin(Lists.newArrayList(codes)), TERMINAL_ID, CLUSTER_ID);
    }

    public Iterable<Cash> findByCodeInButOnlyIdAndTerminalId(Iterable<String> codes) {
        // Here an empty codes list gives an empty result, because in over nothing matches no cash.
        return findOnly(Criteria.where(CODE).in(Lists.newArrayList(codes)), TERMINAL_ID);
    }

    /** Cashes of the shop with these codes that are not self-service (SST) cashes. */
    public List<Cash> findNonScoByParentAndCodeIn(String shopCode, Iterable<String> codes) {
        // ne on TYPE also keeps cashes whose type field is missing, not only those with another
        // type.
        return find(and(ref(PARENT, shopCode), Criteria.where(CODE).in(Lists.newArrayList(codes)),
                Criteria.where(TYPE).ne(CashType.SST.name())));
    }

    public List<Cash> findAllScoCashes() {
        return find(Criteria.where(TYPE).is(CashType.SST.name()));
    }

    /** Cashes of the shops that carry the shop label. */
    public List<Cash> findByLabelId(ObjectId labelId) {
        // This works in two steps: shops whose shopLabels reference the label are read in full,
        // and only their codes are kept. The list is named shopIds but holds codes, because PARENT
        // refers to a shop by code.
        List<String> shopIds = mongoOperations.find(Query.query(ref("shopLabels", labelId)), Shop.class).stream()
                .map(Shop::getCode).collect(Collectors.toList());
        return find(ref(PARENT, shopIds));
    }

    public List<Cash> findByExchangeType(ObjectId exchangeType) {
        return find(ref("cashCommon.exchangeTypes", exchangeType));
    }

    public List<Cash> findCashesWithTerminalIds() {
        // nin with null and the empty string drops cashes with no terminalId field, a null one or
        // an empty one.
        return find(Criteria.where(TERMINAL_ID).nin(null, ""));
    }
}
