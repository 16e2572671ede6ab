/*
 * Gives paging, sorting and CRUD access to RoleCommand entities keyed by Integer, injected under
 * the qualifier roleCommandRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.RoleCommand;

@Repository
@Qualifier("roleCommandRepository")
public interface RoleCommandRepository extends PagingAndSortingRepository<RoleCommand, Integer> {

}
