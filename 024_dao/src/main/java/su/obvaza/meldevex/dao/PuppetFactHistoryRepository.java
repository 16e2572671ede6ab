/*
 * Searches the puppetfacthistory rows with optional node, fact-name and update-time filters, page
 * by page. Fact names can be matched exactly or by substring. A node's whole history can also be
 * removed at once.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.PuppetFactHistory;

public interface PuppetFactHistoryRepository
        extends PagingAndSortingRepository<PuppetFactHistory, Integer>, Serializable {

    /**
     * Each null argument switches its condition off, and begin and end bound update_time
     * inclusively. Example: node n1 with the other three null pages every history row of n1. The
     * countQuery repeats the filter for the page total.
     */
    @Query(value = "SELECT pf FROM puppetfacthistory pf" +
            " WHERE (?1 IS NULL OR pf.nodeId=?1)" +
            " AND (?2 IS NULL OR pf.factName=?2)" +
            " AND (?3 IS NULL OR pf.update_time>=?3)" +
            " AND (?4 IS NULL OR pf.update_time<=?4)",
            countQuery = "SELECT COUNT(*) FROM puppetfacthistory pf" +
                    " WHERE (?1 IS NULL OR pf.nodeId=?1)" +
                    " AND (?2 IS NULL OR pf.factName=?2)" +
                    " AND (?3 IS NULL OR pf.update_time>=?3)" +
                    " AND (?4 IS NULL OR pf.update_time<=?4)")
    Page<PuppetFactHistory> findByNodeIdNameAndUpdateTime(String nodeId, String factName, Date begin, Date end, Pageable pageRequest);

    /**
     * Same filter, except factName matches anywhere inside the name, so "os" finds both "os" and
     * "host_os".
     */
    @Query(value = "SELECT pf FROM puppetfacthistory pf" +
            " WHERE (?1 IS NULL OR pf.nodeId=?1)" +
            " AND (?2 IS NULL OR pf.factName LIKE CONCAT('%',?2,'%'))" +
            " AND (?3 IS NULL OR pf.update_time>=?3)" +
            " AND (?4 IS NULL OR pf.update_time<=?4)",
            countQuery = "SELECT COUNT(*) FROM puppetfacthistory pf" +
                    " WHERE (?1 IS NULL OR pf.nodeId=?1)" +
                    " AND (?2 IS NULL OR pf.factName LIKE CONCAT('%',?2,'%'))" +
                    " AND (?3 IS NULL OR pf.update_time>=?3)" +
                    " AND (?4 IS NULL OR pf.update_time<=?4)")
    Page<PuppetFactHistory> findByNodeIdNameLikeAndUpdateTime(String nodeId, String factName, Date begin, Date end, Pageable pageRequest);

    /**
     * Bulk delete of every history row for the node, in its own transaction; entities already
     * loaded in the persistence context are not updated.
     */
    @Modifying
    @Transactional
    @Query("delete from puppetfacthistory pf where pf.nodeId=:nodeId")
    void deleteByNodeId(@Param("nodeId") String nodeId);
}
