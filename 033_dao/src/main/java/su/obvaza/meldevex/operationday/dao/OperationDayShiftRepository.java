/*
 * Spring Data repository for operation day shifts: finds shifts by work shift and shop, attaches a
 * shift to an operation day, resets its status, and filters shifts for lists. Updates are bulk
 * statements that flush before they run and clear the context afterwards, so shift entities loaded
 * earlier must be fetched again. The numeric status is passed in by callers, except that
 * setStatusNotExecutedById always writes 0.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;

@Repository
@Qualifier("operationDayShiftRepository")
public interface OperationDayShiftRepository extends PagingAndSortingRepository<OperationDayShift, Integer> {

    /**
     * Sorted by timeEnd ascending, so a page of size one gives the earliest matching shift.
     */
    @Query("SELECT ods FROM operationdayshift ods where ods.workshiftId = ?1 AND ods.shopcode = ?2 ORDER BY ods.timeEnd")
    Page<OperationDayShift> findByWorkshiftId(Integer workshiftId, String shopCode, Pageable pageable);

    /**
     * There is no sort, so when several shifts match, the database decides which one comes back.
     */
    OperationDayShift findFirstByWorkshiftIdAndShopcode(Integer workshiftId, String shopCode);

    /**
     * Sets the day, status and comment in one statement; the id comes first.
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE operationdayshift ods SET ods.operationDayId = ?2, ods.status = ?3, ods.comment = ?4 WHERE ods.id = ?1")
    void updateShiftById(Integer shiftId, Integer operationDayId, Integer status, String comment);

    /**
     * Latest shift of the cash register, judged by start time.
     */
    OperationDayShift findFirstByCashcodeOrderByTimeBegDesc(String cashCode);

    boolean existsByIdAndStatus(Integer id, Integer status);

    List<OperationDayShift> findByOperationDayIdAndStatusIs(Integer operationDayId, Integer status);

    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE operationdayshift ods SET ods.status = 0 WHERE ods.id = ?1")
    void setStatusNotExecutedById(Integer id);

    /**
     * A null argument turns its own condition off. The lower bound compares full timestamps, but
     * the upper bound compares dates, so timeBefore D includes a shift that starts at 23:00 on day
     * D.
     */
    @Query("SELECT ods FROM operationdayshift ods WHERE " +
            "(COALESCE(?1, null) IS NULL OR ods.id IN (?1)) " +
            "AND (?2 IS NULL OR ods.operationDay.cashBook.storeId = ?2) " +
            "AND (CAST(?3 as date) IS NULL OR ods.timeBeg >= ?3) " +
            "AND (CAST(?4 as date) IS NULL OR CAST(ods.timeBeg as date)  <= ?4) " +
            "AND (COALESCE(?5, null) IS NULL OR ods.operationDayId IN (?5))")
    List<OperationDayShift> findByFilters(List<Integer> operDayShiftIds, String shopCode, Date timeBeg, Date timeBefore,
                                          List<Integer> operDayIds);
}
