/*
 * Mongo queries over shop group labels through the inherited mongoOperations and entityClass; the
 * two system queries share one filter, so they count and list the same labels.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;

/**
 * Custom queries of ShopGroupLabelRepository.
 */
public class ShopGroupLabelRepositoryImpl extends MongoObjectRepositoryCustomImpl<ShopGroupLabel, String> {

    /**
     * ne(true) also matches labels whose system field is false, null or missing.
     */
    public long countNotSystem() {
        return mongoOperations.count(Query.query(Criteria.where("system").ne(true)), entityClass);
    }

    public List<ShopGroupLabel> findNotSystem() {
        return mongoOperations.find(Query.query(Criteria.where("system").ne(true)), entityClass);
    }

    public long countNotEqualsByName(String name) {
        return mongoOperations.count(Query.query(Criteria.where("name").ne(name)), entityClass);
    }
}
