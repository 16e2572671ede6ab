/*
 * Repository of ForwardMessage objects keyed by String id, with the shared filter API, deletes
 * limited to a list of endpoint ids, and a single-message lookup per endpoint.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.function.Consumer;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.ForwardMessage;

// Named apart from the JPA ForwardMessageRepository of 024, which would replace it under the default name
@Repository("forwardMessageRepositoryMongo")
public interface ForwardMessageRepository extends PagingAndSortingRepository<ForwardMessage, String>, ObjectRepositoryCustom<ForwardMessage, String> {

    /**
     * Each delete here takes the endpoint id list and an onDeletedFile callback that accepts a
     * String.
     */
    void deleteByIdForEndpointIds(String id, List<String> endpointIds, Consumer<String> onDeletedFile);

    void deleteByTypeAndUnloadElementForEndpointIds(String type, String unloadElement, List<String> endpointIds, Consumer<String> onDeletedFile);

    void deleteForEndpointIds(List<String> endpointIds, Consumer<String> onDeletedFile);

    /**
     * Returns one ForwardMessage, not a list.
     */
    ForwardMessage findFirstForEndpointId(String endpointId);
}
