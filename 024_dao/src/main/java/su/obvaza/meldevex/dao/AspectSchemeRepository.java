/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for AspectScheme entities
 * keyed by Integer ids.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.AspectScheme;

@Repository
@Qualifier("aspectSchemeRepository")
public interface AspectSchemeRepository extends PagingAndSortingRepository<AspectScheme, Integer> {

}
