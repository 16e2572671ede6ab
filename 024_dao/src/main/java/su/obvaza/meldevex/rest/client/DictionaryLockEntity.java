/*
 * Reads and changes per-store dictionary locks on the server through the shared RestClient. GET
 * lists all locks or fetches one store's LockInfo, POST takes a store's lock and DELETE releases
 * it, all on the locks/dictionaries path.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.lock.LockInfo;

public class DictionaryLockEntity {

    private final RestClient restClient;

    DictionaryLockEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public List<LockInfo> getLockInfos() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<LockInfo>>() {}, "locks/dictionaries");
    }

    public LockInfo getLockInfo(String storeId) {
        return restClient.call(HttpMethod.GET, null, LockInfo.class, "locks/dictionaries/{storeId}", storeId);
    }

    /**
     * The server's Boolean reply is unboxed into a primitive, so a response with no body raises a
     * NullPointerException instead of returning false. unlock behaves the same way.
     */
    public boolean lock(String storeId) {
        return restClient.call(HttpMethod.POST, null, Boolean.class, "locks/dictionaries/{storeId}", storeId);
    }

    public boolean unlock(String storeId) {
        return restClient.call(HttpMethod.DELETE, null, Boolean.class, "locks/dictionaries/{storeId}", storeId);
    }
}
