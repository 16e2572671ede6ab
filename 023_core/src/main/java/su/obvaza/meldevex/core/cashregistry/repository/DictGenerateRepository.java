/*
 * Spring Data repository for DictGenerate with String ids and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

@Repository("dictGenerateRepositoryOriginal")
public interface DictGenerateRepository extends PagingAndSortingRepository<DictGenerate, String>, ObjectRepositoryCustom<DictGenerate, String> {

    List<DictGenerate> findByIdDictCashLoad(String dictCashLoadId);

    /**
     * Returns a List rather than a Page even though it takes a Pageable, so the result carries no
     * total count.
     */
    List<DictGenerate> findByIdsLess(List<String> ids, Pageable pageable);

    List<DictGenerate> findUnlinkedByShop(String shopCode);

    /**
     * Filter-and-page lookup with the same signature as in the DictCSLoad and DictCashLoad
     * repositories; filters come keyed by field name.
     */
    Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds);
}
