package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Lists;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;

/**
 * Custom queries of SecurityPermissionRepository.
 */
public class SecurityPermissionRepositoryImpl extends MongoObjectRepositoryCustomImpl<SecurityPermission, Integer> {

    /** The permissions of the ids; without ids (a role sent with no permission ids) null, as for the roles of a web user. */
    public Iterable<SecurityPermission> findAll(Iterable<Integer> ids) {
        return ids == null ? null : mongoOperations.find(Query.query(Criteria.where(ID).in(Lists.newArrayList(ids))), entityClass);
    }
}
