/*
 * Stores and pages Role entities by Integer id through the inherited repository methods only,
 * qualified as roleRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Role;

@Repository
@Qualifier("roleRepository")
public interface RoleRepository extends PagingAndSortingRepository<Role, Integer> {

}
