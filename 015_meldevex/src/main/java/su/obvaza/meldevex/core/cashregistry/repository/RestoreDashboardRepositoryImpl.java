/*
 * Counts the restore-dashboard records of one user.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.RestoreDashboard;

/**
 * Custom queries of RestoreDashboardRepository.
 */
public class RestoreDashboardRepositoryImpl extends MongoObjectRepositoryCustomImpl<RestoreDashboard, String> {

    public Integer getCountByUserId(String userId) {
        // The long count from the database is narrowed to int and boxed.
        return (int) mongoOperations.count(Query.query(Criteria.where("userId").is(userId)), entityClass);
    }
}
