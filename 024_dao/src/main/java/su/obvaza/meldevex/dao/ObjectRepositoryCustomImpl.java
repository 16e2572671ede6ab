/*
 * Implements a generic JPA repository that turns a multimap of typed filter objects, keyed by
 * field name, into Criteria API predicates and runs them to find, count and delete rows. It also
 * bulk-updates chosen fields of rows picked by id and persists batches. The entity class and its
 * id field name are resolved once per instance by reflection, and every query shares them. Find
 * calls go through buildFindQuery, which ANDs the filter predicates with an optional id
 * restriction and adds sort orders before paging is applied. Field values are read either through
 * bean getters or by direct field access, chosen by the overridable isSearchFieldByGetter hook.
 */
package su.obvaza.meldevex.dao;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.EntityManager;
import javax.persistence.Id;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaDelete;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.CriteriaUpdate;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ReflectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CursorFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.FunctionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SimpleMapFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.SaveCustom;

/**
 * Must be used through a subclass that binds T to a concrete class, because the entityClass
 * initializer casts getGenericSuperclass() to ParameterizedType. Instantiated directly, the
 * superclass is plain Object and construction fails with ClassCastException.
 */
public class ObjectRepositoryCustomImpl<T, I extends Serializable> implements ObjectRepositoryCustom<T, I>, SaveCustom<T> {

    private static final Logger log = LoggerFactory.getLogger(ObjectRepositoryCustomImpl.class);

    // Entity type taken from the first type argument of the concrete subclass
    @SuppressWarnings("unchecked")
    private final Class<T> entityClass = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    // Name of the @Id field, or of the @EmbeddedId field when there is no @Id
    private final String idEntityFieldName = FieldUtils.getFieldsListWithAnnotation(entityClass, Id.class).isEmpty() ?
            FieldUtils.getFieldsListWithAnnotation(entityClass, EmbeddedId.class).get(0).getName() :
            FieldUtils.getFieldsListWithAnnotation(entityClass, Id.class).get(0).getName();

    /**
     * Shared by every query method here; the transactional annotations below decide which
     * transaction it joins.
     */
    @Autowired
    @PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager em;

    /**
     * Alias given to the root of every criteria query, update and delete built in this class.
     */
    private static final String ALIAS = "e1";

    /**
     * Builds the filtered, sorted query and then limits it, with firstObjNum as offset and
     * pageSize as limit. For example, firstObjNum 20 and pageSize 10 return rows 21 to 30. A null
     * or non-positive value leaves that bound unset.
     */
    public List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
            Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        Query query = buildFindQuery(filters, filteredIds, sort);
        setPagination(query, pageSize, firstObjNum);
        return query.getResultList();
    }

    /**
     * The argument order is (limit, offset), the reverse of the callers' own parameter order. A
     * bound is set only when it is strictly positive, so 0 behaves the same as null.
     */
    private static void setPagination(Query query, Integer limit, Integer offset) {
        if (limit != null && limit > 0) {
            query.setMaxResults(limit);
        }
        if (offset != null && offset > 0) {
            query.setFirstResult(offset);
        }
    }

    /**
     * Same query and paging as findByFiltersWithPagingAndSorting, but keyed by each entity's id.
     */
    public Map<I, T> findMapByFiltersWithPagingAndSorting(
            Multimap<String, AbstractFilter> filters,
            Collection<I> filteredIds, Integer offset, Integer pageSize,
            Sort sort, ObjectConverterType returnFullObject) {
        Query query = buildFindQuery(filters, filteredIds, sort);
        setPagination(query, pageSize, offset);
        List<T> result = query.getResultList();
        // Returns a fresh mutable map rather than a shared empty one.
        if (result.isEmpty()) {
            return new HashMap<>();
        }
        // Collectors.toMap builds a HashMap, so the sort order of the list is not kept. Two
        // results with the same key, including two null ids from failed reflection, make it throw
        // IllegalStateException.
        return result.stream().collect(Collectors.toMap(this::getIdentifier, item -> item));
    }

    /**
     * Loads full entities with the same paging rules and keeps only their ids. Collectors.toSet
     * gives no ordering, so sort only affects which page is chosen, not the order of the returned
     * ids.
     */
    public Set<I> findIdsByFiltersWithPagingAndSorting(
            Multimap<String, AbstractFilter> filters,
            Collection<I> filteredIds, Integer firstObjNum, Integer pageSize,
            Sort sort) {
        List<T> resultList = findByFiltersWithPagingAndSorting(filters, filteredIds, firstObjNum, pageSize, sort, ObjectConverterType.SHORT);
        return resultList.stream().map(this::getIdentifier).collect(Collectors.toSet());
    }

    @Override
    public int countByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        return execCountQuery(filters, filteredIds);
    }

    /**
     * Runs as a single bulk UPDATE in its own new transaction, which commits apart from the
     * caller's. New values come from the matching properties of the given object. Names in
     * updateFields that no class in the hierarchy declares are skipped without error. Bulk updates
     * go straight to the database and do not refresh entities already loaded in the persistence
     * context.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public int update(Collection<I> filteredIds, T object, List<String> updateFields) {
        CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaUpdate<T> query = criteriaBuilder.createCriteriaUpdate(entityClass);
        Root<T> root = query.from(entityClass);
        root.alias(ALIAS);

        for (String updateField : updateFields) {
            try {

                // Walks the entity class and its superclasses, so inherited fields can be updated
                // too.
                Field field = searchField(entityClass, updateField);

                if (field != null) {
                    // Embeddable fields cannot be set as one value here, so they take the
                    // nested-path branch below.
                    boolean isEmbeddableKey = field.getType().isAnnotationPresent(Embeddable.class);
                    if (!isEmbeddableKey) {
                        if (isSearchFieldByGetter()) {
                            query.set(updateField, getValueFieldObjectByGetter(object, updateField));
                        } else {
                            query.set(updateField, getValueFieldObjectByName(entityClass, object, updateField));
                        }

                    } else {
                        // Embeddable values are updated field by field through the nested path
                        Field[] declaredFields = field.getType().getDeclaredFields();
                        if (declaredFields.length > 0) {
                            // Needed because entity fields are usually private and
                            // ReflectionUtils.getField reads the field directly.
                            field.setAccessible(true);
                            // When the embedded object is null, every one of its columns is set to
                            // null.
                            Object embeddedValue = ReflectionUtils.getField(field, object);
                            for (Field deField : declaredFields) {
                                // Static fields are not columns, so setting them would fail.
                                if (Modifier.isStatic(deField.getModifiers())) {
                                    continue;
                                }
                                deField.setAccessible(true);
                                query.set(query.getRoot().get(field.getName()).get(deField.getName()),
                                        embeddedValue == null ? null : ReflectionUtils.getField(deField, embeddedValue));
                            }
                        }

                    }

                }

            } catch (IllegalAccessException | SecurityException | InvocationTargetException
                    | NoSuchMethodException e) {
                log.error(e.getMessage(), e);
                // Reflection failures are rethrown unchecked, so the update is abandoned and the
                // new transaction rolls back.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        // Only rows whose id is in filteredIds are touched.
        query.where(root.get(ObjectRepositoryCustomImpl.this.idEntityFieldName).in(filteredIds));
        // Returns the number of rows the database reports as updated.
        return em.createQuery(query).executeUpdate();
    }

    /**
     * Persists every object in one transaction and returns them in iteration order as the same
     * instances. The flush forces the inserts now, so constraint errors surface inside this method
     * rather than at commit.
     */
    @Transactional
    public List<T> saveAll(Collection<T> objects) {
        List<T> saved = new ArrayList<>();
        objects.forEach(object -> {
            em.persist(object);
            saved.add(object);
        });
        em.flush();
        return saved;
    }

    /**
     * Bulk delete by id in its own new transaction. It bypasses the persistence context and
     * returns the number of rows deleted.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public int delete(Collection<I> ids) {
        CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaDelete<T> query = criteriaBuilder.createCriteriaDelete(entityClass);
        Root<T> root = query.from(entityClass);
        root.alias(ALIAS);
        query.where(root.get(idEntityFieldName).in(ids));
        return em.createQuery(query).executeUpdate();
    }

    /**
     * Deletes every row matching all filters, in its own new transaction. With null or empty
     * filters, where() receives no predicates, so no restriction applies and every row of the
     * entity's table is deleted.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public int delete(Multimap<String, AbstractFilter> filters) {
        CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaDelete<T> query = criteriaBuilder.createCriteriaDelete(entityClass);
        Root<T> root = query.from(entityClass);
        root.alias(ALIAS);
        query.where(createPredicates(root, criteriaBuilder, filters).toArray(new Predicate[0]));
        return em.createQuery(query).executeUpdate();
    }

    /**
     * Counts with the same predicates as buildFindQuery. count() yields a Long, which
     * as(Integer.class) converts so it fits the Integer query type. A null filteredIds means no id
     * restriction.
     */
    protected Integer execCountQuery(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaQuery<Integer> countQuery = criteriaBuilder.createQuery(Integer.class);
        Root<T> root = countQuery.from(entityClass);
        root.alias(ALIAS);

        List<Predicate> predicates = createPredicates(root, criteriaBuilder, filters);
        if (filteredIds != null) {
            predicates.add(root.get(idEntityFieldName).in(filteredIds));
        }

        countQuery.select(criteriaBuilder.count(root).as(Integer.class)).where(predicates.toArray(new Predicate[0]));

        return em.createQuery(countQuery).getSingleResult();
    }

    /**
     * A multimap key may carry several filters, and each entry adds its own predicates. The caller
     * ANDs the whole list. The list is always mutable, even when empty, so callers can append the
     * id restriction.
     */
    private List<Predicate> createPredicates(Root<T> root, CriteriaBuilder criteriaBuilder, Multimap<String, AbstractFilter> filters) {
        List<Predicate> predicates = new ArrayList<>();
        if (filters != null && !filters.isEmpty()) {
            for (Map.Entry<String, AbstractFilter> entry : filters.entries()) {
                predicates.addAll(buildPredicate(root, criteriaBuilder, entry.getKey(), entry.getValue()));
            }
        }
        return predicates;
    }

    /**
     * Unlike setPagination, any non-null offset or limit is passed straight through, so 0 is
     * applied as given.
     */
    protected List<T> execFindQuery(Multimap<String, AbstractFilter> filters,
            Collection<I> filteredIds, Sort sort, Integer firstObjNum, Integer pageSize) {

        Query query = buildFindQuery(filters, filteredIds, sort);

        if (firstObjNum != null) {
            query.setFirstResult(firstObjNum);
        }
        if (pageSize != null) {
            query.setMaxResults(pageSize);
        }
        return query.getResultList();
    }

    /**
     * Shared by every find method. Predicates are ANDed, the root is selected, and paging is left
     * to the caller.
     */
    private Query buildFindQuery(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Sort sort) {
        CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
        CriteriaQuery<T> query = criteriaBuilder.createQuery(entityClass);
        Root<T> root = query.from(entityClass);
        root.alias(ALIAS);

        List<Predicate> predicates = createPredicates(root, criteriaBuilder, filters);
        if (filteredIds != null) {
            predicates.add(root.get(idEntityFieldName).in(filteredIds));
        }

        // Each Sort.Order maps to ASC or DESC; any direction other than ASC sorts descending.
        // Property names go straight to root.get, so dotted paths are not split here as they are
        // in getExpressionVariable.
        if (sort != null) {
            List<Order> orderList = new ArrayList<>();
            for (Sort.Order order : sort) {
                if (order.getDirection() == Sort.Direction.ASC) {
                    orderList.add(criteriaBuilder.asc(root.get(order.getProperty())));
                } else {
                    orderList.add(criteriaBuilder.desc(root.get(order.getProperty())));
                }
                // Resets the order list each pass, so after the loop it holds every sort order in
                // Sort's iteration order.
                query.orderBy(orderList);
            }
        }

        query.where(predicates.toArray(new Predicate[0]));
        query.select(root);

        return em.createQuery(query);
    }

    /**
     * Translates one filter into zero or more predicates on dbFieldName. Every predicate in the
     * returned list must hold, because callers AND them all.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected List<Predicate> buildPredicate(Root<T> root, CriteriaBuilder criteriaBuilder, String dbFieldName, AbstractFilter filter) {
        List<Predicate> predicates = new ArrayList<>();

        switch (filter.filterType()) {
            case NULL:
                predicates.add(criteriaBuilder.isNull(root.get(dbFieldName)));
                break;

            case STRING:
                StringFilter stringFilter = (StringFilter) filter;

                // A null value list adds no predicate. Copying to a HashSet drops duplicates, and
                // a null element is turned into an IS NULL test.
                if (stringFilter.getValues() != null) {
                    Set<String> set = new HashSet<>(stringFilter.getValues());
                    boolean filterContainsNull = set.contains(null);
                    if (filterContainsNull) {
                        predicates.add(criteriaBuilder.isNull(root.get(dbFieldName)));
                        set.remove(null);
                    }
                    if (!set.isEmpty()) {
                        // Each value becomes its own substring LIKE '%value%' against the
                        // lower-cased column. Values are combined with OR further down.
                        if (stringFilter.isUseRegex()) {
                            set.forEach(s -> predicates.add(criteriaBuilder.like(criteriaBuilder.lower((Expression) getExpressionVariable(root, dbFieldName)), "%" + s + "%")));
                        } else {
                            // getExpressionVariable lets dotted names such as "a.b" reach nested
                            // attributes.
                            predicates.add(getExpressionVariable(root, dbFieldName).in(set));
                        }
                    }

                    // Several predicates are ORed. For example, values {"x", null} without regex
                    // give IS NULL OR IN ('x'). With exclude, that becomes NOT(...), so nulls are
                    // also excluded. When null was not requested, rows with a null column stay
                    // included through the extra IS NULL branch.
                    if (predicates.size() > 1) {
                        Predicate predicate = criteriaBuilder.or(predicates.stream().toArray(Predicate[]::new));
                        predicates.clear();
                        if (stringFilter.isExclude()) {
                            predicates.add(filterContainsNull ?
                                    criteriaBuilder.not(predicate) :
                                    criteriaBuilder.or(criteriaBuilder.isNull(getExpressionVariable(root, dbFieldName)), criteriaBuilder.not(predicate)));
                        } else {
                            predicates.add(predicate);
                        }
                    } else if (stringFilter.isExclude() && predicates.size() == 1) {
                        predicates.add(filterContainsNull ?
                                criteriaBuilder.not(predicates.remove(0)) :
                                criteriaBuilder.or(criteriaBuilder.isNull(getExpressionVariable(root, dbFieldName)), criteriaBuilder.not(predicates.remove(0))));
                    }
                }
                break;

            // Inclusive range: from 5 and to 10 keep 5 ≤ v ≤ 10, and either bound may be absent.
            // With exclude, rows below from, above to, or null match instead.
            case LONG:
                LongFilter longFilter = (LongFilter) filter;
                if (longFilter.getFrom() != null || longFilter.getTo() != null) {
                    if (longFilter.isExclude()) {
                        predicates.add(criteriaBuilder.or(criteriaBuilder.lessThan(root.get(dbFieldName), longFilter.getFrom()),
                                criteriaBuilder.greaterThan(root.get(dbFieldName), longFilter.getTo()),
                                criteriaBuilder.isNull(root.get(dbFieldName))));
                    } else {
                        if (longFilter.getFrom() != null) {
                            predicates.add(criteriaBuilder.ge(root.get(dbFieldName), longFilter.getFrom()));

                        }
                        if (longFilter.getTo() != null) {
                            predicates.add(criteriaBuilder.le(root.get(dbFieldName), longFilter.getTo()));
                        }
                    }
                }
                break;
            // Inclusive range with optional bounds, the same as LONG. This type does not read an
            // exclude flag.
            case DOUBLE:
                DoubleFilter doubleFilter = (DoubleFilter) filter;
                if (doubleFilter.getFrom() != null || doubleFilter.getTo() != null) {
                    if (doubleFilter.getFrom() != null) {
                        predicates.add(criteriaBuilder.ge(root.get(dbFieldName), doubleFilter.getFrom()));

                    }
                    if (doubleFilter.getTo() != null) {
                        predicates.add(criteriaBuilder.le(root.get(dbFieldName), doubleFilter.getTo()));
                    }
                }
                break;
            case DATE:
                DateFilter dateFilter = (DateFilter) filter;
                // excludeEmpty means only "column is not null" and cannot be combined with bounds.
                if (dateFilter.getFrom() != null || dateFilter.getTo() != null || dateFilter.isExcludeEmpty()) {
                    if (dateFilter.isExcludeEmpty() && (dateFilter.getFrom() != null || dateFilter.getTo() != null)) {
                        throw new IllegalArgumentException("Invalid filter. Cannot pass date and null exclusion!");
                    }
                    if (dateFilter.isExcludeEmpty()) {
                        predicates.add(criteriaBuilder.isNotNull(root.get(dbFieldName)));
                    } else if (dateFilter.isExclude()) {
                        if (dateFilter.getFrom() != null && dateFilter.getTo() != null) {

                            Predicate p1 = criteriaBuilder.greaterThan(root.get(dbFieldName), dateFilter.getTo());
                            Predicate p2 = criteriaBuilder.lessThan(root.get(dbFieldName), dateFilter.getFrom());
                            predicates.add(criteriaBuilder.or(p1, p2));
                        } else {
                            if (dateFilter.getFrom() != null) {
                                predicates.add(criteriaBuilder.lessThan(root.get(dbFieldName), dateFilter.getFrom()));
                            }
                            if (dateFilter.getTo() != null) {
                                predicates.add(criteriaBuilder.greaterThan(root.get(dbFieldName), dateFilter.getTo()));
                            }
                        }
                    } else {
                        // Without exclude, the bounds are inclusive and each one is optional.
                        if (dateFilter.getFrom() != null) {
                            predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get(dbFieldName), dateFilter.getFrom()));
                        }
                        if (dateFilter.getTo() != null) {
                            predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get(dbFieldName), dateFilter.getTo()));
                        }
                    }

                }
                break;
            case COLLECTION:
                CollectionFilter collectionFilter = (CollectionFilter) filter;
                // Matches the entity id against the collection, whatever key the filter was stored
                // under.
                predicates.add(root.get(idEntityFieldName).in(collectionFilter.getCollection()));
                break;
            case BOOLEAN:
                BooleanFilter booleanFilter = (BooleanFilter) filter;
                Path<?> value = root.get(dbFieldName);
                // The column is compared with 1. When exclude equals checked (both true or both
                // false), rows match whose value is not 1 or is null. Otherwise only rows equal to
                // 1 match. For example, checked with no exclude gives value = 1.
                predicates.add(((booleanFilter.isExclude() && booleanFilter.isChecked())
                        || (!booleanFilter.isExclude() && !booleanFilter.isChecked())) ?
                        criteriaBuilder.or(criteriaBuilder.notEqual(value, 1), criteriaBuilder.isNull(value)) :
                        criteriaBuilder.equal(value, 1));
                break;
            case FUNCTION_FILTER:
                // The filter supplies its own predicate from the builder and root, and the
                // multimap key is not used.
                FunctionFilter<CriteriaBuilder, Root<?>, Predicate> functionFilter = (FunctionFilter)filter;
                predicates.add(functionFilter.getFilter().apply(criteriaBuilder, root));
                break;
            // Matches values that are neither null nor an empty string.
            case NOT_EMPTY:
                predicates.add(criteriaBuilder.and(criteriaBuilder.isNotNull(root.get(dbFieldName)),
                        criteriaBuilder.notEqual(root.get(dbFieldName), "")));
                break;
            case SIMPLE_MAP:
                SimpleMapFilter simpleMapFilter = (SimpleMapFilter) filter;
                // For example, maps {a:1, b:2} and {a:3} give (f.a=1 AND f.b=2) OR (f.a=3). An
                // empty map adds nothing, and exclude wraps the result in NOT.
                if (simpleMapFilter.getValues() != null) {
                    // Each map becomes an AND of its entries; the maps are combined with OR
                    simpleMapFilter.getValues().forEach(simpleMap -> {
                        Map<String, Object> map = simpleMap.getValue();
                        List<Predicate> predicatesSimpleMap = new ArrayList<>();
                        map.forEach((key, value1) -> predicatesSimpleMap.add(criteriaBuilder.equal(root.get(dbFieldName).get(key), value1)));
                        if (CollectionUtils.isNotEmpty(predicatesSimpleMap)) {
                            Predicate p1 = predicatesSimpleMap.get(0);
                            if (predicatesSimpleMap.size() > 1) {
                                p1 = criteriaBuilder.and(predicatesSimpleMap.toArray(new Predicate[0]));
                            }
                            predicates.add(p1);
                        }
                    });
                    if (predicates.size() > 1) {
                        Predicate predicate = criteriaBuilder.or(predicates.toArray(new Predicate[0]));
                        predicates.clear();
                        if (simpleMapFilter.isExclude()) {
                            predicates.add(criteriaBuilder.not(predicate));
                        } else {
                            predicates.add(predicate);
                        }
                    } else if (simpleMapFilter.isExclude() && predicates.size() == 1) {
                        predicates.add(criteriaBuilder.not(predicates.remove(0)));
                    }
                }
                break;
            case CURSOR:
                CursorFilter cursorFilter = (CursorFilter) filter;
                // A null value adds no predicate. Otherwise the comparison is strict, greater or
                // less than the value depending on isGrossThen, and the path is cast to the
                // value's runtime class.
                if (cursorFilter.getValue() != null) {
                    Path<Object> path = root.get(dbFieldName);
                    if (!(cursorFilter.getValue() instanceof Comparable<?>))
                    {
                        throw new IllegalArgumentException("Value must be Comparable, but was: " + cursorFilter.getValue().getClass());
                    }
                    Comparable<Object> comparableValue = (Comparable<Object>) cursorFilter.getValue();
                    if (cursorFilter.isGrossThen()) {
                        predicates.add(criteriaBuilder.greaterThan((Expression) path.as(comparableValue.getClass()), comparableValue));
                    } else {
                        predicates.add(criteriaBuilder.lessThan((Expression) path.as(comparableValue.getClass()), comparableValue));
                    }
                }
                break;
            // Filter types without a case add no predicate, so they do not narrow the query.
            default:
                log.debug("Found unsupported filter with type: {}", filter.filterType());
        }
        return predicates;
    }

    @SuppressWarnings("unchecked")
    private I getIdentifier(T object) {
        try {
            Object result = null;
            if (isSearchFieldByGetter()) {
                result = getValueFieldObjectByGetter(object, idEntityFieldName);
            } else {
                result = getValueFieldObjectByName(entityClass, object, idEntityFieldName);
            }
            return (I) result;
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException e1) {
            log.error(e1.getMessage(), e1);
        }
        return null;
    }

    public <P> List<P> getValues(Multimap<String, AbstractFilter> filters,
            Collection<I> filteredIds, Integer firstObjNum, Integer pageSize,
            Sort sort, String fieldName, boolean excludeNull,
            boolean excludeEquals) {
        return Collections.emptyList();
    }

    /**
     * Unlike the other find methods, this one pages through execFindQuery. The LinkedHashMap keeps
     * query order, and a repeated id keeps only the last value.
     */
    public <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters,
            Collection<I> filteredIds, Integer firstObjNum, Integer pageSize,
            Sort sort, String fieldName) {
        List<T> resultList = execFindQuery(filters, filteredIds, sort, firstObjNum, pageSize);
        if (resultList.isEmpty()) {
            return new HashMap<>();
        }
        Map<I, P> result = new LinkedHashMap<>();
        resultList.forEach(item -> {
            P value = null;
            try {
                Object res = null;
                if (isSearchFieldByGetter()) {
                    res = getValueFieldObjectByGetter(item, fieldName);
                } else {
                    // Uses the item's runtime class, so fields declared in subclasses of the
                    // entity are found too.
                    res = getValueFieldObjectByName(item.getClass(), item, fieldName);
                }

                if (res != null) {
                    // The unchecked cast cannot detect a type mismatch here. A missing field, a
                    // null value or a reflection error all leave the map value null.
                    value = (P) res;
                }
            } catch (IllegalArgumentException | IllegalAccessException | SecurityException | InvocationTargetException
                    | NoSuchMethodException e) {
                log.error("Can't get field {} from DB object", fieldName, e);
            }
            result.put(getIdentifier(item), value);
        });
        return result;
    }

    /**
     * PropertyUtils resolves the name through bean getters, including nested "a.b" paths.
     */
    public Object getValueFieldObjectByGetter(T object, String nameField)
            throws IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {
        return PropertyUtils.getProperty(object, nameField);
    }

    /**
     * Searches the given class, then each superclass in turn. The first declared field with that
     * exact name wins, so a subclass field hides one of the same name above it. Returns null when
     * no class up to Object declares it. Dotted names are not split.
     */
    public Object getValueFieldObjectByName(@SuppressWarnings("rawtypes") Class clazz, Object object, String nameField) throws IllegalArgumentException, IllegalAccessException {
        Object result = null;
        Field field = null;
        List<Field> listField = Arrays.asList(clazz.getDeclaredFields());
        Optional<Field> optional = listField.stream().filter(e -> e.getName().equals(nameField)).findFirst();
        if (optional.isPresent()) {
            field = optional.get();
            field.setAccessible(true);
            result = field.get(clazz.cast(object));
        } else if (clazz.getSuperclass() != null) {
            result = getValueFieldObjectByName(clazz.getSuperclass(), object, nameField);
        }
        return result;
    }

    /**
     * Same hierarchy walk as getValueFieldObjectByName but returns the Field itself, or null when
     * no class declares the name.
     */
    public Field searchField(@SuppressWarnings("rawtypes") Class clazz, String nameField) {
        Field field = null;
        List<Field> listField = Arrays.asList(clazz.getDeclaredFields());
        Optional<Field> optional = listField.stream().filter(e -> e.getName().equals(nameField)).findFirst();
        if (optional.isPresent()) {
            field = optional.get();
        } else if (clazz.getSuperclass() != null) {
            field = searchField(clazz.getSuperclass(), nameField);
        }
        return field;
    }

    /**
     * Subclasses return true to read id and field values through bean getters instead of direct
     * field access.
     */
    protected boolean isSearchFieldByGetter() {
        return false;
    }

    // Resolves a dotted field name ("a.b.c") into a nested path
    private Expression<T> getExpressionVariable(Root<T> root, String dbFieldName) {
        // A name without dots yields a single get on the root.
        String[] compositeKey = dbFieldName.split("\\.");
        Object path = (Object) root;
        for (String key : compositeKey) {
            path = ((Path<?>) path).get(key);
        }
        return (Expression<T>) path;
    }

    public int count(DBObject query) {
        throw new NotImplementedException("");
    }

    public List<T> find(DBObject query) {
        throw new NotImplementedException("");
    }

    public Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter) {
        throw new NotImplementedException("");
    }

    public <P> P findFieldById(I id, String fieldName) {
        throw new NotImplementedException("");
    }
}
