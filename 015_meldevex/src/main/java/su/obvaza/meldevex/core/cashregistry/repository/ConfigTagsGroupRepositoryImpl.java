/*
 * Finds config tag groups by cluster, environment and code. It also reads the groups not flagged
 * deleted, either by a member tag or by a global parameter key.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;

/**
 * Custom queries of ConfigTagsGroupRepository.
 */
public class ConfigTagsGroupRepositoryImpl extends MongoObjectRepositoryCustomImpl<ConfigTagsGroup, String> {

    public ConfigTagsGroup findByClusterIdEnvironmentAndCode(String clusterId, String environmentId, String code) {
        return mongoOperations.findOne(Query.query(Criteria.where("clusterId").is(clusterId).and("environmentId").is(environmentId)
                .and("code").is(code)), entityClass);
    }

    public ConfigTagsGroup findByEnvironmentAndCode(String environmentId, String code) {
        // Without the cluster condition several groups can match, and findOne then returns only
        // one of them.
        return mongoOperations.findOne(Query.query(Criteria.where("environmentId").is(environmentId).and("code").is(code)), entityClass);
    }

    public List<ConfigTagsGroup> findNotDeletedByConfigTag(String configTagId) {
        // is on the configTagIds array matches a group when any element equals the tag id.
        return mongoOperations.find(Query.query(Criteria.where("configTagIds").is(configTagId).andOperator(Criteria.where("deleted").ne(true))), entityClass);
    }

    public List<ConfigTagsGroup> findNotDeletedByPuppetGlobalParamId(String puppetGlobalParamId) {
        // The dotted path on globalParams matches a group when that key exists in the map,
        // whatever its value.
        return mongoOperations.find(Query.query(Criteria.where("globalParams." + puppetGlobalParamId).exists(true).andOperator(Criteria.where("deleted").ne(true))),
                entityClass);
    }
}
