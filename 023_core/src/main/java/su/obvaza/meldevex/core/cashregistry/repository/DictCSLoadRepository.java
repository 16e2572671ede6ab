/*
 * Spring Data repository for DictCSLoad with String ids and an explicit bean name. It links loads
 * to DictGenerate records by id, shop code and dictionary types.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

@Repository("dictCSLoadRepositoryOriginal")
public interface DictCSLoadRepository extends PagingAndSortingRepository<DictCSLoad, String>, ObjectRepositoryCustom<DictCSLoad, String> {

    List<DictCSLoad> findByDictGenerateId(String dictGenerateId);

    /**
     * Returns a Set, so duplicate ids collapse into one.
     */
    Set<String> findIdsByDictTypesAndShopCodeAndNotGenerate(List<String> dictTypes, String shopCode);

    /**
     * Returns a long and takes the same dictTypes and shopCode as the id lookup above.
     */
    long addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(DictGenerate dictGenerate, List<String> dictTypes, String shopCode);

    List<DictCSLoad> findByDictGenerateIdLess(String dictGenerateId);

    List<String> findDictGenerateIdsFor(String dictCSLoadId);

    void removeDictGenerateFromDictCSLoad(DictGenerate dictGenerate, String dictCSLoadId);

    void updateGenerateUnload(DictCSLoad dictCSLoad);

    /**
     * Takes the field-to-filters Multimap that FilterBuilder.build returns, plus filteredIds,
     * paging values, a Sort and a foundIds set. firstObjNum and pageSize are boxed Integers, so
     * null can be passed. DictCashLoadRepository and DictGenerateRepository declare the same
     * signature.
     */
    Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds);
}
