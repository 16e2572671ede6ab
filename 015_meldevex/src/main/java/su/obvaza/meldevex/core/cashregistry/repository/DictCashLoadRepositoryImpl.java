package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.data.domain.Sort;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

/**
 * Custom queries of DictCashLoadRepository.
 */
public class DictCashLoadRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictCashLoad, String> {

    /** The generates of the cash loads that match; the ids of these cash loads go to foundIds. */
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                               Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds) {
        return findAndCollectIds(filters, filteredIds, firstObjNum, pageSize, sort, foundIds).stream()
                .map(DictCashLoad::getDictGenerateId).filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
