/*
 * Searches current puppet facts, keyed by node id and fact name, with optional filters and paging.
 * It also tallies how often each value of a fact occurs and fetches facts for a set of nodes by
 * name prefix. A node's facts can be removed at once. The native SQL searches declared in
 * PuppetFactRepositoryCustom are inherited here as well.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.domain.PuppetFactPK;

public interface PuppetFactRepository extends
        PagingAndSortingRepository<PuppetFact, PuppetFactPK>, Serializable, PuppetFactRepositoryCustom {

    /**
     * Each null argument switches its condition off; node and name come from the composite key,
     * while environment and value are plain columns. Example: only factValue "x" set finds every
     * fact with that value on any node. The countQuery repeats the filter for the page total.
     */
    @Query(value = "SELECT pf FROM puppetfact pf" +
            " WHERE (?1 IS NULL OR pf.pk.nodeId=?1)" +
            " AND (?2 IS NULL OR pf.environmentId=?2)" +
            " AND (?3 IS NULL OR pf.factValueString=?3)" +
            " AND (?4 IS NULL OR pf.pk.factName=?4)",
            countQuery = "SELECT COUNT(*) FROM puppetfact pf" +
                    " WHERE (?1 IS NULL OR pf.pk.nodeId=?1)" +
                    " AND (?2 IS NULL OR pf.environmentId=?2)" +
                    " AND (?3 IS NULL OR pf.factValueString=?3)" +
                    " AND (?4 IS NULL OR pf.pk.factName=?4)")
    Page<PuppetFact> findByNodeIdEnvironmentIdValueAndName(String nodeId, String environmentId, String factValue, String factName, Pageable pageRequest);

    /**
     * Same filter, except factName matches anywhere inside the name.
     */
    @Query(value = "SELECT pf FROM puppetfact pf" +
            " WHERE (?1 IS NULL OR pf.pk.nodeId=?1)" +
            " AND (?2 IS NULL OR pf.environmentId=?2)" +
            " AND (?3 IS NULL OR pf.factValueString=?3)" +
            " AND (?4 IS NULL OR pf.pk.factName LIKE CONCAT('%',?4,'%'))",
            countQuery = "SELECT COUNT(*) FROM puppetfact pf" +
                    " WHERE (?1 IS NULL OR pf.pk.nodeId=?1)" +
                    " AND (?2 IS NULL OR pf.environmentId=?2)" +
                    " AND (?3 IS NULL OR pf.factValueString=?3)" +
                    " AND (?4 IS NULL OR pf.pk.factName LIKE CONCAT('%',?4,'%'))")
    Page<PuppetFact> findByNodeIdEnvironmentIdValueAndNameLike(String nodeId, String environmentId, String factValue, String factName, Pageable pageRequest);

    /**
     * Each Object[] holds a value at index 0 and its row count at index 1. Example: three nodes
     * reporting "A" and one reporting "B" give ["A",3] and ["B",1].
     */
    @Query(value = "SELECT pf.factValueString, COUNT(pf) FROM puppetfact pf " +
            "WHERE pf.pk.factName=?1 " +
            "GROUP BY pf.factValueString",
            countQuery = "SELECT COUNT(pf.factValueString) FROM puppetfact pf " +
                    "WHERE pf.pk.factName=?1")
    List<Object[]> getCountRepeatFactValue(String factName);

    /**
     * Name is a prefix match, so "net" finds "network" on each listed node.
     */
    @Query(value = "SELECT pf FROM puppetfact pf WHERE pf.pk.nodeId in (?1) AND pf.pk.factName LIKE CONCAT(?2,'%')")
    List<PuppetFact> findByNodeIdsAndNameLike(List<String> nodeIds, String factName);

    /**
     * Bulk delete of every fact of the node, in its own transaction; entities already loaded in
     * the persistence context are not updated.
     */
    @Modifying
    @Transactional
    @Query("delete from puppetfact pf where pf.pk.nodeId=:nodeId")
    void deleteByNodeId(@Param("nodeId") String nodeId);
}
