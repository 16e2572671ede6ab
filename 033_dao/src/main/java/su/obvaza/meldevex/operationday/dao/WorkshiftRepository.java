/*
 * Spring Data repository for shifts, registered as bean workshiftRepositoryDao. Its derived query
 * picks the latest-ended shift for one store and register, or null.
 */
package su.obvaza.meldevex.operationday.dao;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.Workshift;

@Repository("workshiftRepositoryDao")
public interface WorkshiftRepository extends PagingAndSortingRepository<Workshift, Integer> {
    Workshift findFirstByStoreIdAndCashCodeOrderByTimeEndDesc(String storeId, String CashCode);

}
