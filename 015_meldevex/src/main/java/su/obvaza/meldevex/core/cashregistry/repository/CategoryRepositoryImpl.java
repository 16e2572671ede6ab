/*
 * Looks up categories by raw field names. Two of the reads project down to parentId, so callers
 * get light objects for walking parent links. findWithOnlyParentId combines an optional text
 * filter with an optional environment.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

/**
 * Custom queries of CategoryRepository.
 */
public class CategoryRepositoryImpl extends MongoObjectRepositoryCustomImpl<Category, String> {

    public List<Category> findByCode_2(String code) {
        return mongoOperations.find(Query.query(Criteria.where("code").is(code)), entityClass);
    }

    public List<Category> findByParentIdsWithOnlyParentId(Set<String> ids) {
        Query query = Query.query(Criteria.where("parentId").in(ids));
        query.fields().include("parentId");
        return mongoOperations.find(query, entityClass);
    }

    public List<Category> findWithOnlyParentId(StringFilter filter, String environmentId) {
        List<Criteria> criteria = new ArrayList<>();
        if (filter != null && filter.getValues() != null && !filter.getValues().isEmpty()) {
            // The filter is tried on displayCode, title and ID, and a match on any one is enough.
            // A null filter, or one with no values, adds nothing.
            criteria.add(new Criteria().orOperator(buildCriteriaByFilter("displayCode", filter), buildCriteriaByFilter("title", filter),
                    buildCriteriaByFilter(ID, filter)));
        }
        if (environmentId != null) {
            criteria.add(Criteria.where("environmentId").is(environmentId));
        }
        // With neither part present the query is empty and reads every category. With both
        // present, a category must pass the filter and also be in that environment.
        Query query = criteria.isEmpty() ? new Query() : Query.query(new Criteria().andOperator(criteria.toArray(new Criteria[0])));
        query.fields().include("parentId");
        return mongoOperations.find(query, entityClass);
    }
}
