/*
 * Spring Data repository for SecurityRole entities keyed by String, with a full list, a
 * single-role lookup by name and a second full-list variant.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;

public interface SecurityRoleRepository extends PagingAndSortingRepository<SecurityRole, String> {

    List<SecurityRole> findAll();

    SecurityRole findByName(String name);

    List<SecurityRole> findAllWithoutSecurityPermission();
}
