/*
 * Spring Data repository for WebUser entities keyed by String, under an explicit bean name, with
 * the shared custom operations and lookups by cluster, department, role name, access rule, main
 * view suffix, and name with password.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;

@Repository("webUserRepositoryOriginal")
public interface WebUserRepository extends PagingAndSortingRepository<WebUser, String>, ObjectRepositoryCustom<WebUser, String> {

    List<WebUser> findAll();

    List<WebUser> findByClusterId(String clusterId);

    List<WebUser> findAllWithoutSecurityRole();

    /**
     * Paged overload of the no-argument form; it returns a List, so the Pageable limits the slice
     * but no total comes back.
     */
    List<WebUser> findAllWithoutSecurityRole(Pageable pageable);

    List<WebUser> findByDeptCode(String deptCode);

    WebUser findByNameAndPassword(String name, String password);

    /**
     * The counts pair with the list finders below on the same role name or rule id, for callers
     * that only need the number.
     */
    Long countByUserRoles(String userRoleName);

    List<WebUser> findByUserRoles(String userRoleName);

    Long countByRulesAccessControl(String ruleAccessId);

    List<WebUser> findByRulesAccessControl(String ruleAccessId);

    List<WebUser> findByUserMainViewEndingWith(String mainView);
}
