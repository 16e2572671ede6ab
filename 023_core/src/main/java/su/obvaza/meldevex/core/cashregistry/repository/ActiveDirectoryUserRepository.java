/*
 * Spring Data repository for ActiveDirectoryUser with String ids and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;

@Repository("activeDirectoryUserRepositoryOriginal")
public interface ActiveDirectoryUserRepository extends PagingAndSortingRepository<ActiveDirectoryUser, String> {

    List<ActiveDirectoryUser> findAll();

    /**
     * Single-result derived query that matches both fields. Returns null when no user matches.
     */
    ActiveDirectoryUser findByNameAndPassword(String name, String password);

    List<ActiveDirectoryUser> findByUserRoles(String userRoleName);
}
