/*
 * Turns a multimap of filters keyed by field name into one MongoDB query, then runs it to get
 * entities, id-keyed maps, id sets, counts, single-field values, or deletes. buildQuery is the
 * hub: each filter goes through buildCriteriaByFilter, null criteria are dropped, the rest and an
 * optional id restriction are AND-ed, then sort, skip and limit are applied. The reference-aware
 * helpers read the mapping metadata of entityClass to decide whether a field is a @DBRef. For such
 * a field, ids are compared under field.$id and turned into ObjectId when they are valid hex. The
 * SHORT read path reads raw documents and replaces each DBRef with a stub that holds only the id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import com.google.common.collect.Multimap;
import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.DBRef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.data.domain.Sort;
import org.springframework.data.mapping.Association;
import org.springframework.data.mapping.PersistentPropertyAccessor;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.mapping.MongoPersistentEntity;
import org.springframework.data.mongodb.core.mapping.MongoPersistentProperty;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.convert.QueryMapper;
import com.mongodb.DBCursor;
import org.springframework.data.mongodb.core.query.BasicQuery;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionSizeFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CursorFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DoubleFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.LongFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ObjectIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SimpleMapFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

/**
 * MongoDB implementation of ObjectRepositoryCustom: the filters become Criteria on the fields of
 * the stored documents. Base of the custom fragments (XRepositoryImpl) of the repositories; the
 * document type is the first type argument of the subclass.
 */
public abstract class MongoObjectRepositoryCustomImpl<T, I extends Serializable> implements ObjectRepositoryCustom<T, I> {

    private static final Logger log = LoggerFactory.getLogger(MongoObjectRepositoryCustomImpl.class);

    /**
     * MongoDB's document id key, used in criteria and projections, and special-cased by getField.
     */
    protected static final String ID = "_id";

    /**
     * Resolved from the concrete subclass, for example OrganizationRepositoryImpl binds T to
     * Organization; queries, counts and removals all run against this class.
     */
    @SuppressWarnings("unchecked")
    protected final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), MongoObjectRepositoryCustomImpl.class)[0];

    /**
     * Field injection: subclasses such as LocalityRepositoryImpl and LocalPropertyRepositoryImpl
     * query through it directly.
     */
    @Autowired
    protected MongoOperations mongoOperations;

    @Override
    public List<T> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                                     Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        Query query = buildQuery(filters, filteredIds, firstObjNum, pageSize, sort);
        // SHORT returns entities whose references hold only ids. Any other value reads through
        // MongoOperations, which also loads the referred documents of @DBRef fields.
        return returnFullObject == ObjectConverterType.SHORT ? findWithReferenceIds(query) : mongoOperations.find(query, entityClass);
    }

    @Override
    public Map<I, T> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                                          Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        // A LinkedHashMap keeps the query's sort order; items are keyed by the mapped id property.
        Map<I, T> result = new LinkedHashMap<>();
        for (T item : findByFiltersWithPagingAndSorting(filters, filteredIds, firstObjNum, pageSize, sort, returnFullObject)) {
            result.put(getId(item), item);
        }
        return result;
    }

    @Override
    public Set<I> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                                                       Integer firstObjNum, Integer pageSize, Sort sort) {
        Query query = buildQuery(filters, filteredIds, firstObjNum, pageSize, sort);
        // The projection keeps only _id, so no other field is sent back; the LinkedHashSet keeps
        // the sort order.
        query.fields().include(ID);
        return mongoOperations.find(query, entityClass).stream().map(this::getId).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public int countByFilters(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds) {
        // Paging and sort are passed as null, so the count covers every match. The long count is
        // cast to int.
        return (int) mongoOperations.count(buildQuery(filters, filteredIds, null, null, null), entityClass);
    }

    @Override
    public int update(Collection<I> filteredIds, T object, List<String> updateFields) {
        return ObjectRepositoryUtils.update(filteredIds, object, updateFields, entityClass, mongoOperations);
    }

    @Override
    public int delete(Collection<I> ids) {
        // getN is the number of removed documents. An empty id collection gives $in of an empty
        // list and removes nothing.
        return mongoOperations.remove(Query.query(Criteria.where(ID).in(ids)), entityClass).getN();
    }

    @Override
    public int delete(Multimap<String, AbstractFilter> filters) {
        // When filters are null, empty, or all produce null criteria, the query is empty and every
        // document of the collection is removed.
        return mongoOperations.remove(buildQuery(filters, null, null, null, null), entityClass).getN();
    }

    @Override
    public <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                                 Integer pageSize, Sort sort, String fieldName, boolean excludeNull, boolean excludeEquals) {
        // With excludeEquals a LinkedHashSet keeps the first of equal values in order. For
        // example, [a, null, a] with excludeNull and excludeEquals gives [a]; with neither flag it
        // stays [a, null, a].
        Collection<P> values = excludeEquals ? new LinkedHashSet<>() : new ArrayList<>();
        for (T item : findField(filters, filteredIds, firstObjNum, pageSize, sort, fieldName)) {
            // findField loads only the top-level part of the field, and getField then follows the
            // whole path on the loaded object.
            P value = getField(item, fieldName);
            if (value != null || !excludeNull) {
                values.add(value);
            }
        }
        return new ArrayList<>(values);
    }

    @Override
    public <P> Map<I, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                                      Integer pageSize, Sort sort, String fieldName) {
        Map<I, P> result = new LinkedHashMap<>();
        for (T item : findField(filters, filteredIds, firstObjNum, pageSize, sort, fieldName)) {
            // A null field value is kept as the map value, so every found id appears as a key.
            result.put(getId(item), getField(item, fieldName));
        }
        return result;
    }

    @Override
    public <P> P findFieldById(I id, String fieldName) {
        // The id goes in as the only filteredIds entry. The result is null both when no document
        // has the id and when the field holds null.
        List<T> found = findField(null, java.util.Collections.singletonList(id), null, null, null, fieldName);
        return found.isEmpty() ? null : getField(found.get(0), fieldName);
    }

    @Override
    public int count(DBObject query) {
        // The DBObject is used as written; no filter goes through buildCriteriaByFilter here.
        return (int) mongoOperations.count(new BasicQuery(query), entityClass);
    }

    @Override
    public List<T> find(DBObject query) {
        return mongoOperations.find(new BasicQuery(query), entityClass);
    }

    /**
     * The Criteria of one filter on one field, or null when the filter does not restrict anything.
     * A reference filter on a @DBRef field compares the ids of the referred documents.
     */
    @Override
    public Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter) {
        switch (filter.filterType()) {
            // MongoDB's is(null) also matches documents without the field.
            case NULL:
                return Criteria.where(fieldName).is(null);
            case NOT_EMPTY:
                // nin(null, "") drops missing, null and empty-string values, so only a real value
                // matches.
                return Criteria.where(fieldName).nin(null, "");
            case STRING:
                return stringCriteria(fieldName, (StringFilter) filter);
            case REFERENCE_ID: {
                ReferenceIdFilter f = (ReferenceIdFilter) filter;
                // Null reference ids mean no restriction. An empty list gives $in of an empty
                // list, which matches nothing, or $nin of an empty list when excluding, which
                // matches every document.
                return f.getReferenceIds() == null ? null : referenceCriteria(fieldName, f.getReferenceIds(), f.isExclude());
            }
            case OBJECT_ID: {
                ObjectIdFilter f = (ObjectIdFilter) filter;
                // Each id must be a valid hex ObjectId string, since new ObjectId rejects any
                // other text.
                List<Object> ids = f.getReferenceIds().stream().map(ObjectId::new).collect(Collectors.toList());
                Criteria c = Criteria.where(isReference(fieldName) ? fieldName + ".$id" : fieldName);
                return f.isExclude() ? c.nin(ids) : c.in(ids);
            }
            // For example, size 2 gives a criterion on field.2, so only arrays with at least three
            // elements match.
            case COLLECTION_SIZE: {
                CollectionSizeFilter f = (CollectionSizeFilter) filter;
                // GT n: the array has an element at position n
                return Criteria.where(fieldName + "." + f.getSize()).exists(true);
            }
            case COLLECTION: {
                CollectionFilter f = (CollectionFilter) filter;
                // The criterion is on _id, not on fieldName. With isConvertToObjectId, valid hex
                // strings become ObjectIds and other values go in as their string forms.
                Collection<?> ids = f.isConvertToObjectId()
                        ? f.getCollection().stream().map(id -> toId(String.valueOf(id))).collect(Collectors.toList())
                        : f.getCollection();
                return Criteria.where(ID).in(ids);
            }
            case BOOLEAN: {
                BooleanFilter f = (BooleanFilter) filter;
                // The two flags act as an XOR. checked without exclude gives is(true). checked
                // with exclude, or neither flag, gives ne(true), which also matches false, null
                // and missing values.
                return f.isChecked() != f.isExclude() ? Criteria.where(fieldName).is(true) : Criteria.where(fieldName).ne(true);
            }
            case LONG: {
                LongFilter f = (LongFilter) filter;
                // Both bounds are inclusive; with exclude, a value matches only when it lies
                // outside them.
                return rangeCriteria(fieldName, f.getFrom(), f.getTo(), f.isExclude());
            }
            case DOUBLE: {
                DoubleFilter f = (DoubleFilter) filter;
                return rangeCriteria(fieldName, f.getFrom(), f.getTo(), false);
            }
            case DATE: {
                DateFilter f = (DateFilter) filter;
                // excludeEmpty must stand alone: it only requires a non-null date, and any bound
                // alongside it is rejected.
                if (f.isExcludeEmpty()) {
                    if (f.getFrom() != null || f.getTo() != null) {
                        throw new IllegalArgumentException("Invalid filter. Cannot pass date and null exclusion!");
                    }
                    return Criteria.where(fieldName).ne(null);
                }
                return rangeCriteria(fieldName, f.getFrom(), f.getTo(), f.isExclude());
            }
            case CURSOR: {
                CursorFilter f = (CursorFilter) filter;
                if (f.getValue() == null) {
                    return null;
                }
                // The comparison is strict, so the document holding the cursor value itself never
                // matches; isGrossThen picks gt, otherwise lt.
                return f.isGrossThen() ? Criteria.where(fieldName).gt(f.getValue()) : Criteria.where(fieldName).lt(f.getValue());
            }
            case SIMPLE_MAP: {
                SimpleMapFilter f = (SimpleMapFilter) filter;
                if (f.getValues() == null) {
                    return null;
                }
                // Each element's map becomes an AND of field.key equals value, and the maps are
                // OR-ed, or NOR-ed when excluding. For example, the maps {a:1, b:2} and {a:3} on
                // props give (props.a = 1 and props.b = 2) or props.a = 3. Empty maps are skipped.
                List<Criteria> maps = new ArrayList<>();
                f.getValues().forEach(simpleMap -> {
                    List<Criteria> entries = new ArrayList<>();
                    simpleMap.getValue().forEach((key, value) -> entries.add(Criteria.where(fieldName + "." + key).is(value)));
                    if (!entries.isEmpty()) {
                        maps.add(new Criteria().andOperator(entries.toArray(new Criteria[0])));
                    }
                });
                if (maps.isEmpty()) {
                    return null;
                }
                Criteria[] all = maps.toArray(new Criteria[0]);
                return f.isExclude() ? new Criteria().norOperator(all) : new Criteria().orOperator(all);
            }
            default:
                // An unknown filter type is only logged at debug level, so it leaves the query
                // unrestricted.
                log.debug("Found unsupported filter with type: {}", filter.filterType());
                return null;
        }
    }

    /**
     * Values are de-duplicated in a HashSet. A null value turns into an is(null) alternative. The
     * other values become one $in, or one case-insensitive regex each when isUseRegex is set, in
     * which case the value is pattern syntax and matches anywhere in the field. The alternatives
     * are OR-ed, or NOR-ed when excluding. For example, [null, "A"] without regex gives field is
     * null or field in [A]. An empty, non-null list matches nothing when including and restricts
     * nothing when excluding.
     */
    private Criteria stringCriteria(String fieldName, StringFilter filter) {
        if (filter.getValues() == null) {
            return null;
        }
        Set<String> values = new HashSet<>(filter.getValues());
        List<Criteria> any = new ArrayList<>();
        if (values.remove(null)) {
            any.add(Criteria.where(fieldName).is(null));
        }
        if (!values.isEmpty()) {
            if (filter.isUseRegex()) {
                values.forEach(v -> any.add(Criteria.where(fieldName).regex(Pattern.compile(v, Pattern.CASE_INSENSITIVE))));
            } else {
                any.add(Criteria.where(fieldName).in(values));
            }
        }
        if (any.isEmpty()) {
            // no value can match
            return filter.isExclude() ? null : Criteria.where(ID).in(new ArrayList<>());
        }
        Criteria[] all = any.toArray(new Criteria[0]);
        if (filter.isExclude()) {
            return new Criteria().norOperator(all);
        }
        return all.length == 1 ? all[0] : new Criteria().orOperator(all);
    }

    /**
     * Returns null when both bounds are null, so an open range does not restrict. For from 10 and
     * to 20 the result is 10 <= x <= 20, or with exclude x < 10 or x > 20. A missing bound leaves
     * that side open.
     */
    private static Criteria rangeCriteria(String fieldName, Object from, Object to, boolean exclude) {
        if (from == null && to == null) {
            return null;
        }
        Criteria c = Criteria.where(fieldName);
        if (exclude) {
            List<Criteria> outside = new ArrayList<>();
            if (from != null) {
                outside.add(Criteria.where(fieldName).lt(from));
            }
            if (to != null) {
                outside.add(Criteria.where(fieldName).gt(to));
            }
            return new Criteria().orOperator(outside.toArray(new Criteria[0]));
        }
        if (from != null) {
            c.gte(from);
        }
        if (to != null) {
            c.lte(to);
        }
        return c;
    }

    /** Documents whose field (a @DBRef or a plain value) holds one of the ids. */
    protected Criteria referenceCriteria(String fieldName, Collection<String> ids, boolean exclude) {
        Criteria c;
        // A @DBRef field stores {$ref, $id}, so the comparison is on $id, with hex ids turned into
        // ObjectId as stored. A plain field compares the strings as given.
        if (isReference(fieldName)) {
            c = Criteria.where(fieldName + ".$id");
            List<Object> refIds = ids.stream().map(MongoObjectRepositoryCustomImpl::toId).collect(Collectors.toList());
            return exclude ? c.nin(refIds) : c.in(refIds);
        }
        c = Criteria.where(fieldName);
        return exclude ? c.nin(ids) : c.in(ids);
    }

    /** The id as a reference stores it: an ObjectId when it is one written as hex. */
    protected static Object toId(String id) {
        // A 24-character hex string becomes an ObjectId; any other string, and null, comes back
        // unchanged.
        return id != null && ObjectId.isValid(id) ? new ObjectId(id) : id;
    }

    protected boolean isReference(String fieldName) {
        // The lookup is by property name, so a name that matches no property gives false, and the
        // field is compared as a plain value.
        MongoPersistentProperty property = getPersistentEntity().getPersistentProperty(fieldName);
        return property != null && property.isDbReference();
    }

    protected MongoPersistentEntity<?> getPersistentEntity() {
        return mongoOperations.getConverter().getMappingContext().getPersistentEntity(entityClass);
    }

    /**
     * Several filters under one key are all AND-ed with the rest. A null filteredIds adds no id
     * restriction, while an empty one matches nothing. Skip and limit apply only when above zero,
     * so null or 0 means none. For example, firstObjNum 20 and pageSize 10 give the 21st to 30th
     * matches in sort order.
     */
    protected Query buildQuery(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds,
                               Integer firstObjNum, Integer pageSize, Sort sort) {
        List<Criteria> criteria = new ArrayList<>();
        if (filters != null) {
            for (Map.Entry<String, AbstractFilter> entry : filters.entries()) {
                Criteria c = buildCriteriaByFilter(entry.getKey(), entry.getValue());
                if (c != null) {
                    criteria.add(c);
                }
            }
        }
        if (filteredIds != null) {
            criteria.add(Criteria.where(ID).in(filteredIds));
        }
        Query query = criteria.isEmpty() ? new Query() : new Query(new Criteria().andOperator(criteria.toArray(new Criteria[0])));
        if (sort != null) {
            query.with(sort);
        }
        if (firstObjNum != null && firstObjNum > 0) {
            query.skip(firstObjNum);
        }
        if (pageSize != null && pageSize > 0) {
            query.limit(pageSize);
        }
        return query;
    }

    /** The items matched by the filters, without their references; their ids are added to foundIds when it is given. */
    protected List<T> findAndCollectIds(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                                        Integer pageSize, Sort sort, Set<I> foundIds) {
        // Leaving the @DBRef fields out of the projection keeps the referred documents from being
        // loaded; each found id is also added to foundIds.
        List<T> items = mongoOperations.find(excludeReferences(buildQuery(filters, filteredIds, firstObjNum, pageSize, sort)), entityClass);
        if (foundIds != null) {
            items.forEach(item -> foundIds.add(getId(item)));
        }
        return items;
    }

    /** A reference to the document of the type with the id, as a @DBRef field stores it. */
    protected DBRef dbRef(Class<?> type, String id) {
        // The collection name comes from the mapping of the type, and the id goes through toId, as
        // a @DBRef field stores it.
        return new DBRef(mongoOperations.getCollectionName(type), toId(id));
    }

    /** The ids held by a @DBRef list field of the stored documents of the type that match the query. */
    protected List<String> referredIds(Class<?> documentType, Query query, String field) {
        // This changes the caller's query by adding the field to its projection. The ids are not
        // de-duplicated across documents. Fields that are not collections, and elements that are
        // not DBRef, are skipped.
        query.fields().include(field);
        List<String> ids = new ArrayList<>();
        // The documents are read as raw DBObjects from the collection of documentType, so
        // references stay DBRef values instead of being resolved.
        for (DBObject document : mongoOperations.find(query, DBObject.class, mongoOperations.getCollectionName(documentType))) {
            Object refs = document.get(field);
            if (refs instanceof Collection) {
                for (Object ref : (Collection<?>) refs) {
                    if (ref instanceof DBRef) {
                        ids.add(String.valueOf(((DBRef) ref).getId()));
                    }
                }
            }
        }
        return ids;
    }

    /** Leaves out the @DBRef fields, so that the referred documents are not loaded. */
    protected Query excludeReferences(Query query) {
        // doWithAssociations visits each @DBRef property, and the stored field name is excluded.
        // The same query object is changed and returned.
        getPersistentEntity().doWithAssociations(
                (Association<MongoPersistentProperty> association) -> query.fields().exclude(association.getInverse().getFieldName()));
        return query;
    }

    /** The items of the query with their @DBRef fields unresolved: each referred object holds only its id. */
    protected List<T> findWithReferenceIds(Query query) {
        List<T> items = new ArrayList<>();
        // Raw documents are read without the entity, so the query's field names are mapped here.
        QueryMapper mapper = new QueryMapper(mongoOperations.getConverter());
        // The raw collection is queried with the mapped criteria and the query's projection, so
        // the DBRefs are not resolved on read.
        DBCursor cursor = mongoOperations.getCollection(mongoOperations.getCollectionName(entityClass))
                .find(mapper.getMappedObject(query.getQueryObject(), getPersistentEntity()), query.getFieldsObject());
        if (query.getSortObject() != null) {
            // The sort keys also go through the mapper so that they name the stored fields.
            cursor.sort(mapper.getMappedSort(query.getSortObject(), getPersistentEntity()));
        }
        // The skip and limit come from the query; a limit of 0 means no limit to the MongoDB
        // cursor.
        for (DBObject document : cursor.skip(query.getSkip()).limit(query.getLimit())) {
            getPersistentEntity().doWithAssociations((Association<MongoPersistentProperty> association) -> {
                String field = association.getInverse().getFieldName();
                Object value = document.get(field);
                // A list of references becomes a BasicDBList of stubs, and a single reference
                // becomes one stub; values that are not DBRef pass through idOnly unchanged.
                document.put(field, value instanceof Collection
                        ? ((Collection<?>) value).stream().map(this::idOnly).collect(Collectors.toCollection(BasicDBList::new)) : idOnly(value));
            });
            // The converter then builds the entity from the changed document, so each referred
            // object carries just its id.
            items.add(mongoOperations.getConverter().read(entityClass, document));
        }
        return items;
    }

    /** A reference as a document holding only the id (and the type stored in the referred collection). */
    private Object idOnly(Object value) {
        // Values that are not DBRef, including null, are returned as they are.
        if (!(value instanceof DBRef)) {
            return value;
        }
        DBRef ref = (DBRef) value;
        BasicDBObject document = new BasicDBObject(ID, ref.getId());
        // The _class hint names the first mapped entity stored in the referred collection, so the
        // converter can build that class. When no entity matches, only _id is set.
        mongoOperations.getConverter().getMappingContext().getPersistentEntities().stream()
                .filter(entity -> ref.getCollectionName().equals(entity.getCollection())).findFirst()
                .ifPresent(entity -> document.put("_class", entity.getType().getName()));
        return document;
    }

    private List<T> findField(Multimap<String, AbstractFilter> filters, Collection<I> filteredIds, Integer firstObjNum,
                              Integer pageSize, Sort sort, String fieldName) {
        Query query = buildQuery(filters, filteredIds, firstObjNum, pageSize, sort);
        // Only the top-level segment goes into the projection, for example address for
        // address.city, because getField walks the full path on the loaded object; _id stays in
        // the result by default.
        query.fields().include(fieldName.split("\\.")[0]);
        return mongoOperations.find(query, entityClass);
    }

    @SuppressWarnings("unchecked")
    protected <P> P getField(T item, String fieldName) {
        // _id is not a Java field name, so it is read through getId instead of through field
        // access.
        if (ID.equals(fieldName)) {
            return (P) getId(item);
        }
        // Direct field access reads fields without getters and follows dotted paths through nested
        // objects.
        return (P) PropertyAccessorFactory.forDirectFieldAccess(item).getPropertyValue(fieldName);
    }

    @SuppressWarnings("unchecked")
    protected I getId(T item) {
        PersistentPropertyAccessor accessor = getPersistentEntity().getPropertyAccessor(item);
        // The id is read through the mapping's id property, so it works whatever the Java field is
        // named.
        return (I) accessor.getProperty(getPersistentEntity().getIdProperty());
    }
}
