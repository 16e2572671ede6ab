/*
 * Picks one environment of a cluster and puppet node type by its order field. byOrder sorts the
 * matching environments by order, optionally adds a bound, and limits the read to one. An
 * ascending sort therefore gives the smallest order and a descending sort the largest. The Id
 * variants pass the result through id, which turns a missing environment into null.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;

/**
 * Custom queries of EnvironmentRepository.
 */
public class EnvironmentRepositoryImpl extends MongoObjectRepositoryCustomImpl<Environment, String> {

    private Query byOrder(String clusterId, PuppetNodeType nodeType, Criteria order, Sort.Direction direction) {
        Criteria criteria = Criteria.where("clusterId").is(clusterId).and("nodeType").is(nodeType);
        if (order != null) {
            // andOperator adds the extra order bound alongside the cluster and node type
            // conditions.
            criteria.andOperator(order);
        }
        return Query.query(criteria).with(new Sort(direction, "order")).limit(1);
    }

    private static String id(Environment environment) {
        return environment == null ? null : environment.getId();
    }

    public Environment getEnvironmentWithMinOrder(String clusterId, PuppetNodeType nodeType) {
        return mongoOperations.findOne(byOrder(clusterId, nodeType, null, Sort.Direction.ASC), entityClass);
    }

    public String getEnvironmentIdWithMinOrder(String clusterId, PuppetNodeType nodeType) {
        return id(getEnvironmentWithMinOrder(clusterId, nodeType));
    }

    public String getEnvironmentIdWithMaxOrder(String clusterId, PuppetNodeType nodeType) {
        return id(mongoOperations.findOne(byOrder(clusterId, nodeType, null, Sort.Direction.DESC), entityClass));
    }

    /** The environment that comes after the given order. */
    public Environment getEnvironmentWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order) {
        // gt followed by an ascending sort takes the smallest order above the given one. With
        // orders 1, 3 and 5 and order 3 this gives 5. With order 5 nothing matches and the result
        // is null.
        return mongoOperations.findOne(byOrder(clusterId, nodeType, Criteria.where("order").gt(order), Sort.Direction.ASC), entityClass);
    }

    public String getEnvironmentIdWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order) {
        return id(getEnvironmentWithNextOrder(clusterId, nodeType, order));
    }
}
