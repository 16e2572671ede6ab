/*
 * Spring Data repository for DictBackOffice with String ids, the ObjectRepositoryCustom methods
 * and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;

@Repository("dictBackOfficeRepositoryOriginal")
public interface DictBackOfficeRepository extends PagingAndSortingRepository<DictBackOffice, String>, ObjectRepositoryCustom<DictBackOffice, String> {

    List<DictBackOffice> findByDictCSLoadId(String dictCSLoadId);

    /**
     * Overloaded by its second argument: a Pageable yields a Page with paging data, while a Sort
     * yields a plain List.
     */
    Page<DictBackOffice> findByShopCode(String shopCode, Pageable pageable);

    List<DictBackOffice> findByShopCode(String shopCode, Sort sort);

    /**
     * Returns one entity; which one comes first depends on the Sort the caller passes.
     */
    DictBackOffice findLastByShopCodeAndFileName(String shopCode, String fileName, Sort sort);

    int getCountByShopCode(String shopCode);
}
