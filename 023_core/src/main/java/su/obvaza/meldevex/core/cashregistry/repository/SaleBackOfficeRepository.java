/*
 * Spring Data repository for SaleBackOffice entities keyed by String, using only the inherited
 * paging, sorting and CRUD calls.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleBackOffice;

/**
 * Explicit bean name; injection by name must use this string, not the default taken from the
 * interface name.
 */
@Repository("saleBackOfficeRepositoryOriginal")
public interface SaleBackOfficeRepository extends PagingAndSortingRepository<SaleBackOffice, String> {
}
