/*
 * Spring Data repository for SaleCSLoad entities keyed by String, registered under an explicit
 * bean name, with list lookups by back-office sale id and by shop code, cash code and shift
 * number.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;

@Repository("saleCSLoadRepositoryOriginal")
public interface SaleCSLoadRepository extends PagingAndSortingRepository<SaleCSLoad, String> {

    /**
     * Returns a List, so one back-office sale id may map to several loads, and an id with no loads
     * gives an empty list.
     */
    List<SaleCSLoad> findByIdSaleBackOffice(String idSaleBackOffice);

    List<SaleCSLoad> findNotUnloaded(String shopCode, String cashCode, Integer shiftNum);
}
