/*
 * Provides CRUD, sorting and paging for RoleRelation entities with Integer ids, exposed under the
 * qualifier roleRelationRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.RoleRelation;

@Repository
@Qualifier("roleRelationRepository")
public interface RoleRelationRepository extends PagingAndSortingRepository<RoleRelation, Integer> {

}
