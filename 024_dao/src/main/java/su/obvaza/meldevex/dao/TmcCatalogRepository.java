/*
 * Reads, removes, renames and copies tmccatalog rows by the catalogId part of TmcCatalogPK. The
 * three write methods are bulk statements, and each runs under @Transactional.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.TmcCatalogPK;
import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;

@Repository
@Qualifier("tmcCatalogRepository")
public interface TmcCatalogRepository extends PagingAndSortingRepository<TmcCatalogWithCompositeKey, TmcCatalogPK> {

    /**
     * Returns full entities, not only codes, for every row of the catalog.
     */
    @Query("SELECT tc FROM tmccatalog tc WHERE tc.pk.catalogId=?1")
    List<TmcCatalogWithCompositeKey> findTmcCodeByCatalogId(Integer catalogId);

    /**
     * Bulk delete, so entities already loaded stay in the persistence context unchanged.
     */
    @Transactional
    @Modifying
    @Query("delete from tmccatalog tc WHERE tc.pk.catalogId=:catalogId")
    void deleteAllByCatalogId(@Param("catalogId") Integer catalogId);

    /**
     * Moves every row to newCatalogId by rewriting the key in place, which leaves oldCatalogId
     * with no rows.
     */
    @Transactional
    @Modifying
    @Query("update tmccatalog set pk.catalogId=:newCatalogId WHERE pk.catalogId=:oldCatalogId")
    void updateAllByCatalogId(@Param("oldCatalogId") Integer oldCatalogId, @Param("newCatalogId") Integer newCatalogId);

    /**
     * Native copy: the old rows stay, and each one gets a duplicate under newCatalogId with the
     * same tmccode, tmcprice and image.
     */
    @Transactional
    @Modifying
    @Query(value = "INSERT INTO tmccatalog (catalogId, tmccode, tmcprice, image) SELECT :newCatalogId, tmccode, tmcprice, image FROM tmccatalog WHERE catalogid=:oldCatalogId", nativeQuery = true)
    void copyCatalogById(@Param("oldCatalogId") Integer oldCatalogId, @Param("newCatalogId") Integer newCatalogId);
}
