package su.obvaza.meldevex.cache.frontoffice.messages.middleware;

import java.util.Map;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;

/**
 * Interface for cache data, which on middleserver get from middle servers.
 *
 */
public interface CashManagerCache {

    /**
     * Return size in queue from middle server, to other servers
     * @param serverObject which object size need
     * @param forceActualData if true, than always get data from NOT CACHED,
     * even if current meldevex mode is middle or upper
     * @return queue size
     */
    int getMessagesCount(IServerObject serverObject, boolean forceActualData);

    /**
     * Return size in queues from middle server, to other servers
     * @param serverObjectIds frot which server objects size need
     * @param forceActualData if true, than always get data from NOT CACHED,
     * even if current meldevex mode is middle or upper
     * @return queue size
     */
    Map<String, Integer> getMessagesCounts(Set<String> serverObjectIds, boolean forceActualData);
}
