/*
 * Lists the global parameters of an environment that are not marked deleted.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;

/**
 * Custom queries of PuppetGlobalParamRepository.
 */
public class PuppetGlobalParamRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetGlobalParam, String> {

    public List<PuppetGlobalParam> findNotDeletedByEnvironmentId(String environmentId) {
        // deleted ne(true) keeps parameters where the flag is missing or false.
        return mongoOperations.find(Query.query(Criteria.where("environmentId").is(environmentId).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }
}
