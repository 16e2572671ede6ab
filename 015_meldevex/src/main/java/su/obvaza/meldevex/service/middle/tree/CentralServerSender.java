/*
 * Sends a bodiless HTTP POST to a host's middleServers/loadTreeExchangeMessages endpoint on a
 * background thread. The thread pool and a pooled Apache HttpClient are built once in the
 * constructor. That constructor sizes the pool and the connection manager from the same
 * threadPoolSize, sets millisecond timeouts, clamps the port and normalizes the path prefix.
 * sendSignal only queues a task. Exceptions and non-200 replies inside that task go to the
 * caller's ErrorHandler.
 */
package su.obvaza.meldevex.service.middle.tree;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.DefaultHttpRequestRetryStrategy;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.message.BasicHeader;
import org.apache.hc.core5.util.TimeValue;
import org.apache.hc.core5.util.Timeout;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * От центрального сервера создаем новый сигнал для выборки сообщений
 */
public class CentralServerSender implements ServerSender {

    private final ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
    private final HttpClient client;
    private final int restPort;
    private final String restPrefix;

    public CentralServerSender(
            Integer threadPoolSize,
            Integer queueCapacity,
            Long connectionTimeout,
            Long responseTimeout,
            Long requestTimeout,
            Integer restPort,
            String restPrefix
    ) {
        // With zero core threads, idle threads are not kept. Tasks fill the queue up to
        // queueCapacity before extra threads up to threadPoolSize start.
        executor.setCorePoolSize(0);
        executor.setMaxPoolSize(threadPoolSize);
        executor.setQueueCapacity(queueCapacity);
        executor.setBeanName("CentralServerSender-");
        // When the queue is full and all threads are busy, execute in sendSignal throws. The
        // rejection therefore reaches the caller directly, not the ErrorHandler.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.AbortPolicy());
        executor.initialize();

        final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        // Total connections equal the maximum thread count, so each worker can hold one connection
        // at a time.
        connectionManager.setMaxTotal(threadPoolSize);
        // Один сигнал у нас на один хост
        connectionManager.setDefaultMaxPerRoute(1);

        // The three timeouts are for connecting, awaiting the response, and leasing a pooled
        // connection. With one connection per route, a second signal to a busy host waits up to
        // requestTimeout.
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectTimeout(Timeout.of(connectionTimeout, TimeUnit.MILLISECONDS))
                .setResponseTimeout(Timeout.of(responseTimeout, TimeUnit.MILLISECONDS))
                .setConnectionRequestTimeout(Timeout.of(requestTimeout, TimeUnit.MILLISECONDS))
                .build();
        this.client = HttpClients.custom()
                .setConnectionManager(connectionManager)
                .setDefaultRequestConfig(requestConfig)
                .setRetryStrategy(new DefaultHttpRequestRetryStrategy(3, TimeValue.of(3, TimeUnit.SECONDS)))
                .build();

        // Null, negative or above-65535 ports fall back to 8080, e.g. -1 or 70000 become 8080,
        // while 0 is kept.
        if (restPort == null || restPort < 0 || restPort > 65535) {
            this.restPort = 8080;
        } else {
            this.restPort = restPort;
        }

        // Makes the prefix start and end with a slash, so "api" becomes "/api/" and can sit
        // between port and path.
        this.restPrefix = normilizePrefix(restPrefix);
    }

    @Override
    public void sendSignal(String serverId, String host, ErrorHandler errorHandler) {
        // Returns at once. Only rejection by the executor surfaces synchronously.
        executor.execute(() -> {
            try {
                final HttpPost post = new HttpPost(String.format("http://%s:%s%smiddleServers/loadTreeExchangeMessages", host, restPort, restPrefix));
                post.addHeader(new BasicHeader("Content-type", "application/json"));
                final HttpResponse response = client.execute(post);
                if (response instanceof ClassicHttpResponse) {
                    // Consuming the entity returns the connection to the pool. Without it, the
                    // single per-host connection would stay leased and later signals to that host
                    // would hit the request timeout.
                    EntityUtils.consume(((ClassicHttpResponse) response).getEntity());
                }
                // Any code other than 200, including other 2xx codes, is reported as a
                // RuntimeException naming the code.
                if (response.getCode() != 200) {
                    errorHandler.handle(new RuntimeException("Request result is " + response.getCode()));
                }
            } catch (Exception ex) {
                errorHandler.handle(ex);
            }
        });
    }

    /**
     * Adds a slash only where one is missing: "/api" becomes "/api/", "api/" becomes "/api/". A
     * null prefix throws from the constructor.
     */
    private static String normilizePrefix(String prefix) {
        final String slash = "/";
        final StringBuilder result = new StringBuilder();
        if (!prefix.startsWith(slash)) {
            result.append(slash);
        }
        result.append(prefix);
        if (!prefix.endsWith(slash)) {
            result.append(slash);
        }
        return result.toString();
    }
}
