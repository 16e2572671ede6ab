/*
 * Spring Data repository for cash books: derived existence checks, JPQL reads, and bulk updates of
 * a book's status and its two running document counters, pkoNum and rkoNum. A book counts as
 * current when its status is 'ACTIVE', and it is found by shop code or store id. The single-result
 * lookups return null when nothing matches, and Spring Data throws when more than one row matches.
 * Bulk updates skip the persistence context, so a CashBook loaded before one of them must be
 * reloaded to see the new values.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;

@Repository
@Qualifier("cashBookRepository")
public interface CashBookRepository extends PagingAndSortingRepository<CashBook, Integer> {

    Boolean existsByStatusAndStoreId(String status, String storeId);
    Boolean existsByIdAndStatus(Integer id, String Status);

    /**
     * Returns the number of rows changed, which is 0 for an unknown id. The end date is the
     * database's current date, not a value passed in.
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashbook c SET c.status = ?2, c.dateEnd = current_date(), c.csUserEnd = ?3 WHERE c.id = ?1")
    int archiveById(Integer id, String status, String csUserEnd);

    /**
     * The increment runs in SQL, so two callers cannot both read the same old value in Java. This
     * update neither flushes nor clears the context, so an already loaded CashBook keeps its old
     * pkoNum until it is refreshed.
     */
    @Modifying
    @Transactional
    @Query("UPDATE cashbook c SET c.pkoNum = c.pkoNum + 1 WHERE c.id = ?1")
    void incrementPkoNumById(Integer id);

    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashbook c SET c.rkoNum = c.rkoNum + 1 WHERE c.id = ?1")
    void incrementRkoNumById(Integer id);

    @Query("SELECT c.id FROM cashbook c WHERE c.status = 'ACTIVE' AND c.shopCode = ?1")
    Integer getCurrentCashbookId(String shopCode);

    /**
     * The new value comes first and the id last, which is the reverse of archiveById's order.
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashbook c SET c.pkoNum = ?1 WHERE c.id = ?2")
    void updatePkoNumById(Integer pkoNum, Integer id);

    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashbook c SET c.rkoNum = ?1 WHERE c.id = ?2")
    void updateRkoNumById(Integer rkoNum, Integer id);

    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashbook c SET c.pkoNum = ?1, c.rkoNum = ?2 WHERE c.id = ?3")
    void updatePkoAndRkoNumsById(Integer pkoNum, Integer rkoNum, Integer id);

    /**
     * Only the exact docType 'PKO' selects pkoNum. Any other value, and also null because the
     * comparison is then not true, selects rkoNum; for example "RKO" gives rkoNum.
     */
    @Query("SELECT CASE WHEN ?2 = 'PKO' THEN c.pkoNum ELSE c.rkoNum END FROM cashbook c WHERE c.id = ?1")
    Integer getStartNumByIdAndDocType(Integer id, String docType);

    @Query("SELECT c.rkoNum FROM cashbook c WHERE c.id = ?1")
    Integer getRkoNum(Integer id);

    @Query("SELECT c.pkoNum FROM cashbook c WHERE c.id = ?1")
    Integer getPkoNum(Integer id);

    /**
     * Each null argument turns its own condition off. For example, (null, "S1", null) returns
     * every book of store S1 in any status.
     */
    @Query("SELECT c FROM cashbook c WHERE (coalesce(?1, null) is null OR c.id IN (?1)) AND ((?2) IS NULL OR c.storeId = ?2) AND ((?3) IS NULL OR c.status = ?3)")
    List<CashBook> findByIdsAndStoreIdAndStatus(List<Integer> docIds, String storeId,
        String status);

    //учетная книга с заданным id должна быть активной и начатой не позже даты операционного дня
    @Query("SELECT c FROM  cashbook c WHERE c.id = ?1 AND cast(c.dateStart as date) <= cast(?2 as date) AND c.status = 'ACTIVE'")
    CashBook findActiveByIdAndDateStartBefore(Integer id, Date operationDayDate);

    @Query("SELECT c.shopCode FROM cashbook c WHERE c.storeId = ?1 AND c.status = 'ACTIVE'")
    String getActiveShopCodeByStoreId(String storeId);

    /**
     * Uses the same 'ACTIVE' rule as getActiveShopCodeByStoreId, so the two agree on which book is
     * current for a store.
     */
    @Query("SELECT c FROM cashbook c WHERE c.storeId = ?1 AND c.status = 'ACTIVE'")
    CashBook findActiveByStoreId(String storeId);
}
