/*
 * Finds a cluster by the name the caller gives, matched against the title field; findOne returns
 * null when no cluster has that title.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;

/**
 * Custom queries of ClusterRepository.
 */
public class ClusterRepositoryImpl extends MongoObjectRepositoryCustomImpl<Cluster, String> {

    public Cluster findByName(String clusterName) {
        return mongoOperations.findOne(Query.query(Criteria.where("title").is(clusterName)), entityClass);
    }
}
