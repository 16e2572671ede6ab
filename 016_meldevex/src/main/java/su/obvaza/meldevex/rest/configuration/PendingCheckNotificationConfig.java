/*
 * Creates the pending-check notification beans only when pending.check.event.notifier.url is set
 * to a non-empty value; otherwise none of these beans exist. A dedicated thread pool and a sender
 * built on the shared RestOperations are wired into the notification service. The service also
 * receives the cash repository, the cache keep timeout and the target URL.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.client.RestOperations;

import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.rest.service.PendingCheckNotificationService;
import su.obvaza.meldevex.rest.service.PendingCheckSender;

@Configuration
@ConditionalOnExpression("'${pending.check.event.notifier.url:}' != ''")
public class PendingCheckNotificationConfig {

    /**
     * The defaults give a fixed pool of 4 threads with a 1000-task queue. A ThreadPoolTaskExecutor
     * adds threads beyond the core size only when its queue is full, so raising maxSize above
     * pool.size matters only under that backlog. With closeWhenIdle true, even core threads stop
     * after keepAliveSec (120 s by default) without work.
     */
    @Bean
    public ThreadPoolTaskExecutor pushPendingCheckTaskExecutor(
            @Value("${pending.check.event.notifier.pool.size:4}")                  int corePoolSize,
            @Value("${pending.check.event.notifier.pool.maxSize:4}")               int maxPoolSize,
            @Value("${pending.check.event.notifier.pool.keepAliveSec:120}")        int keepAliveSeconds,
            @Value("${pending.check.event.notifier.pool.queueCapacity:1000}")      int queueCapacity,
            @Value("${pending.check.event.notifier.pool.closeWhenIdle:true}")      boolean allowThreadTimeOut) {
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        taskExecutor.setCorePoolSize(corePoolSize);
        taskExecutor.setMaxPoolSize(maxPoolSize);
        taskExecutor.setAllowCoreThreadTimeOut(allowThreadTimeOut);
        taskExecutor.setKeepAliveSeconds(keepAliveSeconds);
        taskExecutor.setQueueCapacity(queueCapacity);
        taskExecutor.initialize();
        return taskExecutor;
    }

    @Bean
    public PendingCheckSender pendingCheckSender(RestOperations restTemplate) {
        return new PendingCheckSender(restTemplate);
    }

    @Bean
    public PendingCheckNotificationService pendingCheckNotificationService(
            CashRepository cashRepositoryService, PendingCheckSender sender, ThreadPoolTaskExecutor pushPendingCheckTaskExecutor,
            @Value("${pending.check.event.notifier.keep.timeout: 60}") int exportPendingCheckKeepTimeOut,
            @Value("${pending.check.event.notifier.url:}") String pushPendingCheckUrl) {
        return new PendingCheckNotificationService(cashRepositoryService, sender, pushPendingCheckTaskExecutor,
                exportPendingCheckKeepTimeOut, pushPendingCheckUrl);
    }

}
