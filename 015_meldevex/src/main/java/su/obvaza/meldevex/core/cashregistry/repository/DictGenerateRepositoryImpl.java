/*
 * Reads dictionary generates, which hold a DBRef list of cash loads, and relates them to CS loads.
 * A generate can be found by cash load reference, or by ids with paging and without that list. The
 * shop's generates that no CS load references can also be found, and filter matches can be turned
 * into CS load ids.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

/**
 * Custom queries of DictGenerateRepository. A generate refers to its cash loads by @DBRef
 * (dictCashLoads); "Less" reads leave that list out.
 */
public class DictGenerateRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictGenerate, String> {

    private static final String DICT_CASH_LOADS = "dictCashLoads";

    public List<DictGenerate> findByIdDictCashLoad(String dictCashLoadId) {
        return mongoOperations.find(Query.query(Criteria.where(DICT_CASH_LOADS + ".$id").is(toId(dictCashLoadId))), entityClass);
    }

    public List<DictGenerate> findByIdsLess(List<String> ids, Pageable pageable) {
        // Paging and sort come from pageable and apply within the generates whose id is in the
        // list. The exclusion leaves dictCashLoads unread.
        Query query = Query.query(Criteria.where(ID).in(ids)).with(pageable);
        query.fields().exclude(DICT_CASH_LOADS);
        return mongoOperations.find(query, entityClass);
    }

    /** The generates of the shop that no CS load refers to. */
    public List<DictGenerate> findUnlinkedByShop(String shopCode) {
        // Collects the generate ids referenced by this shop's CS loads and converts them with toId
        // to match the stored ids. Loads of other shops are not consulted, so a generate
        // referenced only from another shop counts as unlinked.
        List<Object> linked = referredIds(DictCSLoad.class, Query.query(Criteria.where("shopCode").is(shopCode)), "dictGenerates").stream()
                .map(MongoObjectRepositoryCustomImpl::toId).collect(Collectors.toList());
        // With an empty linked list, nin excludes nothing and every generate of the shop is
        // returned.
        return mongoOperations.find(Query.query(Criteria.where("shopCode").is(shopCode).and(ID).nin(linked)), entityClass);
    }

    /** The CS loads of the generates that match; the ids of these generates go to foundIds. */
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                               Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds) {
        Set<String> parentIds = new HashSet<>();
        // A generate can name several CS loads. Their ids are merged into one set, so a load
        // shared by two generates appears once.
        findAndCollectIds(filters, filteredIds, firstObjNum, pageSize, sort, foundIds).stream()
                .map(DictGenerate::getDictCSLoadIds).filter(Objects::nonNull).forEach(parentIds::addAll);
        return parentIds;
    }
}
