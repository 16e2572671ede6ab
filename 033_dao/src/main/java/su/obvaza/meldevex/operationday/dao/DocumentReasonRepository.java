/*
 * Reads document reason ids by type and by name, and reads a reason's cash document type by id.
 * These ids feed the plus and minus reason lists used by the cash balance queries.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;

@Repository
@Qualifier("documentReasonRepository")
public interface DocumentReasonRepository extends PagingAndSortingRepository<DocumentReason, Integer> {

    /**
     * Returns a Page, so the caller can take only the first system reason, for example with
     * PageRequest.of(0, 1), when several share the same type and name.
     */
    @Query("SELECT d.id FROM documentreason d WHERE d.cashDocumentType = ?1 AND d.name = ?2 AND d.isSystemReason = true")
    Page<Integer> findSystemDocumentReasonId(String type, String name, Pageable pageable);

    @Query("SELECT d.id FROM documentreason d WHERE d.cashDocumentType = ?1")
    List<Integer> findIdsByCashDocumentType(String cashDocumentType);

    @Query("SELECT d.cashDocumentType FROM documentreason d WHERE d.id = ?1")
    String findCashDocumentTypeById(Integer id);
}
