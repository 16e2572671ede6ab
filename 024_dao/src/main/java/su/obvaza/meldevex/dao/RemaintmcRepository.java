/*
 * Sums and lists remaintmc rows, keyed by RemaintmcPK, for a barcode, and every query skips rows
 * dated after now().
 */
package su.obvaza.meldevex.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.dao.domain.RemaintmcPK;
import su.obvaza.meldevex.dao.domain.RemaintmcResult;

@Repository
@Qualifier("remaintmcRepository")
public interface RemaintmcRepository extends PagingAndSortingRepository<Remaintmc, RemaintmcPK> {

    /**
     * Sums cquant for one shop and barcode from the latest changetype 0 row up to now, with that
     * row included. Without such a row, COALESCE uses the literal lower bound. No matching rows
     * gives null.
     */
    @Query("select new su.obvaza.meldevex.dao.domain.RemaintmcResult(pk.barcode,shopCode,sum(cquant)) from remaintmc where shopCode=?1 and pk.barcode=?2 and effectivedate<=now()" +
            " and effectivedate>= COALESCE((select max(effectivedate) from remaintmc where effectivedate<=now() and changetype=0 and shopCode=?1 and pk.barcode=?2),'0000')" +
            " group by pk.barcode, shopCode")
    RemaintmcResult findRemains(String shopCode, String barcode);

    /**
     * Returns one [shopCode, latest changetype 0 date] array for each shop that holds such a row
     * for the barcode.
     */
    @Query("select shopCode,max(effectivedate) from remaintmc where effectivedate<=now() and pk.barcode=?1 and changetype=0 group by shopCode")
    List<Object[]> findEffectivedates(String barcode);

    @Query("from remaintmc where  effectivedate<=now() and effectivedate>=?2  and pk.barcode=?1")
    List<Remaintmc> findRemains(String barcode, Date effectiveDate);
}
