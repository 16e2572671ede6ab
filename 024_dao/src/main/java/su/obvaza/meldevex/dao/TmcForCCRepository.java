/*
 * Provides inherited CRUD, paging and sorting for TmcForCC entities with String ids, qualified as
 * tmcForCCRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.TmcForCC;

@Repository
@Qualifier("tmcForCCRepository")
public interface TmcForCCRepository extends PagingAndSortingRepository<TmcForCC, String> {

}
