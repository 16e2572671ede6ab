/*
 * Keeps a queue of tree exchange messages, each addressed to a list of endpoint ids. An endpoint
 * reads its oldest messages through findFirstNForEndpointId and releases them through the delete
 * methods. Deleting only pulls the endpoint from endpointIds, and a message is removed once no
 * endpoint is left on it.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;

/**
 * Custom queries of TreeExchangeMessageRepository.
 */
public class TreeExchangeMessageRepositoryImpl extends MongoObjectRepositoryCustomImpl<TreeExchangeMessage, String> {

    private static final String ENDPOINT_IDS = "endpointIds";

    /**
     * Matches messages whose endpointIds array contains the endpoint.
     */
    private static Criteria forEndpoint(String endpointId) {
        return Criteria.where(ENDPOINT_IDS).is(endpointId);
    }

    /** Takes the endpoint off the matching messages; a message left without endpoints is deleted. */
    private void deleteForEndpoint(Criteria criteria, String endpointId) {
        // Pulling the endpoint, rather than deleting the message, leaves the message for its other
        // endpoints.
        mongoOperations.updateMulti(Query.query(criteria), new Update().pull(ENDPOINT_IDS, endpointId), entityClass);
        // Must run after the pull. It removes every message in the collection with an empty
        // endpointIds, not just the ones just updated; size(0) does not match a missing field.
        mongoOperations.remove(Query.query(Criteria.where(ENDPOINT_IDS).size(0)), entityClass);
    }

    public void deleteByIdForEndpointId(String id, String endpointId) {
        // Releases one message for the endpoint; if the id is not addressed to it, nothing is
        // pulled.
        deleteForEndpoint(forEndpoint(endpointId).and(ID).is(id), endpointId);
    }

    public void deleteForEndpointId(String endpointId) {
        deleteForEndpoint(forEndpoint(endpointId), endpointId);
    }

    public TreeExchangeMessage findFirstForEndpointId(String endpointId) {
        // Reuses the list query with a limit of 1; null when the endpoint has no messages.
        List<TreeExchangeMessage> first = findFirstNForEndpointId(endpointId, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    /** The oldest messages for the endpoint, in the order they were made. */
    public List<TreeExchangeMessage> findFirstNForEndpointId(String endpointId, int count) {
        // MongoDB reads a limit of 0 as no limit, so count 0 returns every message for the
        // endpoint.
        return mongoOperations.find(Query.query(forEndpoint(endpointId)).with(new Sort(Sort.Direction.ASC, ID)).limit(count), entityClass);
    }
}
