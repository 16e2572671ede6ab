/*
 * Spring Data repository for ExtendedUserRole with String ids, the ObjectRepositoryCustom methods
 * and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;

@Repository("extendedUserRoleRepositoryOriginal")
public interface ExtendedUserRoleRepository extends PagingAndSortingRepository<ExtendedUserRole, String>, ObjectRepositoryCustom<ExtendedUserRole, String> {

    List<ExtendedUserRole> findAll();

    ExtendedUserRole findByName(String name);

    /**
     * Derived from the name: returns roles whose userRole field is set.
     */
    List<ExtendedUserRole> findByUserRoleNotNull();
}
