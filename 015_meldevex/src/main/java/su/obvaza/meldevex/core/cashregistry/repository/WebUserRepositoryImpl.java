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
        return mongoOperations.find(Query.query(Criteria.where("securityRole").is(null)), entityClass);
    }

    public List<WebUser> findAllWithoutSecurityRole(Pageable pageable) {
        return mongoOperations.find(Query.query(Criteria.where("securityRole").is(null)).with(pageable), entityClass);
    }
}
