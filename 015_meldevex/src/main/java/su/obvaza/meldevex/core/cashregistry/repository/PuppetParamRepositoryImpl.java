/*
 * Lists the parameters of a puppet class that are not marked deleted.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;

/**
 * Custom queries of PuppetParamRepository.
 */
public class PuppetParamRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetParam, String> {

    public List<PuppetParam> findNotDeletedByPuppetClass(String puppetClass) {
        // The argument is compared with the puppetClassId field; deleted ne(true) also keeps
        // records without the flag.
        return mongoOperations.find(Query.query(Criteria.where("puppetClassId").is(puppetClass).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }
}
