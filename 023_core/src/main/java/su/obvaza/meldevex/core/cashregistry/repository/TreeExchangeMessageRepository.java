/*
 * Spring Data repository for TreeExchangeMessage entities keyed by String, with the shared custom
 * operations, where every added call takes an endpoint id: deleting one or all messages and
 * reading the first one or the first count of them.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.TreeExchangeMessage;

public interface TreeExchangeMessageRepository extends PagingAndSortingRepository<TreeExchangeMessage, String>, ObjectRepositoryCustom<TreeExchangeMessage, String> {

    void deleteByIdForEndpointId(String id, String endpointId);

    void deleteForEndpointId(String endpointId);

    TreeExchangeMessage findFirstForEndpointId(String endpointId);

    List<TreeExchangeMessage> findFirstNForEndpointId(String endpointId, int count);
}
