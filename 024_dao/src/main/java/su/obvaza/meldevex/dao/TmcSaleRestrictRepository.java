/*
 * Gives inherited CRUD, paging and sorting over TmcSaleRestrict entities keyed by String, injected
 * under the qualifier tmcSaleRestrictRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;

@Repository
@Qualifier("tmcSaleRestrictRepository")
public interface TmcSaleRestrictRepository extends PagingAndSortingRepository<TmcSaleRestrict, String> {

}
