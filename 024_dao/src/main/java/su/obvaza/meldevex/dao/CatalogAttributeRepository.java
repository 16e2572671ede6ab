/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for CatalogAttribute
 * entities keyed by Integer ids.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.CatalogAttribute;

@Repository
@Qualifier("catalogAttributeRepository")
public interface CatalogAttributeRepository extends PagingAndSortingRepository<CatalogAttribute, Integer> {

}
