/*
 * Queries pending check rows, of which a document can have many; the row with lastState=TRUE is
 * read as the document's current state. Pages and counts share one filter over scope, states and a
 * date range. Another lookup adds, for each current row, the earliest time its document was
 * NOT_PAID. saveCustom, inherited from PendingCheckRepositoryCustom, decides which row of a
 * document is current.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;

public interface PendingCheckRepository
        extends PagingAndSortingRepository<PendingCheck, Long>, Serializable, PendingCheckRepositoryCustom {

    /**
     * Single-result query on the document's current row; Spring Data returns null when no row has
     * lastState set.
     */
    @Query("SELECT c FROM pendingcheck c WHERE c.documentid=?1 AND c.lastState=TRUE")
    PendingCheck findLastPendingCheck(String documentId);

    /**
     * licenseMode picks the scope: 'ALL' ignores shop and cash, 'BY_SHOP' needs shopCode,
     * 'BY_CASH' needs both. Any other value matches nothing. Null fromDate or toDate drops that
     * inclusive bound. Example: 'BY_SHOP', shop S1 returns current S1 checks from every cash,
     * newest first. The countQuery applies the same filter for the page total.
     */
    @Query(value = "SELECT c FROM pendingcheck c " +
            "WHERE lastState=TRUE " +
            "AND (?3='ALL' OR (?3='BY_SHOP' AND shopcode=?2) OR (?3='BY_CASH' AND shopcode=?2 AND cashcode=?1)) " +
            "AND state IN (?4) " +
            "AND (?5 is null OR changeDate >= ?5) " +
            "AND (?6 is null OR changeDate <= ?6) " +
            "ORDER BY changeDate DESC",
            countQuery = "SELECT COUNT(c) FROM pendingcheck c " +
                    "WHERE lastState=TRUE " +
                    "AND (?3='ALL' OR (?3='BY_SHOP' AND shopcode=?2) OR (?3='BY_CASH' AND shopcode=?2 AND cashcode=?1)) " +
                    "AND state IN (?4) " +
                    "AND (?5 is null OR changeDate >= ?5) " +
                    "AND (?6 is null OR changeDate <= ?6) " +
                    "ORDER BY NULL")
    Page<PendingCheck> find(String cashCode, String shopCode, String licenseMode, List<PendingCheckStatus> states, Date fromDate, Date toDate, Pageable pageable);

    /**
     * Same filter as the page query above, returning only the number of current rows.
     */
    @Query("SELECT COUNT(c) FROM pendingcheck c " +
            "WHERE lastState=TRUE " +
            "AND (?3='ALL' OR (?3='BY_SHOP' AND shopcode=?2) OR (?3='BY_CASH' AND shopcode=?2 AND cashcode=?1)) " +
            "AND state IN (?4) " +
            "AND (?5 is null OR changeDate >= ?5) " +
            "AND (?6 is null OR changeDate <= ?6) " +
            "ORDER BY NULL")
    Long count(String cashCode, String shopCode, String licenseMode, List<PendingCheckStatus> states, Date fromDate, Date toDate);

    /**
     * Derived query used by saveCustom to find the rows that may need their flag cleared.
     */
    List<PendingCheck> findByDocumentidAndLastState(String documentid, boolean lastState);

    @Query("SELECT COUNT(c) FROM pendingcheck c WHERE c.documentid=?1")
    Long countByDocumentId(String documentId);

    /**
     * Builds PendingCheck objects through the nine-argument constructor. The last argument is a
     * correlated subquery giving the earliest NOT_PAID time of the same document, or null if there
     * is none. A null shopCode covers every shop. changeDate is cut to its day before the
     * comparison, so a row later on the argument's day still passes.
     */
    @Query("SELECT new su.obvaza.meldevex.dao.domain.PendingCheck(p.id, p.documentid, p.document, p.state, p.shopcode, p.cashcode, p.changeDate, p.lastState, (SELECT MIN(pt.changeDate) FROM pendingcheck pt WHERE pt.documentid = p.documentid AND pt.state = 'NOT_PAID'))  FROM pendingcheck p WHERE (?1 IS NULL OR p.shopcode = ?1) AND p.lastState=TRUE AND date(p.changeDate) >= ?2")
    List<PendingCheck> findByShopCode(String shopCode, Date changeDate);

    /**
     * Native SQL, so the column is written last_state here; returns only the document column of
     * the current row.
     */
    @Query(value = "SELECT p.document FROM pendingcheck p WHERE p.documentid = ?1 AND p.last_state=TRUE", nativeQuery = true)
    String findDocumentByDocumentId(String documentId);
}
