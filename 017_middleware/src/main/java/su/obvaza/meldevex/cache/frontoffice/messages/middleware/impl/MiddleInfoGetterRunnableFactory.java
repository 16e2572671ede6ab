/*
 * Builds a MiddleInfoGetterRunnable for one middle server, binding the REST-backed CashManager and
 * the connection holder injected here, so the caller only supplies the server and the shared maps.
 */
package su.obvaza.meldevex.cache.frontoffice.messages.middleware.impl;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;

@Component
public class MiddleInfoGetterRunnableFactory {
    @Autowired
    @Qualifier("cashManagerRest")
    private CashManager cashManagerRest;
    @Autowired
    private RestConnectionHolder restConnectionHolder;

    /**
     * Returns a new runnable on each call. The maps are passed as given, so every runnable writes
     * into the caller's caches.
     */
    public Runnable getMiddleInfoGetterRunnable(MiddleServer middleServer, Map<String, Integer> cachedQueueSize, Map<String, TreeExchangeInfo> cachedTreeExchangeInfo) {
        return new MiddleInfoGetterRunnable(middleServer, restConnectionHolder, cashManagerRest, cachedQueueSize, cachedTreeExchangeInfo);
    }
}
