/*
 * Projects cash documents with their encashment bag number into EncashmentDocument rows, filtered
 * by store and creation date.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.operationday.dao.domain.utils.EncashmentDocument;

@Repository
@Qualifier("encashmentRepository")
public interface EncashmentRepository extends PagingAndSortingRepository<Encashment, Integer> {

    /**
     * The RIGHT JOIN keeps encashments that have no cash document, with every c column null. A
     * non-null store or date argument, however, drops those rows, because comparisons on null
     * columns are not true. Each null argument turns its own filter off, and dateFrom compares at
     * day precision.
     */
    @Query("SELECT " +
            "c.id AS id, " +
            "c.operationDayId AS operationDayId, " +
            "c.operationDayShiftId AS operationDayShiftId, " +
            "c.documentReasonId AS documentReasonId, " +
            "c.docNum AS docNum, " +
            "c.dateCreate AS dateCreate, " +
            "c.sum AS sum, " +
            "c.status AS status, " +
            "c.cashcode AS cashCode, " +
            "c.csUser AS csUser, " +
            "c.destination AS destination, " +
            "c.account AS account, " +
            "c.comment AS comment, " +
            "c.userCode AS userCode, " +
            "e.bagNum AS bagNum " +
            "FROM cashdocument c " +
            "RIGHT JOIN c.encashment e " +
            "LEFT JOIN c.operationDay od " +
            "LEFT JOIN od.cashBook cb " +
            "WHERE " +
            "(?1 IS NULL OR cb.storeId = ?1) " +
            "AND (?2 IS NULL OR cast(c.dateCreate AS date) >= cast(?2 AS date)) " +
            "AND (?3 IS NULL OR cast(c.dateCreate AS date) <= ?3)")
    List<EncashmentDocument> findByShopIdAndDateCreateBetween(String shopId, Date dateFrom, Date dateTo);
}
