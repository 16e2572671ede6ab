/*
 * Spring Data repository for SaleCashUnload entities keyed by String, under an explicit bean name,
 * with a lookup by load id and paged, sorted and counted queries for a shop code and cash code
 * pair.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;

@Repository("saleCashUnloadRepositoryOriginal")
public interface SaleCashUnloadRepository extends PagingAndSortingRepository<SaleCashUnload, String> {

    SaleCashUnload findByIdSaleCSLoad(String idSaleCSLoad);

    /**
     * Overloaded on the last argument: this form returns one Page, which also carries the total
     * number of matches, while the Sort form below returns every match in one List.
     */
    Page<SaleCashUnload> findByShopCodeAndCashCode(String shopCode, String cashCode, Pageable pageable);

    List<SaleCashUnload> findByShopCodeAndCashCode(String shopCode, String cashCode, Sort sort);

    int getCountByShopCodeAndCashCode(String shopCode, String cashCode);
}
