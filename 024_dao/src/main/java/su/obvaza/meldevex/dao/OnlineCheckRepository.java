/*
 * Queries online check rows, of which a document can have many; the row with lastState=TRUE is
 * read as the document's current state. Lookups return that current row, documents' current ids,
 * states and dates in a batch, or a filtered page for one shop. Saves through saveCustom,
 * inherited from OnlineCheckRepositoryCustom, are what move the lastState flag between rows of a
 * document.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.OnlineCheck;
import su.obvaza.meldevex.dao.domain.OnlineCheckStatus;

public interface OnlineCheckRepository
        extends PagingAndSortingRepository<OnlineCheck, Long>, Serializable, OnlineCheckRepositoryCustom {

    /**
     * Single-result query on the document's current row; Spring Data returns null when no row has
     * lastState set.
     */
    @Query("SELECT c FROM onlinecheck c WHERE c.documentid=?1 AND c.lastState=TRUE")
    OnlineCheck findLastOnlineCheck(String documentId);

    /**
     * Builds OnlineCheck objects through the three-argument constructor instead of loading managed
     * entities, one for each listed document that has a current row.
     */
    @Query("SELECT NEW su.obvaza.meldevex.dao.domain.OnlineCheck(c.documentid, c.state, c.changeDate) FROM onlinecheck c WHERE c.documentid IN (?1) AND c.lastState=TRUE")
    List<OnlineCheck> findDocumentIdsAndStatesFromOnlineChecksWithLastState(List<String> documentIds);

    /**
     * Derived query used by saveCustom to find the rows that may need their flag cleared.
     */
    List<OnlineCheck> findByDocumentidAndLastState(String documentid, boolean lastState);

    @Query("SELECT COUNT(c) FROM onlinecheck c WHERE c.documentid=?1")
    Long countByDocumentId(String documentId);

    /**
     * Current rows of one shop, newest first; a null fromChangeDate or cashCode drops that
     * condition. Example: shop S1, null date, states [A], null cash gives every current S1 check
     * in state A across all cashes.
     */
    @Query("SELECT NEW su.obvaza.meldevex.dao.domain.OnlineCheck(c.documentid, c.cashcode, c.changeDate, c.state, c.onlinePaymentStatus, c.document) FROM onlinecheck c WHERE c.lastState=true AND c.shopcode=?1 AND (?2 is NULL OR c.changeDate >= ?2) AND c.state IN (?3) AND (?4 is NULL OR c.cashcode=?4) ORDER BY c.changeDate DESC")
    Page<OnlineCheck> findByFilters(String shopCode, Date fromChangeDate, OnlineCheckStatus[] states, String cashCode, Pageable pageable);
}
