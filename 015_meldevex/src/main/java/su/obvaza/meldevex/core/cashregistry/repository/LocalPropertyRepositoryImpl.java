/*
 * Lists LocalProperty documents that are not hidden, querying the inherited mongoOperations
 * directly.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;

/**
 * Custom queries of LocalPropertyRepository.
 */
public class LocalPropertyRepositoryImpl extends MongoObjectRepositoryCustomImpl<LocalProperty, String> {

    public List<LocalProperty> findVisible() {
        // ne(true) also matches a false, null or absent unvisible, so only an explicit true hides
        // a property.
        return mongoOperations.find(Query.query(Criteria.where("unvisible").ne(true)), entityClass);
    }
}
