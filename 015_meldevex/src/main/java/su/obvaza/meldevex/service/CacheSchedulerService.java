/*
 * Runs a periodic clean-up of the statuses cache held statically by
 * AbstractCashregistryServiceInvocationHandler on its own one-thread scheduler, started after
 * construction and shut down on destruction.
 */
package su.obvaza.meldevex.service;

import com.google.common.cache.Cache;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.stereotype.Service;

@Service
@EnableScheduling
public class CacheSchedulerService {
    @Value("${su.obvaza.meldevex.service.cash.server.mode.invocation.handler.time.wait.for.send.status:60}")
    private int timeWaitForSendStatus;

    private ThreadPoolTaskScheduler cacheCleanUpScheduler;

    @PostConstruct
    public void cacheScheduler() {
        cacheCleanUpScheduler = new ThreadPoolTaskScheduler();

        cacheCleanUpScheduler.setPoolSize(1);
        cacheCleanUpScheduler.shutdown();
        cacheCleanUpScheduler.initialize();
        // The period is in milliseconds: the default of 60 seconds gives 60 * 1000L = 60000, and
        // the long literal keeps large settings from overflowing int.
        cacheCleanUpScheduler.scheduleAtFixedRate(() -> {
            Cache<StatusCacheKey, Object> statusesCache =
                    AbstractCashregistryServiceInvocationHandler.getStatusesCache();

            // if the cache has entries we clean it up
            if (statusesCache != null && statusesCache.size() > 0) {
                // Guava's cleanUp performs pending maintenance, such as removing expired entries,
                // which otherwise happens only during other cache operations.
                AbstractCashregistryServiceInvocationHandler.getStatusesCache().cleanUp();
            }
        }, timeWaitForSendStatus * 1000L);
    }

    @PreDestroy
    private void shutdownCacheScheduler() {
        // Null if cacheScheduler never ran, so destruction still succeeds.
        if (cacheCleanUpScheduler != null) {
            cacheCleanUpScheduler.shutdown();
        }
    }
}
