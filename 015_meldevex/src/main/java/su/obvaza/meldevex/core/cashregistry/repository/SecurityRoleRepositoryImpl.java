package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Lists;
import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;

/**
 * Custom queries of SecurityRoleRepository.
 */
public class SecurityRoleRepositoryImpl extends MongoObjectRepositoryCustomImpl<SecurityRole, String> {

    /** The roles of the ids; without ids (a web user sent with no role ids) null, which WebUsers reads as "keep the roles". */
    public Iterable<SecurityRole> findAll(Iterable<String> ids) {
        return ids == null ? null : mongoOperations.find(Query.query(Criteria.where(ID).in(Lists.newArrayList(ids))), entityClass);
    }

    public List<SecurityRole> findAllWithoutSecurityPermission() {
        return mongoOperations.find(Query.query(new Criteria().orOperator(Criteria.where("permissions").is(null),
                Criteria.where("permissions").size(0))), entityClass);
    }
}
