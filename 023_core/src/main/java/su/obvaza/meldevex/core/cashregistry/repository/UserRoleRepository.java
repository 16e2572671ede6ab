/*
 * Spring Data repository for UserRole entities keyed by String, under an explicit bean name, with
 * the shared custom operations, a full List and a single lookup by name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;

@Repository("userRoleRepositoryOriginal")
public interface UserRoleRepository extends PagingAndSortingRepository<UserRole, String>, ObjectRepositoryCustom<UserRole, String> {

    List<UserRole> findAll();

    UserRole findByName(String name);
}
