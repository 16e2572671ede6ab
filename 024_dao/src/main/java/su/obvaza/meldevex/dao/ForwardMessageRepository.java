/*
 * Queries forwarded messages by endpoint, message type and unload element, where each null filter
 * argument matches all values; it also offers counts, body lookup and deletion. Default methods
 * fix the sort order or reshape raw rows, so callers need not build Sort objects or read Object
 * arrays.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.core.TypeMessage;
import su.obvaza.meldevex.dao.domain.ForwardMessage;

public interface ForwardMessageRepository extends PagingAndSortingRepository<ForwardMessage, Long>, Serializable {
    /**
     * With all three arguments null every message is returned, in the order of the Sort passed in.
     */
    @Query("SELECT fm FROM forwardMessage fm WHERE (?1 IS NULL OR fm.endpointId=?1) AND (?2 IS NULL OR fm.type=?2) AND (?3 IS NULL OR fm.unloadElement=?3)")
    List<ForwardMessage> findByEndpointIdTypeAndUnloadElement(String endpointId, TypeMessage type, String unloadElement, Sort sort);

    /**
     * Newest first: sorting by id descending puts the highest id at index 0.
     */
    default List<ForwardMessage> findByEndpointIdTypeAndUnloadElementDescId(String endpointId, TypeMessage type, String unloadElement) {
        return findByEndpointIdTypeAndUnloadElement(endpointId, type, unloadElement, new Sort(Sort.Direction.DESC, "id"));
    }

    /**
     * Same filter as the finder above, but it loads only ids and leaves them unsorted.
     */
    @Query("SELECT fm.id FROM forwardMessage fm WHERE (?1 IS NULL OR fm.endpointId=?1) AND (?2 IS NULL OR fm.type=?2) AND (?3 IS NULL OR fm.unloadElement=?3)")
    List<Long> findIdsByEndpointIdTypeAndUnloadElement(String endpointId, TypeMessage type, String unloadElement);

    @Query("SELECT COUNT(fm) FROM forwardMessage fm WHERE fm.generateId=?1")
    long countByGenerateId(String generateId);

    @Query("SELECT COUNT(fm) FROM forwardMessage fm WHERE fm.endpointId=?1")
    long countByEndpointId(String endpointId);

    /**
     * Counts the messages that share the generateId of message id. An id with no row gives a null
     * subquery value, which equals nothing, so the result is 0.
     */
    @Query("SELECT COUNT(fm1) FROM forwardMessage fm1 WHERE fm1.generateId = (SELECT fm2.generateId FROM forwardMessage fm2 WHERE fm2.id = ?1)")
    long countDictMessages(Long id);

    /**
     * Each key is the endpoint id with a fixed prefix: endpoint "42" becomes
     * "obvaza.forward.cs.42".
     */
    @Query("SELECT CONCAT('obvaza.forward.cs.', fm.endpointId), COUNT(fm) FROM forwardMessage fm GROUP BY fm.endpointId")
    List<Object[]> countMessagesInEndpoints();

    /**
     * Collectors.toMap throws on duplicate keys; grouping by endpointId yields one row per
     * endpoint, so each key appears once.
     */
    default Map<String, Long> countMessagesInEndpointsMap() {
        return countMessagesInEndpoints().stream().collect(Collectors.toMap(
                obj -> (String) obj[0], obj -> (Long) obj[1]
        ));
    }

    @Query("SELECT fm.body FROM forwardMessage fm WHERE fm.id=?1")
    String getBody(Long id);
    ForwardMessage findFirstByEndpointId(String endpoint, Sort sort);

    /**
     * Sorting by id ascending makes this the endpoint's lowest-id message, or null when the
     * endpoint has none.
     */
    default ForwardMessage findFirst(String endpointId) {
        return findFirstByEndpointId(endpointId, new Sort("id"));
    }

    /**
     * Passing all three arguments as null deletes every forwarded message; the filter works as in
     * the finders above.
     */
    @Transactional
    @Modifying
    @Query("DELETE FROM forwardMessage fm WHERE (?1 IS NULL OR fm.endpointId=?1) AND (?2 IS NULL OR fm.type=?2) AND (?3 IS NULL OR fm.unloadElement=?3)")
    void deleteByEndpointIdTypeAndUnloadElement(String endpointId, TypeMessage type, String unloadElement);
}
