/*
 * Shuts an executor down in two stages. First it asks for an orderly shutdown and waits one
 * second. If tasks are still running, it calls shutdownNow and waits one more second, and only
 * logs if the pool still has not stopped.
 */
package ru.selnedor.meldevex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExecutorServiceHandler {
    private static final Logger log = LoggerFactory.getLogger(ExecutorServiceHandler.class);
    private static final int AWAIT_TIMEOUT = 1;

    private ExecutorServiceHandler() {
    }

    /**
     * @param executor the {@code ExecutorService} to handle
     */
    public static void shutdownAndAwaitTermination(final ExecutorService executor) {
        executor.shutdown();
        try {
            final boolean awaitResult = executor.awaitTermination(AWAIT_TIMEOUT, TimeUnit.SECONDS);
            log.debug("awaitTermination result={}", awaitResult);
            if (!awaitResult) {
                executor.shutdownNow();
                if (!executor.awaitTermination(AWAIT_TIMEOUT, TimeUnit.SECONDS))
                    log.error("Pool did not terminate");
            }
        } catch (final InterruptedException e) {
            log.error(e.getMessage(), e);
            executor.shutdownNow();
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // here for callers up the stack to see.
            Thread.currentThread().interrupt();
        }
    }
}
