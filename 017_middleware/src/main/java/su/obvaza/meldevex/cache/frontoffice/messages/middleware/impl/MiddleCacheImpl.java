/*
 * Keeps an in-memory picture of queue sizes and tree exchange info on the central server, so
 * callers can read them without a remote call each time. In central mode, init starts one daemon
 * thread that runs in rounds: it stores the local queue sizes, submits one
 * MiddleInfoGetterRunnable per middle server to a task executor, waits for them, then sleeps for
 * the configured interval. The runnables write into the same two static concurrent maps that the
 * getters read. Entries are only added or overwritten, never removed, so a server that stops
 * answering keeps its last values. In other modes, or when a caller forces it, lookups go to the
 * live service instead.
 */
package su.obvaza.meldevex.cache.frontoffice.messages.middleware.impl;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.cache.frontoffice.messages.middleware.TreeExchangeInfoCache;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.TypeOfQueue;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.client.RestClient;
import su.obvaza.meldevex.rest.client.RestClientCallable;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.rest.domain.TreeExchangeInfo;

/**
 * Cache thread get queue size from all middleservers periodically
 */
@Component("middleCache")
public class MiddleCacheImpl implements CashManagerCache, TreeExchangeInfoCache {
    /**
     * Bounds the wait for one round's tasks. With 10000 ms per sleep, the log reports 180 * 10000
     * / 1000 / 60 = 30 minutes, but the post-increment check only breaks on the 182nd pass, after
     * about 30 minutes 20 seconds.
     */
    private static final int MAIN_QUEUE_INFO_WAIT_ATTEMPTS = 180;
    private static final int MAIN_QUEUE_INFO_WAIT_THREAD_SLEEP_TIME = 10000;

    /**
     * Pause in milliseconds between the end of one round and the start of the next, passed to
     * Thread.sleep.
     */
    @Value("${meldevex.mcs.cache.mainQueueInfoThreadSleepTime}")
    private Integer mainQueueInfoThreadSleepTime;

    private static final Logger log = LoggerFactory.getLogger(MiddleCacheImpl.class);

    @Autowired
    @Qualifier("cashManagerService")
    private CashManager cashManagerService;
    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    private MiddleInfoGetterRunnableFactory queueInfoGetterRunnableFactory;
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    @Autowired
    private ThreadPoolTaskExecutor middleCacheTaskExecutor;
    @Autowired
    private IClientGetter clientGetter;
    @Autowired
    private RestConnectionHolder restConnectionHolder;

    /**
     * Queue sizes are keyed by server object id and tree exchange info by middle server id. Both
     * maps are static and handed to every runnable, so writes from pool threads and reads from
     * callers meet here.
     */
    private static final ConcurrentMap<String, Integer> cachedQueueSize = Maps.newConcurrentMap();
    private static final ConcurrentMap<String, TreeExchangeInfo> cachedTreeExchangeInfo = Maps.newConcurrentMap();
    /**
     * Read once in init, so a mode change after startup isn't seen by the getters;
     * getMessagesCount needs init to have run first.
     */
    private MeldeVexMode meldeVexMode;
    private Thread execThread = null;

    @PostConstruct
    public void init() {
        log.info("Init middleCache...");
        //Only in central mode should get info from middleservers
        meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
            // The round body sits in its own try, so a RuntimeException only skips ahead to the
            // sleep and the next round. An InterruptedException from either sleep ends the thread
            // for good.
            execThread = new Thread(() -> {
                try {
                    while (true) {
                        try {
                        log.info("Begin cache middle info from servers...");
                        log.info("Cached queue map size: {}", cachedQueueSize.size());
                        log.info("Cached treeExchange map size: {}", cachedTreeExchangeInfo.size());
                        log.info("Middle server size: {}", middleServerRepository.count());
                        //get local queue
                        log.trace("Cache local required info...");
                        // Local queues are cached with a null tree info, so this step fills only
                        // the queue-size map.
                        MiddleInfoGetterRunnable.putItemsOnCacheMap(cachedQueueSize, cachedTreeExchangeInfo, cashManagerService.getQueueInfos(TypeOfQueue.DICT_UPLOAD), null);
                        log.trace("Local middle size info cached.");
                        // One future per middle server, so the wait below can tell when every
                        // fetch of this round has finished.
                        List<Future<?>> futures = new ArrayList<>();
                        for (MiddleServer middleServer : middleServerRepository.findAll()) {
                            futures.add(middleCacheTaskExecutor.submit(queueInfoGetterRunnableFactory.getMiddleInfoGetterRunnable(middleServer, cachedQueueSize, cachedTreeExchangeInfo)));
                        }
                        long waitAttemptCounter = 0;
                        // Polls every 10 seconds rather than blocking on each future, so one hung
                        // server can't hold the round beyond the attempt limit.
                        while (futures.stream().anyMatch(f -> !f.isDone())) {
                            log.trace("Wait while get infos... activeThread count={}", middleCacheTaskExecutor.getActiveCount());
                            log.trace("Cached queue map size in active count cycle: {}", cachedQueueSize.size());
                            log.trace("Cached treeExchange map size in active count cycle: {}", cachedTreeExchangeInfo.size());
                            Thread.sleep(MAIN_QUEUE_INFO_WAIT_THREAD_SLEEP_TIME);
                            if (waitAttemptCounter++ > MAIN_QUEUE_INFO_WAIT_ATTEMPTS) {
                                log.warn("Thread wait exec more than {}. Interrupt it", (MAIN_QUEUE_INFO_WAIT_ATTEMPTS * MAIN_QUEUE_INFO_WAIT_THREAD_SLEEP_TIME) / 1000 / 60);
                                // Shutting down and re-initializing the executor gives the next
                                // round a fresh pool instead of one still occupied by stuck
                                // fetches. The break then goes straight to the sleep.
                                middleCacheTaskExecutor.shutdown();
                                middleCacheTaskExecutor.initialize();
                                break;
                            }
                        }
                        } catch (RuntimeException e) {
                            log.error("Cache round failed: ", e);
                        }
                        log.info("Sleep beetwen next cache round...");
                        log.trace("Cached queue map size after round: {}", cachedQueueSize.size());
                        log.trace("Cached treeExchange map size after round: {}", cachedTreeExchangeInfo.size());
                        Thread.sleep(mainQueueInfoThreadSleepTime);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag before the thread exits; no further rounds run
                    // after this.
                    log.error("Cann't set thread sleep: ", e);
                    Thread.currentThread().interrupt();
                }
            });
            // Daemon, so this loop doesn't keep the JVM alive on shutdown.
            execThread.setDaemon(true);
            execThread.start();
        } else {
            log.info("Cache info support only {} meldevex mode, current meldevex mode: {}", MeldeVexMode.HierarhyMode.CENTRAL, meldeVexMode.getHierarhyMode());
        }
        log.info("CashManagerCache inited.");
    }

    @Override
    public int getMessagesCount(final IServerObject serverObject, boolean forceActualData) {
        // A null server object yields -1, the same value as a cache miss.
        if (serverObject != null) {
            return getMessagesCount(serverObject.getCode(), forceActualData);
        }
        return -1;
    }

    @Override
    public Map<String, Integer> getMessagesCounts(final Set<String> serverObjectIds, boolean forceActualData) {
        // serverObjectIds must be non-null. Each id goes through the single-id rule, so within one
        // call an empty id is fetched live while the others may come from the cache.
        Map<String, Integer> result = new HashMap<>(serverObjectIds.size());
        for (String id : serverObjectIds) {
            result.put(id, getMessagesCount(id, forceActualData));
        }
        return result;
    }

    public int getMessagesCount(final String serverObjectId, boolean forceActualData) {
        // Outside central mode the loop never ran, so every call goes to cashManagerService. For
        // example, in central mode with forceActualData false and id "X" absent from the map, the
        // result is -1.
        if (meldeVexMode.getHierarhyMode() != MeldeVexMode.HierarhyMode.CENTRAL
                || forceActualData
                || StringUtils.isEmpty(serverObjectId)) {
                return cashManagerService.getMessagesCount(serverObjectId);
        }
        //from cache get
        Integer queueSize = cachedQueueSize.get(serverObjectId);
        return queueSize == null ? -1 : queueSize;
    }

    @Override
    public TreeExchangeInfo getTreeExchangeInfo(final MiddleServer middleServer, boolean forceActualData) {
        // Unlike getMessagesCount, a forced request here goes to the middle server over REST
        // whatever the mode, and it needs the server's IP.
        Assert.notNull(middleServer, "middle server can't be null");
        if (forceActualData) {
            Assert.notNull(middleServer.getIp(), "IP for middle server can't be null");
            return restConnectionHolder.executeForHost(middleServer.getIp(), new RestClientCallable<TreeExchangeInfo>() {
                @Override
                public TreeExchangeInfo call(RestClient restClient) {
                    return restClient.getSystemEntity().getTreeExchangeInfo();
                }
            });
        }
        // The lookup key is the server's code, while the runnables store entries under
        // TreeExchangeInfo.getMiddleServerId, so the two must match. On a miss the result is null,
        // and outside central mode nothing here fills the map.
        Assert.notNull(middleServer.getCode(), "code for middleserver can't be null");
        return cachedTreeExchangeInfo.get(middleServer.getCode());
    }
}
