/*
 * Provides inherited CRUD, paging and sorting for Valut entities keyed by Integer, under the
 * qualifier valutRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Valut;

@Repository
@Qualifier("valutRepository")
public interface ValutRepository extends PagingAndSortingRepository<Valut, Integer> {

}
