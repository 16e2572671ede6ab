/*
 * Spring Data repository for Catalog entities offering exact and prefix name searches, the highest
 * id in use, and bulk checking and deleting by lists of ids.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.Catalog;

@Repository
@Qualifier("catalogRepository")
public interface CatalogRepository extends PagingAndSortingRepository<Catalog, Integer> {

    Page<Catalog> findByCatalogname(String catalogname, Pageable pageable);

    /**
     * A null name pages through every catalog; otherwise catalogname is a prefix, so "Dr" matches
     * "Drinks". The count query repeats the filter to keep page totals consistent.
     */
    @Query(
            value = "SELECT c FROM Catalog c WHERE (?1 IS NULL OR catalogname LIKE " +
                    "CONCAT(?1,'%'))",
            countQuery ="SELECT COUNT(*) FROM Catalog WHERE (?1 IS NULL OR catalogname LIKE " +
                    "CONCAT(?1,'%'))"
    )
    Page<Catalog> findByCatalognameLike (String catalogname, Pageable pageable);

    /**
     * Returns 0 instead of null when the table is empty; ids 2 and 9 give 9.
     */
    @Query("SELECT COALESCE(MAX(c.catalogid), 0) AS catalogid FROM Catalog c")
    Integer getMaxId();

    /**
     * Returns the subset of the given ids that exist, so ids [1, 5, 8] with only 1 and 8 stored
     * return [1, 8].
     */
    @Query("SELECT c.catalogid FROM Catalog c WHERE c.catalogid IN ?1")
    List<Integer> existsByIds(List<Integer> ids);

    @Transactional
    @Modifying
    @Query("DELETE FROM Catalog ca WHERE ca.catalogid IN ?1")
    void deleteByIds(List<Integer> ids);
}
