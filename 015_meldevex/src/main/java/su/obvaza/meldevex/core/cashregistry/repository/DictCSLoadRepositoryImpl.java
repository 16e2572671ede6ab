/*
 * Manages CS dictionary loads and their DBRef list of generates, matched through the $id of those
 * references. notGenerated selects a shop's loads of the given dictionary types that are not yet
 * flagged generateUnload. The same criteria drive both the id read and the bulk push of a new
 * generate reference. updateGenerateUnload writes only that flag, and a load stays selected until
 * the flag is true.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

/**
 * Custom queries of DictCSLoadRepository. A CS load refers to its generates by @DBRef
 * (dictGenerates); "Less" reads leave that list out.
 */
public class DictCSLoadRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictCSLoad, String> {

    private static final String DICT_GENERATES = "dictGenerates";

    public List<DictCSLoad> findByDictGenerateId(String dictGenerateId) {
        // The string id goes through toId before it is compared with the $id of each reference.
        return mongoOperations.find(Query.query(Criteria.where(DICT_GENERATES + ".$id").is(toId(dictGenerateId))), entityClass);
    }

    public List<DictCSLoad> findByDictGenerateIdLess(String dictGenerateId) {
        Query query = Query.query(Criteria.where(DICT_GENERATES + ".$id").is(toId(dictGenerateId)));
        query.fields().exclude(DICT_GENERATES);
        return mongoOperations.find(query, entityClass);
    }

    public List<String> findDictGenerateIdsFor(String dictCSLoadId) {
        // Reads the references of the single load with this id through referredIds and returns the
        // referenced generate ids as strings.
        return referredIds(entityClass, Query.query(Criteria.where(ID).is(dictCSLoadId)), DICT_GENERATES);
    }

    /** The loads of the shop with one of the dictionary types that are not yet marked for a generate. */
    private static Criteria notGenerated(List<String> dictTypes, String shopCode) {
        return Criteria.where("dictTypes").in(dictTypes).and("shopCode").is(shopCode).and("generateUnload").ne(true);
    }

    public Set<String> findIdsByDictTypesAndShopCodeAndNotGenerate(List<String> dictTypes, String shopCode) {
        Query query = Query.query(notGenerated(dictTypes, shopCode));
        query.fields().include(ID);
        // The projection on ID leaves only the id filled, and collecting into a set drops repeats.
        return mongoOperations.find(query, entityClass).stream().map(DictCSLoad::getId).collect(Collectors.toSet());
    }

    public long addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(DictGenerate dictGenerate, List<String> dictTypes, String shopCode) {
        // push appends the reference to every matched load without checking for an existing one,
        // so two calls with the same generate add it twice. The return value is the count that the
        // write result reports.
        return mongoOperations.updateMulti(Query.query(notGenerated(dictTypes, shopCode)),
                new Update().push(DICT_GENERATES, dbRef(DictGenerate.class, dictGenerate.getId())), entityClass).getN();
    }

    public void removeDictGenerateFromDictCSLoad(DictGenerate dictGenerate, String dictCSLoadId) {
        // pull removes every entry equal to this reference from the load with that id. A missing
        // load or reference leaves the data unchanged.
        mongoOperations.updateFirst(Query.query(Criteria.where(ID).is(dictCSLoadId)),
                new Update().pull(DICT_GENERATES, dbRef(DictGenerate.class, dictGenerate.getId())), entityClass);
    }

    public void updateGenerateUnload(DictCSLoad dictCSLoad) {
        mongoOperations.updateFirst(Query.query(Criteria.where(ID).is(dictCSLoad.getId())),
                Update.update("generateUnload", dictCSLoad.getGenerateUnload()), entityClass);
    }

    /** The back offices of the loads that match; the ids of these loads go to foundIds. */
    public Set<String> findParentIdsByFiltersWithPagingAndSort(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                               Integer firstObjNum, Integer pageSize, Sort sort, Set<String> foundIds) {
        // Loads without a back office id are dropped, and shared back offices collapse into one
        // entry. A page of 20 loads can therefore yield fewer than 20 ids.
        return findAndCollectIds(filters, filteredIds, firstObjNum, pageSize, sort, foundIds).stream()
                .map(DictCSLoad::getDictBackOfficeId).filter(Objects::nonNull).collect(Collectors.toSet());
    }
}
