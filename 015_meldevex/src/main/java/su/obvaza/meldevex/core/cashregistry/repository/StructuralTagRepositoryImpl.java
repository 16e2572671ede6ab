/*
 * Lists the structural tags that belong to one structural tags group.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;

/**
 * Custom queries of StructuralTagRepository.
 */
public class StructuralTagRepositoryImpl extends MongoObjectRepositoryCustomImpl<StructuralTag, String> {

    public List<StructuralTag> findByStructuralTagsGroup(String structuralTagsGroupId) {
        // Matched on the stored group id string; returns an empty list when the group has no tags.
        return mongoOperations.find(Query.query(Criteria.where("structuralTagsGroupId").is(structuralTagsGroupId)), entityClass);
    }
}
