/*
 * Repository for invent catalog entries with a composite key. Its custom interface adds a JDBC
 * batch insert, and two delete queries remove all entries of one or several catalog ids.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.InventCatalog;
import su.obvaza.meldevex.dao.domain.InventCatalogPK;

@Repository
@Qualifier("inventCatalogRepository")
public interface InventCatalogRepository extends PagingAndSortingRepository<InventCatalog, InventCatalogPK>, InventCatalogRepositoryCustom {

    /**
     * Deletes every entry whose key holds this catalogid, whatever its tmccode.
     */
    @Modifying
    @Transactional
    @Query("delete from InventCatalog tc where tc.pk.catalogid=?1")
    void deleteByPkCatalogid(String pkCatalogid);

    /**
     * Bulk form that takes a list of catalog ids and removes their entries in one statement.
     */
    @Modifying
    @Transactional
    @Query("DELETE FROM InventCatalog tc WHERE tc.pk.catalogid IN ?1")
    void deleteByPkCatalogids(List<String> pkCatalogIds);
}
