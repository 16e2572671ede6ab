/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for CatalogRestrict
 * entities keyed by Integer ids.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.CatalogRestrict;

@Repository
@Qualifier("catalogRestrictRepository")
public interface CatalogRestrictRepository extends PagingAndSortingRepository<CatalogRestrict, Integer> {

}
