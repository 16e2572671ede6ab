/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for AspectValueSet
 * entities keyed by Integer ids.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.AspectValueSet;

@Repository
@Qualifier("aspectValueSetRepository")
public interface AspectValueSetRepository extends PagingAndSortingRepository<AspectValueSet, Integer> {

}
