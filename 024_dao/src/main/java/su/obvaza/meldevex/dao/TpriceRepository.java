/*
 * Gives inherited CRUD, paging and sorting over Tprice entities keyed by the composite TpricePK.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.dao.domain.TpricePK;

public interface TpriceRepository extends PagingAndSortingRepository<Tprice, TpricePK> {

}
