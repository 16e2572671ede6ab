/*
 * Finds the puppet classes that refer to a global parameter and are not marked deleted.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;

/**
 * Custom queries of PuppetClassRepository.
 */
public class PuppetClassRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetClass, String> {

    public List<PuppetClass> findNotDeletedByGlobalParamId(String globalParamId) {
        // An is match on an array field matches any equal element. deleted ne(true) keeps records
        // that lack the flag.
        return mongoOperations.find(Query.query(Criteria.where("globalParamIds").is(globalParamId).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }
}
