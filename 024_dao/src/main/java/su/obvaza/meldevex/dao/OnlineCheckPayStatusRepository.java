/*
 * Reads OnlineCheckPayStatus records, keyed by String, by the document id they belong to. It
 * returns either every matching row or only how many there are, alongside the inherited paged CRUD
 * methods.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.OnlineCheckPayStatus;

public interface OnlineCheckPayStatusRepository
        extends PagingAndSortingRepository<OnlineCheckPayStatus, String>, Serializable {

    /**
     * A document can have several status rows, so this returns a list rather than one row.
     */
    @Query("SELECT c FROM onlinecheckpaystatus c WHERE c.documentid=?1")
    List<OnlineCheckPayStatus> findPaymentStatusByDocumentId(String documentId);

    @Query("SELECT COUNT(c) FROM onlinecheckpaystatus c WHERE c.documentid=?1")
    Long countByDocumentId(String documentId);
}
