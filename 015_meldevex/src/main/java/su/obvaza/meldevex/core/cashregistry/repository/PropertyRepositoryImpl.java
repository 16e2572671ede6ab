/*
 * Reads the properties not marked unvisible, either as a full list or as one page together with
 * the total count.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.Property;

/**
 * Custom queries of PropertyRepository.
 */
public class PropertyRepositoryImpl extends MongoObjectRepositoryCustomImpl<Property, String> {

    public List<Property> findVisible() {
        // ne(true) also returns properties where unvisible is missing or false.
        return mongoOperations.find(Query.query(Criteria.where("unvisible").ne(true)), entityClass);
    }

    public Page<Property> findVisibleByPage(Pageable pageable) {
        Query query = Query.query(Criteria.where("unvisible").ne(true));
        // The count runs before with(pageable) adds the page's skip and limit to this same Query
        // object, so the total covers every visible property.
        long total = mongoOperations.count(query, entityClass);
        return new PageImpl<>(mongoOperations.find(query.with(pageable), entityClass), pageable, total);
    }
}
