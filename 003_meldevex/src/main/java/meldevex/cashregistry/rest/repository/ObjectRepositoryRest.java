/*
 * Generic base class that provides ObjectRepositoryCustom for an element type T keyed by String
 * ids. The REST-backed repositories extend it to pick up the filter, paging, sorting,
 * field-projection and raw-query members of that interface. They then add only the CRUD and lookup
 * calls that reach the remote client. It holds no state and has no Spring stereotype, so it is
 * only used as a superclass and never registered as a bean itself.
 */
package meldevex.cashregistry.rest.repository;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;

/**
 * T is the domain type handled by the subclass; the String type argument fixes the id type shared
 * with the CRUD repositories that the subclasses also implement, such as the server code for
 * middle servers.
 */
public class ObjectRepositoryRest<T>
    implements ObjectRepositoryCustom<T, String> {

    /**
     * Filters arrive as a Multimap from field name to filters, so one field may carry several
     * filters; paging is expressed as a first object number plus page size rather than a Pageable.
     */
    @Override
    public List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                     Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        throw new NotImplementedException("");
    }

    @Override
    public Map<String, T> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                               Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        throw new NotImplementedException("");
    }

    @Override
    public Set<String> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                                            Integer firstObjNum, Integer pageSize, Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public int countByFilters(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds) {
        throw new NotImplementedException("");
    }

    @Override
    public int update(Collection<String> filteredIds, T object, List<String> updateFields) {
        throw new NotImplementedException("");
    }

    @Override
    public int delete(Collection<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public int delete(Multimap<String, AbstractFilter> filters) {
        throw new NotImplementedException("");
    }

    @Override
    public <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                 Integer firstObjNum, Integer pageSize, Sort sort, String fieldName, boolean excludeNull, boolean excludeEquals) {
        throw new NotImplementedException("");
    }

    @Override
    public <P> Map<String, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<String> filteredIds,
                                           Integer firstObjNum, Integer pageSize, Sort sort, String fieldName) {
        throw new NotImplementedException("");
    }

    @Override
    public int count(DBObject query) {
        throw new NotImplementedException("");
    }

    @Override
    public List<T> find(DBObject query) {
        throw new NotImplementedException("");
    }

    @Override
    public Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter) {
        throw new NotImplementedException("");
    }

    @Override
    public <P> P findFieldById(String id, String fieldName) {
        throw new NotImplementedException("");
    }
}
