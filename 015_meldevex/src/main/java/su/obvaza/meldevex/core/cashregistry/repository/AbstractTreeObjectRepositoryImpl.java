/*
 * Builds Spring Data MongoDB queries for tree-node documents from small Criteria helpers. ref
 * matches the ids inside @DBRef fields, cluster and meldevexIds return null when given no value,
 * and and() drops nulls, so an absent optional filter disappears from the query instead of
 * matching nothing. The public finders combine these helpers with parentField(), which a subclass
 * may override, and run them through find, findWithoutRefs, findOnly, count or exists against the
 * inherited mongoOperations and entityClass.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

/**
 * Custom queries shared by the tree nodes (shops and the endpoints below them). The parent is a
 * @DBRef; the ids of the tree nodes are their codes, so a "parent code" is the parent's id.
 * "WithoutRefs" reads leave out the references, "WithOnlyParentId" reads load only the parent.
 */
public abstract class AbstractTreeObjectRepositoryImpl<T> extends MongoObjectRepositoryCustomImpl<T, String> {

    protected static final String PARENT = "parent";
    protected static final String CLUSTER_ID = "clusterId";
    protected static final String CODE = "code";
    protected static final String MELDEVEX_ID = "meldevexId";
    protected static final String TAGS = "tags";
    protected static final String CATEGORIES = "categories";
    protected static final String CONFIG_TAGS_GROUP = "configTagsGroup";
    protected static final String ENVIRONMENT_ID = "environmentId";
    /**
     * A dotted path into the embedded cashCommon document, matched with is(true), so documents
     * where the flag is missing or false are left out.
     */
    protected static final String IN_QUEUE_MODE = "cashCommon.putDictInQueueMode";

    /** Documents whose @DBRef field refers to one of the ids. */
    protected static Criteria ref(String field, Collection<?> ids) {
        // ".$id" targets the id stored inside the reference. String ids pass through the inherited
        // toId, while other values such as ObjectId tags go in unchanged. An empty collection
        // gives an $in over nothing, which matches no document, and a null collection throws
        // NullPointerException at ids.stream().
        return Criteria.where(field + ".$id").in(ids.stream().map(id -> id instanceof String ? toId((String) id) : id)
                .collect(Collectors.toList()));
    }

    /**
     * The overload is chosen by static type: a Set or List goes to the Collection version, while a
     * single String or ObjectId lands here and is wrapped in a one-element list.
     */
    protected static Criteria ref(String field, Object id) {
        return ref(field, java.util.Collections.singletonList(id));
    }

    /**
     * Skips null criteria; when none remain it returns an empty Criteria that matches every
     * document, so and(cluster(""), meldevexIds(null)) selects the whole collection.
     */
    protected static Criteria and(Criteria... criteria) {
        List<Criteria> list = new ArrayList<>();
        for (Criteria c : criteria) {
            if (c != null) {
                list.add(c);
            }
        }
        // Even a single remaining criterion is wrapped in an $and of one element.
        return list.isEmpty() ? new Criteria() : new Criteria().andOperator(list.toArray(new Criteria[0]));
    }

    protected static Criteria cluster(String clusterId) {
        // A null or empty clusterId adds no cluster filter, so every cluster matches.
        return StringUtils.isEmpty(clusterId) ? null : Criteria.where(CLUSTER_ID).is(clusterId);
    }

    protected static Criteria meldevexIds(List<String> meldevexIds) {
        // Only null means no filter; an empty list becomes an $in over nothing and matches no
        // document.
        return meldevexIds == null ? null : Criteria.where(MELDEVEX_ID).in(meldevexIds);
    }

    protected static Criteria inQueueMode() {
        return Criteria.where(IN_QUEUE_MODE).is(true);
    }

    /** The field of the parent's @DBRef; a node type that keeps its parent otherwise names it. */
    protected String parentField() {
        return PARENT;
    }

    protected List<T> find(Criteria criteria) {
        return mongoOperations.find(Query.query(criteria), entityClass);
    }

    protected List<T> findWithoutRefs(Criteria criteria) {
        return mongoOperations.find(excludeReferences(Query.query(criteria)), entityClass);
    }

    protected List<T> findOnly(Criteria criteria, String... fields) {
        Query query = Query.query(criteria);
        for (String field : fields) {
            // Projection: the returned entities hold only the listed fields, plus _id, which
            // MongoDB includes unless it is excluded; other fields stay null or default.
            query.fields().include(field);
        }
        return mongoOperations.find(query, entityClass);
    }

    protected int count(Criteria criteria) {
        // The long count is narrowed to int, so a count above Integer.MAX_VALUE would wrap.
        return (int) mongoOperations.count(Query.query(criteria), entityClass);
    }

    protected boolean exists(Criteria criteria) {
        return mongoOperations.exists(Query.query(criteria), entityClass);
    }

    public List<T> findByParentCode(String parentCode) {
        return find(ref(parentField(), parentCode));
    }

    public List<T> findByParentCodeWithoutParent(String parentCode) {
        Query query = Query.query(ref(parentField(), parentCode));
        // Only the parent field is excluded; any other references of the node are still loaded.
        query.fields().exclude(parentField());
        return mongoOperations.find(query, entityClass);
    }

    public List<T> findInQueueModeByParentCode(String parentCode) {
        return find(and(ref(parentField(), parentCode), inQueueMode()));
    }

    public List<T> findInQueueModeAll() {
        return find(inQueueMode());
    }

    public List<T> findInQueueModeByClusterId(String clusterId) {
        // With an empty clusterId only the queue-mode condition remains, and the result equals
        // findInQueueModeAll.
        return find(and(cluster(clusterId), inQueueMode()));
    }

    public List<T> findInQueueModeByShopcodeIn(List<String> shopCodes) {
        // Shop codes are matched as parent ids in parentField(); a null list throws, and an empty
        // one returns nothing.
        return find(and(ref(parentField(), shopCodes), inQueueMode()));
    }

    public int getCountInQueueModeByShopcodeIn(List<String> shopCodes) {
        return count(and(ref(parentField(), shopCodes), inQueueMode()));
    }

    public int getCountByParentCode(String parentCode) {
        return count(ref(parentField(), parentCode));
    }

    public boolean existsByParentId(String parentId, String clusterId) {
        // An empty clusterId reduces this to a check on the parent alone.
        return exists(and(ref(parentField(), parentId), cluster(clusterId)));
    }

    public boolean existsByDisplayCodeAndParent(String displayCode, String parentCode) {
        return exists(and(Criteria.where("displayCode").is(displayCode), ref(parentField(), parentCode)));
    }

    /** The codes (and ids) of the children of a parent. */
    protected List<T> getCodesByParentCode(String parentCode) {
        return findOnly(ref(parentField(), parentCode), CODE);
    }

    public List<T> findByTagIdWithoutRefs(ObjectId tagId) {
        // An ObjectId selects the single-value ref overload and bypasses toId, because it is not a
        // String.
        return findWithoutRefs(ref(TAGS, tagId));
    }

    public List<T> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexIds) {
        // A node matches when any of its tags is among tagIds; a null meldevexIds list leaves the
        // meldevexId field unrestricted.
        return findWithoutRefs(and(ref(TAGS, tagIds), meldevexIds(meldevexIds)));
    }

    public List<T> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexIds) {
        return findWithoutRefs(and(ref(TAGS, tagIds), cluster(clusterId), meldevexIds(meldevexIds)));
    }

    protected List<T> findAllWithoutRefs(List<String> meldevexIds) {
        // With null meldevexIds the and() is empty, so every document is returned without
        // references.
        return findWithoutRefs(and(meldevexIds(meldevexIds)));
    }

    protected List<T> findAllWithoutRefs(String clusterId, List<String> meldevexIds) {
        return findWithoutRefs(and(cluster(clusterId), meldevexIds(meldevexIds)));
    }

    public List<T> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexIds) {
        return findWithoutRefs(and(ref(parentField(), parentCode), meldevexIds(meldevexIds)));
    }

    public List<T> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexIds) {
        return findWithoutRefs(and(ref(parentField(), parentCode), cluster(clusterId), meldevexIds(meldevexIds)));
    }

    public List<T> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds, List<String> meldevexIds) {
        return findWithoutRefs(and(ref(parentField(), parentCode), ref(TAGS, tagIds), meldevexIds(meldevexIds)));
    }

    public List<T> findByCategoryIdWithoutRefs(String categoryId) {
        // The String id selects the single-value overload and is then converted through toId.
        return findWithoutRefs(ref(CATEGORIES, categoryId));
    }

    /** Nodes whose display code, title or id matches the filter, with only their parent loaded. */
    public List<T> findWithOnlyParentId(StringFilter filter, String clusterId) {
        // With no usable filter and no cluster, every node of the type is returned, projected to
        // its parent field.
        return findOnly(and(nameAndCodeCriteria(filter), cluster(clusterId)), parentField());
    }

    protected Criteria nameAndCodeCriteria(StringFilter filter) {
        // A null filter, null values or an empty value list yield null, which the caller's and()
        // drops.
        if (filter == null || filter.getValues() == null || filter.getValues().isEmpty()) {
            return null;
        }
        List<Criteria> any = new ArrayList<>();
        for (String field : new String[] {"displayCode", "title", ID}) {
            // Fields for which the inherited builder returns null are skipped.
            Criteria c = buildCriteriaByFilter(field, filter);
            if (c != null) {
                any.add(c);
            }
        }
        // Any one field matching is enough: the criteria are joined with $or.
        return any.isEmpty() ? null : new Criteria().orOperator(any.toArray(new Criteria[0]));
    }

    public List<T> findByParentIdsWithOnlyParentId(Set<String> parentIds) {
        // The Set<String> selects the Collection overload of ref, so every parent id is matched in
        // a single $in.
        return findOnly(ref(parentField(), parentIds), parentField());
    }

    /** Nodes of the environment whose config tags group is none of the given (living) groups. */
    public List<T> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId) {
        // Keeps nodes of the environment whose group reference is present and non-null but whose
        // id is not among the living ones; an empty living list makes $nin exclude nothing, so
        // every node that has a group is returned, projected to its group and parent.
        return findOnly(and(Criteria.where(ENVIRONMENT_ID).is(environmentId), Criteria.where(CONFIG_TAGS_GROUP).ne(null),
                Criteria.where(CONFIG_TAGS_GROUP + ".$id").nin(configTagsGroupIds)), CONFIG_TAGS_GROUP, parentField());
    }
}
