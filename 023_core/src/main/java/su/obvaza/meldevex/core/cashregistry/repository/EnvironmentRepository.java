/*
 * Looks up environments within a cluster and PuppetNodeType by their order value: the minimum, the
 * maximum, or the next one after a given order. Three methods return only the id, and two return
 * the whole Environment.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;

public interface EnvironmentRepository extends PagingAndSortingRepository<Environment, String>, ObjectRepositoryCustom<Environment, String> {

    String getEnvironmentIdWithMaxOrder(String clusterId, PuppetNodeType nodeType);

    String getEnvironmentIdWithMinOrder(String clusterId, PuppetNodeType nodeType);

    /**
     * The order is a boxed Integer, so null can be passed.
     */
    String getEnvironmentIdWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order);

    Environment getEnvironmentWithMinOrder(String clusterId, PuppetNodeType nodeType);

    Environment getEnvironmentWithNextOrder(String clusterId, PuppetNodeType nodeType, Integer order);
}
