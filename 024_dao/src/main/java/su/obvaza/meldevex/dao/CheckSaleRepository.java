/*
 * Spring Data repository for CheckSale entities keyed by Long ids, adding a paged search by update
 * time.
 */
package su.obvaza.meldevex.dao;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.CheckSale;

public interface CheckSaleRepository extends PagingAndSortingRepository<CheckSale, Long> {
    /**
     * Half-open window, from inclusive and to exclusive, so consecutive windows such as [10:00,
     * 11:00) and [11:00, 12:00) never return the same row twice.
     */
    @Query("SELECT ch FROM CheckSale ch WHERE (ch.updateTime >= ?1 AND ch.updateTime < ?2)")
    Page<CheckSale> findByLastUpdate(Date from, Date to, Pageable pageable);
}
