package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;

/**
 * Custom queries of TreeExchangeMessageRepository.
 */
public class TreeExchangeMessageRepositoryImpl extends MongoObjectRepositoryCustomImpl<TreeExchangeMessage, String> {

    private static Criteria forEndpoint(String endpointId) {
        return Criteria.where("endpointId").is(endpointId);
    }

    public void deleteByIdForEndpointId(String id, String endpointId) {
        mongoOperations.remove(Query.query(forEndpoint(endpointId).and(ID).is(id)), entityClass);
    }

    public void deleteForEndpointId(String endpointId) {
        mongoOperations.remove(Query.query(forEndpoint(endpointId)), entityClass);
    }

    public TreeExchangeMessage findFirstForEndpointId(String endpointId) {
        List<TreeExchangeMessage> first = findFirstNForEndpointId(endpointId, 1);
        return first.isEmpty() ? null : first.get(0);
    }

    /** The oldest messages for the endpoint, in the order they were made. */
    public List<TreeExchangeMessage> findFirstNForEndpointId(String endpointId, int count) {
        return mongoOperations.find(Query.query(forEndpoint(endpointId)).with(new Sort(Sort.Direction.ASC, ID)).limit(count), entityClass);
    }
}
