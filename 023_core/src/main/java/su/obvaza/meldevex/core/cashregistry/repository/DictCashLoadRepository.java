/*
 * Spring Data repository for DictCashLoad with String ids and an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.Set;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

@Repository("dictCashLoadRepositoryOriginal")
public interface DictCashLoadRepository extends PagingAndSortingRepository<DictCashLoad, String>, ObjectRepositoryCustom<DictCashLoad, String> {

    /**
     * Returns one load for a given pair of DictGenerate id and cash code, or null when none
     * matches.
     */
    DictCashLoad findByDictGenerateIdAndCashCode(String dictGenerateId, String cashCode);

    /**
     * Same filter-and-page signature as in DictCSLoadRepository, with a Multimap keyed by field
     * name as FilterBuilder builds it.
     */
    Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds);
}
