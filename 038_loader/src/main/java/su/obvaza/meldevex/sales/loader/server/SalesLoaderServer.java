/*
 * Runs the gRPC server for sales uploads and handshake requests, and rebuilds it when the port or
 * thread count changes. postConstruct registers a property listener and starts the first server.
 * Each restart goes through resetServer, which stops the current server, creates a fresh thread
 * pool and Netty server, and stores both in atomic references. Message size, queue length and
 * shutdown wait come from JVM system properties read once at class load.
 */
package su.obvaza.meldevex.sales.loader.server;

import io.grpc.Attributes;
import io.grpc.CompressorRegistry;
import io.grpc.Server;
import io.grpc.ServerTransportFilter;
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;

import jakarta.annotation.PostConstruct;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.config.Properties;
import su.obvaza.meldevex.sales.loader.services.HandshakeRequestService;
import su.obvaza.meldevex.sales.loader.services.SalesLoaderService;

/**
 * DependsOn makes StaleTempFileCleaner finish its startup cleanup before this bean starts the
 * server, so old temp files are gone before new uploads can create any.
 */
@Slf4j
@Component
@AllArgsConstructor
@DependsOn("staleTempFileCleaner")
public class SalesLoaderServer {
    /**
     * These system properties are parsed once when the class loads; a non-numeric value makes
     * parseInt throw and class initialisation fail.
     */
    private static final int MAX_INBOUND_MESSAGE_SIZE_IN_MEGABYTES =
            Integer.parseInt(System.getProperty("su.obvaza.meldevex.sales.loader.server.max.inbound.message.size.in.megabytes", "100"));
    private static final int DEFAULT_COUNT_OF_LOAD_THREADS =
            Integer.parseInt(System.getProperty("su.obvaza.meldevex.sales.loader.server.default.count.of.load.threads", "5"));
    private static final int SIZE_OF_SALE_LOAD_QUEUE =
            Integer.parseInt(System.getProperty("su.obvaza.meldevex.sales.loader.server.size.of.sale.load.queue", "1000"));
    private static final int THREAD_POOL_EXECUTOR_KEEP_ALIVE_TIME_IN_MINUTES =
            Integer.parseInt(System.getProperty("su.obvaza.meldevex.sales.loader.server.thread.pool.executor.keep.alive.time.in.minutes", "1"));
    private static final int SALES_SERVER_AWAIT_TERMINATION_TIME_IN_SECONDS =
            Integer.parseInt(System.getProperty("su.obvaza.meldevex.sales.loader.server.sales.server.await.termination.time.in.seconds", "30"));
    private final Properties properties;
    private final SalesLoaderService salesLoaderService;
    private final HandshakeRequestService handshakeRequestService;
    /**
     * Hold the running server and its executor so the next reset can stop them.
     */
    private final AtomicReference<Server> server = new AtomicReference<>();
    private final AtomicReference<ThreadPoolExecutor> serverExecutor = new AtomicReference<>();

    @PostConstruct
    public void postConstruct() {
        // Only port and thread-count changes trigger a restart; a changed certificate or key path
        // takes effect at the next restart caused by something else.
        properties.addPropertyChangeListener(evt -> {
            if ("loadSalesPort".equals(evt.getPropertyName())) {
                resetServer((Integer) evt.getNewValue(),
                        properties.getCountOfThreadInExecutor(),
                        properties.getCertPath(),
                        properties.getPrivateKeyPath());
            }
            if ("countOfThreadInExecutor".equals(evt.getPropertyName())) {
                resetServer(properties.getLoadSalesPort(),
                        (Integer) evt.getNewValue(),
                        properties.getCertPath(),
                        properties.getPrivateKeyPath());
            }
        });
        resetServer(properties.getLoadSalesPort(),
                properties.getCountOfThreadInExecutor(),
                properties.getCertPath(),
                properties.getPrivateKeyPath());
    }

    /**
     * The swap happens inside updateAndGet, so the new server becomes current only if every step
     * succeeds. If building or starting throws, the reference keeps the old, already shut down
     * server, while serverExecutor already holds the new pool.
     */
    public void resetServer(int serverPort, int countOfThreadInExecutor, String certPath, String privateKeyPath) {
        server.updateAndGet(oldServer -> {
            if (oldServer != null) {
                try {
                    oldServer.shutdown();
                    // Waits up to 30 seconds by default for in-flight calls before a replacement
                    // is built.
                    oldServer.awaitTermination(SALES_SERVER_AWAIT_TERMINATION_TIME_IN_SECONDS, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException("Can't restart load service server: ", e);
                }
                if (!oldServer.isShutdown()) {
                    throw new RuntimeException("Server can't restarted");
                }
                ThreadPoolExecutor oldExecutor = serverExecutor.getAndSet(null);
                // Calls still running on the old server keep using its executor.
                if (oldExecutor != null && oldServer.isTerminated()) {
                    oldExecutor.shutdown();
                }
            }
            // Core size is capped at DEFAULT_COUNT_OF_LOAD_THREADS while the maximum follows the
            // property. With 8 threads configured the pool has core 5 and max 8; with 3 it has
            // core 3 and max 3. Because the queue holds 1000 tasks, threads above the core are
            // added only once it is full.
            Executor executor = new ThreadPoolExecutor(
                    countOfThreadInExecutor > DEFAULT_COUNT_OF_LOAD_THREADS
                            ? DEFAULT_COUNT_OF_LOAD_THREADS
                            : properties.getCountOfThreadInExecutor(),
                    properties.getCountOfThreadInExecutor(),
                    THREAD_POOL_EXECUTOR_KEEP_ALIVE_TIME_IN_MINUTES,
                    TimeUnit.MINUTES,
                    new ArrayBlockingQueue<>(SIZE_OF_SALE_LOAD_QUEUE)
            );
            // The cast holds because the executor was just built as a ThreadPoolExecutor.
            serverExecutor.set((ThreadPoolExecutor) executor);
            // Logs each connection when it becomes ready and when it ends, passing attributes
            // through unchanged.
            var filter = new ServerTransportFilter() {
                @Override
                public Attributes transportReady(Attributes transportAttrs) {
                    log.info("Ready: {}", transportAttrs);
                    return super.transportReady(transportAttrs);
                }

                @Override
                public void transportTerminated(Attributes transportAttrs) {
                    log.info("Terminate: {}", transportAttrs);
                    super.transportTerminated(transportAttrs);
                }
            };
            // The limit is megabytes times 1_048_576, so 104,857,600 bytes for the default 100;
            // values above 2047 overflow int.
            var serverBuilder = NettyServerBuilder
                    .forPort(serverPort)
                    .maxInboundMessageSize(1_048_576 * MAX_INBOUND_MESSAGE_SIZE_IN_MEGABYTES)
                    .compressorRegistry(CompressorRegistry.getDefaultInstance())
                    .addTransportFilter(filter)
                    .executor(executor)
                    .addService(salesLoaderService)
                    .addService(handshakeRequestService);
            // Without both paths the server listens in plaintext.
            if (StringUtils.isNotEmpty(certPath) && StringUtils.isNotEmpty(privateKeyPath)) {
                try {
                    serverBuilder.sslContext(getSslContextBuilder(certPath, privateKeyPath).build());
                } catch (SSLException e) {
                    throw new RuntimeException(e);
                }
            }
            Server curServer = serverBuilder.build();
            try {
                // start binds the port; an IOException such as a port already in use is rethrown
                // unchecked.
                curServer.start();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return curServer;
        });
    }

    /**
     * Builds a server TLS context from the certificate chain and private key files and lets
     * GrpcSslContexts add the HTTP/2 settings gRPC requires.
     */
    private static SslContextBuilder getSslContextBuilder(String certPath, String privateKeyPath) {
        File cert = new File(certPath);
        File privateKey = new File(privateKeyPath);
        SslContextBuilder sslClientContextBuilder = SslContextBuilder.forServer(cert, privateKey);
        return GrpcSslContexts.configure(sslClientContextBuilder);
    }
}
