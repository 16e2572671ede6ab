/*
 * Group queries that combine the criteria helpers inherited from AbstractTreeObjectRepositoryImpl:
 * lookup by code within one cluster, groups whose parent is null, and code lists per parent code
 * from getCodesByParentCode.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.core.query.Criteria;
import su.obvaza.meldevex.core.cashregistry.domain.Group;

/**
 * Custom queries of GroupRepository.
 */
public class GroupRepositoryImpl extends AbstractTreeObjectRepositoryImpl<Group> {

    public List<Group> findByCodeAndCluster(String code, String clusterId) {
        return find(and(Criteria.where(CODE).is(code), cluster(clusterId)));
    }

    public List<Group> findRootGroups() {
        // In MongoDB is(null) matches a missing field as well as a stored null.
        return find(Criteria.where(PARENT).is(null));
    }

    public List<Group> getGroupCodesByParentCode(String parentCode) {
        return getCodesByParentCode(parentCode);
    }
}
