/*
 * Spring Data repository for cash documents: it places documents into operation days and shifts,
 * numbers them per cash book and document type, and totals cash balances. Balance queries take two
 * lists of document reason ids and subtract the sum of the second from the sum of the first, so
 * the caller decides which reasons add cash and which remove it. Numbering queries go through
 * operationDay.cashBookId and documentReason.cashDocumentType, so a number sequence belongs to a
 * book and a type, not to a day. The bulk updates flush before they run and clear the context
 * afterwards.
 */
package su.obvaza.meldevex.operationday.dao;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.utils.StornoCashDocument;

@Repository
@Qualifier("cashDocumentRepository")
public interface CashDocumentRepository extends PagingAndSortingRepository<CashDocument, Integer>, JpaSpecificationExecutor<CashDocument> {

    List<CashDocument> findCashDocumentsByOperationDayIdIsAndStatusIs(Integer operationDayId, Integer Status);

    /**
     * Sets the day, status and number together in one statement, so a document is never left
     * attached to a day without a number.
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashdocument c SET c.operationDayId = ?2, c.status = ?3, c.docNum = ?4 WHERE c.id = ?1")
    void updateCashDocumentInWorkshiftById(Integer id, Integer operationDayId, Integer status, Integer docNum);

    /**
     * The third argument is compared with the book status, for example 'ACTIVE'. Because the WHERE
     * clause tests cb, days with no book never match despite the LEFT JOIN.
     */
    @Query("SELECT CASE when COUNT(c.id) > 0 then true else false end FROM cashdocument c WHERE c.operationDay.id IN "
    + "((SELECT o.id FROM operationday o LEFT JOIN o.cashBook cb WHERE cb.shopCode = ?1 AND cb.status = ?3)) AND c.documentReason.cashDocumentType = ?2")
    Boolean existsInCashBookByOperationDayAndCashDocumentType(String shopCode, String cashDocumentType, String active);

    /**
     * Balance of one day. For example, plus documents of 100 and 50 and a minus document of 30
     * give 120. A reason that is in neither list adds 0, and a reason that is in both lists
     * cancels itself out. With no matching rows the result is 0.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN c.documentReasonId IN (?3) THEN c.sum ELSE 0 END), 0) - COALESCE(SUM(CASE WHEN c.documentReasonId IN (?4) THEN c.sum ELSE 0 END), 0) FROM cashdocument c WHERE c.operationDayId = ?1 AND c.status = ?2")
    BigDecimal findSumCurrent(Integer operationDayId, Integer status, List<Integer> plusDocReasonIds, List<Integer> minusDocReasonIds);

    /**
     * Opening balance: the same difference taken over every earlier day of the book, compared by
     * calendar date, so day ?1 itself is left out. If day ?1 does not exist, the date comparison
     * is never true and the result is 0.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN c.documentReasonId IN (?4) THEN c.sum ELSE 0 END), 0) - COALESCE(SUM(CASE WHEN c.documentReasonId IN (?5) THEN c.sum ELSE 0 END), 0) FROM cashdocument c WHERE "
            + "c.operationDayId IN "
            + "(SELECT o.id FROM operationday o WHERE o.cashBookId = ?2 and cast(o.date as date) < cast((SELECT o2.date FROM operationday o2 WHERE o2.id = ?1) as date)) "
            + "AND c.status = ?3")
    BigDecimal findFirstSumStart(Integer operationDayId, Integer cashBookId, Integer status, List<Integer> plusDocReasonIds, List<Integer> minusDocReasonIds);

    List<CashDocument> findByOperationDayShiftId(Integer operationDayShiftId);

    @Query("SELECT c.id FROM cashdocument c WHERE c.encashment.id = ?1")
    Integer findIdByEncashmentId(Integer encashmentId);

    /**
     * Returns 1 both when the book has no documents of this type and when the highest number is 1.
     * findPreviousDayMaxDocNum uses 0 as its default instead.
     */
    @Query("SELECT COALESCE(MAX(c.docNum), 1) FROM cashdocument c WHERE c.operationDay.cashBookId = ?1 AND c.documentReason.cashDocumentType = ?2")
    Integer findLastDocNumByType(Integer cashBookId, String cashDocType);

    /**
     * The inner MAX picks the latest day of the cash book cashBookId before the date. Yields 0
     * when nothing matches.
     */
    @Query("SELECT COALESCE(MAX(c.docNum), 0) FROM cashdocument c JOIN c.operationDay o WHERE o.date = (SELECT MAX(o1.date) FROM operationday o1 WHERE o1.date < ?1 AND o1.cashBookId = ?3) AND c.documentReason.cashDocumentType = ?2 AND o.cashBookId = ?3")
    int findPreviousDayMaxDocNum(Date date, String cashDocumentType, Integer cashBookId);

    /**
     * Each bound is inclusive at day precision. A null bound opens that side, so (null, D, ...)
     * returns the documents of every day up to D.
     */
    @Query("SELECT c FROM cashdocument c WHERE " +
            "c.operationDayId IN " +
            "(SELECT o FROM operationday o " +
            "WHERE (cast(?1 as date) IS NULL OR cast(o.date as date) >= cast(?1 as date)) " +
            "AND (cast(?2 as date) IS NULL OR cast(o.date as date) <= ?2) " +
            "AND o.cashBookId = ?4) " +
            "AND c.documentReason.cashDocumentType = ?3")
    List<CashDocument> findCashDocumentForNumerationFix(Date storeDateFrom, Date storeDateTo, String cashDocumentType, Integer cashBookId);

    /**
     * Covers every day of the shop's active book, and only documents with status 1.
     */
    @Query("SELECT COALESCE(SUM(CASE WHEN c.documentReasonId IN (?2) THEN c.sum ELSE 0 END), 0) - COALESCE(SUM(CASE WHEN c.documentReasonId IN (?3) THEN c.sum ELSE 0 END), 0) " +
            "FROM cashdocument c " +
            "WHERE c.operationDay.cashBook.shopCode = ?1 " +
            "AND c.operationDay.cashBook.status = 'ACTIVE' " +
            "AND c.status = 1")
    BigDecimal findCashDocumentsSumByShopCode(String shopCode, List<Integer> plusReasons, List<Integer> minusReasons);

    /**
     * Changes every document of the shift at once.
     */
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE cashdocument c SET c.status = 0 WHERE c.operationDayShift.id = ?1")
    void updateDocumentsByShiftIdSetStatusNotExecuted(Integer shiftId);

    /**
     * Native SQL returns one row per storno document with its goods sums added together.
     * isFullyCancelled is the text 'true' only when closed equals 2, and timeEnd is cut down to a
     * date.
     */
    @Query(value = "SELECT " +
            "DISTINCT d.documentid AS id, " +
            "d.cashcode AS cashCode, " +
            "u.username AS userName, " +
            "d.checknum AS checkNum, " +
            "cast(d.time_end as date) AS timeEnd, " +
            "SUM(sgi.sumb) AS sumB, " +
            "CASE WHEN d.closed = 2 THEN 'true' ELSE 'false' END AS isFullyCancelled " +
            "FROM document d " +
            "JOIN operationdayshift ods ON ods.workshiftid = d.workshiftid " +
            "JOIN users u ON u.workshiftid = d.workshiftid " +
            "JOIN stornogoodsitem sgi ON sgi.documentid = d.documentid " +
            "JOIN operationday od ON od.id = ods.operationdayid " +
            "JOIN cashbook cb ON cb.id = od.cashbookid " +
            "WHERE ods.operationdayid = ?1 AND cb.storeid = ?2 " +
            "GROUP BY " +
            "d.documentid, " +
            "d.cashcode, " +
            "u.username, " +
            "d.checknum, " +
            "d.time_end, " +
            "d.closed", nativeQuery = true)
    List<StornoCashDocument> findStornoCashDocuments(Integer operationDayId, String shopId);

    /**
     * True as soon as the day holds at least one document of the given type.
     */
    @Query("SELECT CASE WHEN COUNT(cd.id) > 0 THEN 'true' ELSE 'false' END FROM cashdocument cd " +
           "WHERE cd.operationDayId = ?1 AND cd.documentReason.cashDocumentType = ?2")
    Boolean existsCashDocumentByOperationDayIdAndDocumentType(Integer id, String cashDocumentType);
}
