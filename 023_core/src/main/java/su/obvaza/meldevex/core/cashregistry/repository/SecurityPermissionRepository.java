/*
 * Spring Data repository for SecurityPermission entities keyed by Integer, with a full list and a
 * lookup that returns one permission by id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;

public interface SecurityPermissionRepository extends PagingAndSortingRepository<SecurityPermission, Integer> {

    List<SecurityPermission> findAll();

    SecurityPermission findById(Integer id);
}
