/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for ActionParameter
 * entities keyed by Integer ids, with nothing added.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.ActionParameter;

@Repository
@Qualifier("actionParameterRepository")
public interface ActionParameterRepository extends PagingAndSortingRepository<ActionParameter, Integer> {

}
