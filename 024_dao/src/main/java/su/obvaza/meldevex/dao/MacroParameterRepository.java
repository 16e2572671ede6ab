/*
 * Paging, sorting and CRUD repository for MacroParameter entities keyed by Integer, qualified
 * macroParameterRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.MacroParameter;

@Repository
@Qualifier("macroParameterRepository")
public interface MacroParameterRepository extends PagingAndSortingRepository<MacroParameter, Integer> {
}
