/*
 * Fetches one middle server's queue sizes and tree exchange info over REST and writes them into
 * the maps it was given, which are the caches read by MiddleCacheImpl. The two requests are made
 * one after the other, and each failure is caught and logged on its own, so one failing call
 * doesn't stop the other. Nothing is removed from the maps, so a failed fetch leaves the previous
 * values in place.
 */
package su.obvaza.meldevex.cache.frontoffice.messages.middleware.impl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.QueueInformation;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.rest.client.RestClient;
import su.obvaza.meldevex.rest.client.RestClientCallable;
import su.obvaza.meldevex.rest.client.RestClientCallableWithInput;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;

/**
 * Thread for get queue information from middleserver
 */
public class MiddleInfoGetterRunnable implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(MiddleInfoGetterRunnable.class);

    private final MiddleServer middleServer;
    private final RestConnectionHolder restConnectionHolder;
    private final CashManager cashManagerRest;
    private final Map<String, Integer> cachedQueueSize;
    private final Map<String, TreeExchangeInfo> cachedTreeExchangeInfo;

    public MiddleInfoGetterRunnable(MiddleServer middleServer, RestConnectionHolder restConnectionHolder, CashManager cashManagerRest, Map<String, Integer> cachedQueueSize, Map<String, TreeExchangeInfo> cachedTreeExchangeInfo) {
        this.middleServer = middleServer;
        this.restConnectionHolder = restConnectionHolder;
        this.cashManagerRest = cashManagerRest;
        this.cachedQueueSize = cachedQueueSize;
        this.cachedTreeExchangeInfo = cachedTreeExchangeInfo;
    }

    /**
     * Shared by this runnable and the central server's own round. Queue sizes overwrite by server
     * object id, and tree info is stored under its own middle server id only when non-null.
     */
    public static void putItemsOnCacheMap(Map<String, Integer> cachedQueueSize, Map<String, TreeExchangeInfo> cachedTreeExchangeInfo, List<QueueInformation> queueInformations, TreeExchangeInfo treeExchangeInfo) {
        //cache our queue
        for (QueueInformation queueInformation : queueInformations) {
            cachedQueueSize.put(queueInformation.getServerObjectId(), queueInformation.getSize());
        }
        if (treeExchangeInfo != null) {
            cachedTreeExchangeInfo.put(treeExchangeInfo.getMiddleServerId(), treeExchangeInfo);
        }
    }

    @Override
    public void run() {
        if (middleServer != null) {
            log.trace("Get info for middleServer: {} started...", middleServer.getCode());
            // Both code and IP are needed: the IP addresses the requests, and the code names the
            // server in logs.
            if (middleServer.getCode() != null && middleServer.getIp() != null) {
                //get queue info
                List<QueueInformation> queueInformations = null;
                // The REST CashManager is handed to executeForHost together with the host IP, and
                // the callable asks it for that host's queue infos.
                try {
                    queueInformations = restConnectionHolder.executeForHost(middleServer.getIp(), cashManagerRest, new RestClientCallableWithInput<List<QueueInformation>, CashManager>() {
                        @Override
                        public List<QueueInformation> call(CashManager input) throws Exception {
                            return input.getQueueInfos(TypeOfQueue.DICT_UPLOAD);
                        }
                    });
                } catch (HttpStatusCodeException httpException) {
                    // HttpStatusCodeException is caught before the general RuntimeException so
                    // that the status and the first 200 characters of the body can be logged.
                    // Either way the list becomes empty, so the loop in putItemsOnCacheMap writes
                    // nothing.
                    log.warn("HTTP request error: {}, message: {}...", httpException.getStatusCode(), StringUtils.substring(httpException.getResponseBodyAsString(), 0, 200));
                    queueInformations = Collections.emptyList();
                } catch (RuntimeException e) {
                    log.warn("Cann't get queueInformation from middleServer: {} because: {}", middleServer.getCode(), e.getMessage());
                    queueInformations = Collections.emptyList();
                }
                //get tree exchange info
                TreeExchangeInfo treeExchangeInfo = null;
                // Left null on failure, which putItemsOnCacheMap treats as nothing to store.
                try {
                    treeExchangeInfo = restConnectionHolder.executeForHost(middleServer.getIp(), new RestClientCallable<TreeExchangeInfo>() {
                        @Override
                        public TreeExchangeInfo call(RestClient restClient) {
                            return restClient.getSystemEntity().getTreeExchangeInfo();
                        }
                    });
                } catch (HttpStatusCodeException httpException) {
                    log.warn("HTTP request error: {}, message: {}...", httpException.getStatusCode(), StringUtils.substring(httpException.getResponseBodyAsString(), 0, 200));
                } catch (RuntimeException e) {
                    log.warn("Cann't get treeExchangeInfo from middleServer: {} because: {}", middleServer.getCode(), e.getMessage());
                }
                // Writes whatever succeeded. Many runnables call this at once, and the maps
                // MiddleCacheImpl passes in are concurrent ones.
                putItemsOnCacheMap(cachedQueueSize, cachedTreeExchangeInfo, queueInformations, treeExchangeInfo);
            } else {
                log.warn("Wrong parameters on middleserver entity: {}", middleServer.getCode());
            }
            log.trace("Get info for middleServer: {} ended.", middleServer.getCode());
        } else {
            log.warn("MiddleServer object is null!, info did not update for it.");
        }
    }
}
