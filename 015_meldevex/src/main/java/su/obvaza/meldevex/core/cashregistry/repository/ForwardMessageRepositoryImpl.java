/*
 * Detaches endpoints from forward messages and deletes any message left with none. The selection
 * can be by id, by type and unload element, or across all messages. It also finds the earliest
 * message for one endpoint by sendDate.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import su.obvaza.meldevex.core.cashregistry.domain.ForwardMessage;

/**
 * Custom queries of ForwardMessageRepository.
 */
public class ForwardMessageRepositoryImpl extends MongoObjectRepositoryCustomImpl<ForwardMessage, String> {

    private static final String ENDPOINT_IDS = "endpointIds";

    /**
     * Takes the endpoints off the matching messages; a message left without endpoints is deleted
     * and onDeletedFile gets its id.
     */
    private void deleteForEndpointIds(Criteria criteria, List<String> endpointIds, Consumer<String> onDeletedFile) {
        // criteria.and changes the criteria object in place, and each public method builds a fresh
        // one per call. An empty endpointIds makes in match nothing, so the call then does
        // nothing.
        Query query = Query.query(criteria.and(ENDPOINT_IDS).in(endpointIds));
        query.fields().include(ID);
        // The ids are taken before the pull, because afterwards an emptied message no longer
        // matches the endpoint condition.
        List<String> matchedIds = new ArrayList<>();
        for (ForwardMessage matched : mongoOperations.find(query, entityClass)) {
            matchedIds.add(matched.getId());
        }
        mongoOperations.updateMulti(query, new Update().pullAll(ENDPOINT_IDS, endpointIds.toArray()), entityClass);
        // Only the messages matched above are checked, so a message that already had no endpoints
        // is left alone. For example, endpoints [a, b] with [a] pulled keep [b]. With [a, b]
        // pulled they become empty and the message is removed.
        Query empty = Query.query(Criteria.where(ID).in(matchedIds).and(ENDPOINT_IDS).size(0));
        empty.fields().include(ID);
        for (ForwardMessage message : mongoOperations.find(empty, entityClass)) {
            mongoOperations.remove(Query.query(Criteria.where(ID).is(message.getId())), entityClass);
            // Messages are removed one at a time so that the callback, when given, receives each
            // deleted id.
            if (onDeletedFile != null) {
                onDeletedFile.accept(message.getId());
            }
        }
    }

    public void deleteByIdForEndpointIds(String id, List<String> endpointIds, Consumer<String> onDeletedFile) {
        deleteForEndpointIds(Criteria.where(ID).is(id), endpointIds, onDeletedFile);
    }

    public void deleteByTypeAndUnloadElementForEndpointIds(String type, String unloadElement, List<String> endpointIds,
                                                          Consumer<String> onDeletedFile) {
        deleteForEndpointIds(Criteria.where("type").is(type).and("unloadElement").is(unloadElement), endpointIds, onDeletedFile);
    }

    public void deleteForEndpointIds(List<String> endpointIds, Consumer<String> onDeletedFile) {
        deleteForEndpointIds(new Criteria(), endpointIds, onDeletedFile);
    }

    public ForwardMessage findFirstForEndpointId(String endpointId) {
        return mongoOperations.findOne(Query.query(Criteria.where(ENDPOINT_IDS).is(endpointId)).with(new Sort(Sort.Direction.ASC, "sendDate")),
                entityClass);
    }
}
