/*
 * Gives Spring Data CRUD, paging and sorting access to AbnormalQuantity entities keyed by String
 * ids, adding no queries of its own.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.AbnormalQuantity;

@Repository
@Qualifier("abnormalQuantityRepository")
public interface AbnormalQuantityRepository extends PagingAndSortingRepository<AbnormalQuantity, String> {
}
