/*
 * Mongo queries over shop labels through the inherited mongoOperations and entityClass: the
 * non-system labels, and the labels of a cluster, optionally narrowed to one group label.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;

/**
 * Custom queries of ShopLabelRepository.
 */
public class ShopLabelRepositoryImpl extends MongoObjectRepositoryCustomImpl<ShopLabel, String> {

    /**
     * ne(true) also takes labels whose system field is false, null or missing.
     */
    public long countNotSystem() {
        return mongoOperations.count(Query.query(Criteria.where("system").ne(true)), entityClass);
    }

    public List<ShopLabel> findNotSystem() {
        return mongoOperations.find(Query.query(Criteria.where("system").ne(true)), entityClass);
    }

    public List<ShopLabel> findByCluster(String clusterId) {
        return mongoOperations.find(Query.query(Criteria.where("clusterId").is(clusterId)), entityClass);
    }

    /**
     * Both criteria must match; a null argument matches labels where that field is null or absent.
     */
    public List<ShopLabel> findByShopGroupLabelAndCluster(String shopGroupLabelId, String clusterId) {
        return mongoOperations.find(Query.query(Criteria.where("shopGroupLabel").is(shopGroupLabelId).and("clusterId").is(clusterId)),
                entityClass);
    }
}
