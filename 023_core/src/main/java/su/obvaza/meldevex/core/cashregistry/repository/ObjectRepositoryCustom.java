/*
 * Declares one generic query API over objects of type T with ids of type I. A search combines a
 * field-to-filter map with an optional id set, paging, sorting and a load depth from
 * ObjectConverterType, and returns lists, id-keyed maps, id sets, counts or single field values.
 * The abstract methods take every argument. The default methods fill the unused arguments with
 * null or fix the type to SHORT or FULL, so implementers write the abstract methods and callers
 * mostly use the short forms.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;

/**
 * Filter, paging and bulk-update API of the repositories. Filters are keyed by field name; all of
 * them must match. filteredIds, when not null, restricts the result to these ids. A null
 * firstObjNum, pageSize or sort leaves the query unbounded / unsorted.
 */
public interface ObjectRepositoryCustom<T, I extends Serializable> {

    /**
     * returnFullObject takes any of the four ObjectConverterType values, not just yes or no. Every
     * default method that returns List<T> ends up here.
     */
    List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                              Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject);

    /**
     * Same query, returned as a map keyed by id; findMapShort, findMapFull and findMapByIds end up
     * here.
     */
    Map<I, T> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                                   Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject);

    /**
     * Returns ids only, so it takes no ObjectConverterType; both findIds defaults end up here.
     */
    Set<I> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                                Integer firstObjNum, Integer pageSize, Sort sort);

    /**
     * Paging and sort do not apply to a count; count(filters) calls this with a null id set.
     */
    int countByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds);

    /**
     * ObjectRepositoryUtils.update takes these same three arguments plus the entity class and
     * MongoOperations, and returns 0 when the ids or the field list is null or empty.
     */
    int update(Collection<I> filteredIds, T object, List<String> updateFields);

    /**
     * A bare null argument matches both delete overloads and does not compile, so cast it to the
     * intended type.
     */
    int delete(Collection<I> ids);

    int delete(Multimap<String, AbstractFilter> filters);

    <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                          Integer pageSize, Sort sort, String fieldName, boolean excludeNull, boolean excludeEquals);

    <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                               Integer pageSize, Sort sort, String fieldName);

    /**
     * Takes a raw Mongo query document in place of the filter map; count(null) is ambiguous with
     * the filter-map count default and needs a cast.
     */
    int count(DBObject query);

    /**
     * Raw-query counterpart of count that returns the matches as objects.
     */
    List<T> find(DBObject query);

    /**
     * Builds the Spring Data Criteria for one field and filter, which callers can combine with
     * other Criteria.
     */
    Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter);

    <P> P findFieldById(I id, String fieldName);

    /**
     * For example, find(filters, SHORT) runs findByFiltersWithPagingAndSorting(filters, null,
     * null, null, null, SHORT), with no id restriction, paging or sort.
     */
    default List<T> find(Multimap<String, AbstractFilter> filters, ObjectConverterType type) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, null, type);
    }

    /**
     * As above, but sorted; the result is still unpaged.
     */
    default List<T> find(Multimap<String, AbstractFilter> filters, Sort sort, ObjectConverterType type) {
        return findByFiltersWithPagingAndSorting(filters, null, null, null, sort, type);
    }

    default List<T> findFull(Multimap<String, AbstractFilter> filters) {
        return find(filters, ObjectConverterType.FULL);
    }

    /**
     * SHORT counterpart of findFull.
     */
    default List<T> findShort(Multimap<String, AbstractFilter> filters) {
        return find(filters, ObjectConverterType.SHORT);
    }

    default Map<I, T> findMapShort(Multimap<String, AbstractFilter> filters) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.SHORT);
    }

    default Map<I, T> findMapFull(Multimap<String, AbstractFilter> filters) {
        return findMapByFiltersWithPagingAndSorting(filters, null, null, null, null, ObjectConverterType.FULL);
    }

    /**
     * Passes null filters and the given ids as the id restriction.
     */
    default Map<I, T> findMapByIds(Collection<I> ids, ObjectConverterType type) {
        return findMapByFiltersWithPagingAndSorting(null, ids, null, null, null, type);
    }

    /**
     * Ids of all filter matches, unpaged and unsorted.
     */
    default Set<I> findIds(Multimap<String, AbstractFilter> filters) {
        return findIdsByFiltersWithPagingAndSorting(filters, null, null, null, null);
    }

    default Set<I> findIds(Multimap<String, AbstractFilter> filters, Sort sort) {
        return findIdsByFiltersWithPagingAndSorting(filters, null, null, null, sort);
    }

    default int count(Multimap<String, AbstractFilter> filters) {
        return countByFilters(filters, null);
    }

    /**
     * List form of findMapByIds; the overload below also takes a Sort.
     */
    default List<T> findByIds(Collection<I> ids, ObjectConverterType type) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, null, type);
    }

    default List<T> findByIds(Collection<I> ids, Sort sort, ObjectConverterType type) {
        return findByFiltersWithPagingAndSorting(null, ids, null, null, sort, type);
    }

    default List<T> findShortByIds(Collection<I> ids) {
        return findByIds(ids, ObjectConverterType.SHORT);
    }

    default List<T> findFullByIds(Collection<I> ids) {
        return findByIds(ids, ObjectConverterType.FULL);
    }

    /**
     * Values of fieldName over the filter matches, unpaged and unsorted, with both flags passed
     * through unchanged.
     */
    default <P> List<P> getValues(Multimap<String, AbstractFilter> filters, String fieldName, boolean excludeNull, boolean excludeEquals) {
        return getValues(filters, null, null, null, null, fieldName, excludeNull, excludeEquals);
    }

    /**
     * Same, selected by ids with null filters.
     */
    default <P> List<P> getValuesByIds(Collection<I> ids, String fieldName, boolean excludeNull, boolean excludeEquals) {
        return getValues(null, ids, null, null, null, fieldName, excludeNull, excludeEquals);
    }

    /**
     * Maps each matching id to its fieldName value, unpaged.
     */
    default <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, String fieldName) {
        return findFieldMap(filters, null, null, null, null, fieldName);
    }

    /**
     * Id-selected form of findFieldMap, passing null filters.
     */
    default <P> Map<I, P> findFieldMapByIds(Collection<I> ids, String fieldName) {
        return findFieldMap(null, ids, null, null, null, fieldName);
    }
}
