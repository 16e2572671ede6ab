/*
 * Offers only the inherited CRUD, paging and sorting for RoleUser entities keyed by Integer,
 * qualified roleUserRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.RoleUser;

@Repository
@Qualifier("roleUserRepository")
public interface RoleUserRepository extends PagingAndSortingRepository<RoleUser, Integer> {

}
