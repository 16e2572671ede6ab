package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;

/**
 * Custom queries of SecurityRoleRepository.
 */
public class SecurityRoleRepositoryImpl extends MongoObjectRepositoryCustomImpl<SecurityRole, String> {

    public List<SecurityRole> findAllWithoutSecurityPermission() {
        return mongoOperations.find(Query.query(new Criteria().orOperator(Criteria.where("securityPermissions").is(null),
                Criteria.where("securityPermissions").size(0))), entityClass);
    }
}
