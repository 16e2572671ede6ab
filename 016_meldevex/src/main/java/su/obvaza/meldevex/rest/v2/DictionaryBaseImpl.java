/*
 * Gives dictionary REST handlers overloads that take a shop id and a cluster id. Each one points
 * the shared routing data source at that target, calls the matching overload inherited from
 * LocalBaseImpl, and then puts the previous lookup back in a finally block, so a failing call does
 * not leave the data source aimed at another shop. setDataSourse returns the old lookup and
 * resetDataSource restores it, so the two must always wrap the delegated call as a pair. The
 * second half keeps a parent's stored child records in step with a new list: enrichmentObject
 * loads the stored children through a filter, and updatingNestedObjects adds, updates and deletes
 * them through the child's own impl.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.ObjectWithId;
import su.obvaza.meldevex.rest.v2.api.models.ComplexMapObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

public abstract class DictionaryBaseImpl<E, T, D extends Serializable, I> extends LocalBaseImpl<E, T, D, I> {

    /**
     * Routing manager whose current lookup every shop-scoped overload switches and restores. All
     * access goes through getDictionaryRoutingDataSource, so a subclass that overrides that getter
     * changes which manager gets switched.
     */
    @Autowired
    protected MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Used only to turn the StringFilterDto in enrichmentObject into a plain Map for the filter
     * request.
     */
    @Autowired
    private ObjectMapper objectMapper;

    /**
     * Returns "All" when the shop id is null or empty, or when it equals the cluster id with "All"
     * appended. For example, clusterId "c1" with shopId "c1All" gives "All", while shopId "s5"
     * comes back unchanged. With an empty clusterId the suffix check is skipped.
     */
    public static String getShopId(String shopId, String clusterId) {
        if (StringUtils.isEmpty(shopId)
                || (StringUtils.isNotEmpty(clusterId) && (clusterId + "All").equals(shopId))) {
            shopId = "All";
        }
        return shopId;
    }

    public SimpleStringDto add(T body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The saved lookup is restored in finally even when the delegate throws. Every shop-scoped
        // overload below follows this same pattern.
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return add(body, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    /**
     * Takes the single lookup string that setDataSourse returned, not a cluster and shop pair.
     */
    protected void resetDataSource(String currentLookup) throws WrongAccountingClusterException {
        getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
    }

    /**
     * Reads the current lookup before switching, then selects the cluster (an empty one becomes
     * null) and the shop as normalised by getShopId. The old value it returns is what callers must
     * pass to resetDataSource.
     */
    protected String setDataSourse(String shopId, String clusterId) throws WrongAccountingClusterException {
        final String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.defaultIfEmpty(clusterId, null), getShopId(shopId, clusterId));
        return currentLookup;
    }

    public SimpleLongDto count(FilteredRequestDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return count(body, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public void delete(I id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // A null id goes through prepareBody, which by default throws
            // IllegalArgumentException. This runs after the switch, inside the try, so the lookup
            // is still restored.
            id = prepareBody(id);
            delete(id, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public List<T> find(FilteredRequestDto body, String shopId, String clusterId, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return find(body, offset, size, converterType, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public List<ComplexMapObjectDto> findFieldMap(FilteredRequestDto body, String shopId, String clusterId, Integer offset, Integer size, String field, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return findFieldMap(body, offset, size, field, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public List<T> findAll(String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return findAll(principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }


    public List<T> findUsed(String field, String shopId, String clusterId, String value, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return findUsed(field, value, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public T get(I id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // Same null-id handling as delete: by default it fails with IllegalArgumentException,
            // and the lookup is still restored.
            id = prepareBody(id);
            return get(id, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public SimpleBooleanDto isUnique(T body, String field, String shopId, String clusterId, String value, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return isUnique(body, field, value, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public void multiUpdate(T body, List<I> ids, String shopId, String clusterId, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);

        try {
            // Switches a second time using shopId exactly as passed, without getShopId, so an
            // empty id or a "<cluster>All" id reaches the routing manager unchanged. The lookup
            // restored afterwards is still the one saved before the first switch.
            getDictionaryRoutingDataSource().setDataSourceLookup((StringUtils.isEmpty(clusterId) ? null : clusterId), shopId);
            multiUpdate(body, ids, fields, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    public void update(UpdateContentDto body, String shopId, String clusterId, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        final String currentLookup = setDataSourse(shopId, clusterId);

        try {
            // Same second switch as in multiUpdate, using the shopId as passed.
            getDictionaryRoutingDataSource().setDataSourceLookup((StringUtils.isEmpty(clusterId) ? null : clusterId), shopId);
            update(body, fields, principal, request);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    /**
     * Default for a null id is to fail. A subclass can override this method to supply a fallback
     * id instead.
     */
    protected I getDefaultValueIfBodyNull() {
        throw new IllegalArgumentException("Body must be not null");
    }

    /**
     * Only get and delete send their id through here. The other overloads pass their arguments on
     * untouched.
     */
    protected I prepareBody(I body) {
        if (body == null) body = getDefaultValueIfBodyNull();
        return body;
    }

    /***** for enrichment *********/

    public List<?> enrichmentObject(String objectField, LocalBaseImpl<?, ?, ?, ?> impl, String relationField) {
        return enrichmentObject(Lists.newArrayList(objectField), impl, relationField);
    }

    public List<?> enrichmentObject(List<String> objectFields, LocalBaseImpl<?, ?, ?, ?> impl, String relationField) {
        // No fields means no query: an empty list is returned without calling impl.find.
        if (CollectionUtils.isEmpty(objectFields))
            return Collections.emptyList();

        // Asks for an exact match on any of the given values, since regex is off. The DTO is
        // written to JSON and read back as a Map so it can be stored as the filter item under
        // relationField. find then runs with no offset, size, converter, principal or request.
        StringFilterDto filter = new StringFilterDto().useRegex(false).values(objectFields);
        try {
            return new ArrayList<>(impl.find(new FilteredRequestDto().putFilterItem(relationField, objectMapper.readValue(objectMapper.writeValueAsString(filter), Map.class)),
                    null, null, null, null, null));
        } catch (Exception e) {
            // Checked exceptions from serialisation or from find are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Adds each child whose identifier is null or not yet stored, and leaves children that already
     * exist untouched. The first failing add stops the loop with a RuntimeException, and adds
     * already made stay in place.
     */
    public void addNestedObject(LocalBaseImpl impl, List<? extends ObjectWithId> nestedObjectNew, Authentication principal, HttpServletRequest request) {
        nestedObjectNew.forEach(e -> {
            try {
                if (e.getIdentifier() == null || !impl.isExist(e.getIdentifier())) impl.add(e, principal, request);
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }
        });
    }

    /**
     * Deletes children by identifier in list order. A failure stops the loop, and the deletes
     * already made stay done.
     */
    public void deleteNestedObject(LocalBaseImpl impl, List<? extends ObjectWithId> nestedObjectDelete, Authentication principal, HttpServletRequest request) {
        nestedObjectDelete.forEach(e -> {
            try {
                impl.delete(e.getIdentifier(), principal, request);
            } catch (Exception e1) {
                throw new RuntimeException(e1);
            }

        });
    }

    public void updatingNestedObjects(LocalBaseImpl impl, String objectField, List<? extends ObjectWithId> nestedObjectNew,
                                       String relationField, Authentication principal, HttpServletRequest request) {
        updatingNestedObjects(impl, Lists.newArrayList(objectField), nestedObjectNew, relationField, principal, request);
    }

    /**
     * After this call, the stored children selected by objectFields under relationField should
     * match nestedObjectNew. Example: stored ids are 1 and 2, and the new list holds a changed
     * child 2 plus a child with a null id. The delete list becomes [1], child 2 is updated, the
     * null-id child is added, and id 1 is deleted last.
     */
    public void updatingNestedObjects(LocalBaseImpl impl, List<String> objectFields, List<? extends ObjectWithId> nestedObjectNew,
                                       String relationField, Authentication principal, HttpServletRequest request) {

        List<? extends ObjectWithId> nestedObjectOld =
                (List<? extends ObjectWithId>) enrichmentObject(objectFields, impl, relationField);

        // Nothing is stored yet, so every new child goes through the add-if-absent path and
        // nothing is deleted.
        if (CollectionUtils.isEmpty(nestedObjectOld)) {
            addNestedObject(impl, nestedObjectNew, principal, request);
        } else {
            List<I> nestedObjectNewIds =
                    nestedObjectNew.stream().map(o -> (I) o.getIdentifier()).collect(Collectors.toList());

            // These are stored ids that are absent from the new list. They are deleted only after
            // all adds and updates are done.
            List<I> objectIdsForDel = nestedObjectOld
                    .stream()
                    .filter(obj -> !nestedObjectNewIds.contains(obj.getIdentifier()))
                    .map(o -> (I) o.getIdentifier())
                    .collect(Collectors.toList());

            nestedObjectNew.forEach(obj -> {
                // A new child equal to a stored one, by its equals, is skipped, so unchanged rows
                // cause no writes.
                if (!nestedObjectOld.contains(obj))
                    try {
                        // A null id means add. Otherwise, removing the id from the delete list or
                        // finding an existing row means update with a null field list; only an id
                        // that is neither is added.
                        if (obj.getIdentifier() == null || !(objectIdsForDel.remove(obj.getIdentifier()) || impl.isExist(obj.getIdentifier()))) {
                            impl.add(obj, principal, request);
                        } else {
                            impl.update(BaseImplUtils.getUpdateContent(obj.getIdentifier(), obj), null, principal, request);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
            });

            // Deletes what is left of the delete list. As elsewhere, the first failure stops the
            // loop unchecked, and earlier writes are kept.
            objectIdsForDel.forEach(id -> {
                try {
                    impl.delete(id, principal, request);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    /**
     * setDataSourse and resetDataSource both reach the routing manager through this getter.
     */
    public MeldevexArtixcsRoutingDataSourceManager getDictionaryRoutingDataSource() {
        return dictionaryRoutingDataSource;
    }
}
