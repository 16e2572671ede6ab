/*
 * Finds web users that have no security roles, either all of them or one page at a time; both
 * methods use the same query.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

/**
 * Custom queries of WebUserRepository.
 */
public class WebUserRepositoryImpl extends MongoObjectRepositoryCustomImpl<WebUser, String> {

    public List<WebUser> findAllWithoutSecurityRole() {
        return mongoOperations.find(withoutRoles(), entityClass);
    }

    public List<WebUser> findAllWithoutSecurityRole(Pageable pageable) {
        return mongoOperations.find(withoutRoles().with(pageable), entityClass);
    }

    private static Query withoutRoles() {
        // Matches a securityRoles field that is null or missing (is(null)) or is an empty array
        // (size(0)).
        return Query.query(new Criteria().orOperator(Criteria.where("securityRoles").is(null), Criteria.where("securityRoles").size(0)));
    }
}
