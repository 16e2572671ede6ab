/*
 * Reads config tags that are not flagged deleted, either by their class id or by whether they hold
 * a parameter key.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;

/**
 * Custom queries of ConfigTagRepository.
 */
public class ConfigTagRepositoryImpl extends MongoObjectRepositoryCustomImpl<ConfigTag, String> {

    public List<ConfigTag> findNotDeletedByPuppetClassId(String puppetClassId) {
        return mongoOperations.find(Query.query(Criteria.where("puppetClassId").is(puppetClassId).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }

    /** Tags that override the parameter (hold a value for it). */
    public List<ConfigTag> findNotDeletedByPuppetParamId(String puppetParamId) {
        // The dotted path turns the id into a key inside the params map, so the test is on key
        // presence. ne(true) on deleted also keeps tags that have no deleted field.
        return mongoOperations.find(Query.query(Criteria.where("params." + puppetParamId).exists(true).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }
}
