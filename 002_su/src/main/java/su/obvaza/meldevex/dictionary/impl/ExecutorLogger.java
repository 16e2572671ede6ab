/*
 * Writes a thread pool's state to the log: its counters and queue size at debug level, then one
 * trace line for each queued entry, up to 50. Each entry is sent by its runtime type to an
 * overload that prints the fields identifying that kind of task. QueueingFuture wrappers are
 * unwrapped, and their inner task is printed as a DictionaryUnloadTask. Null entries and
 * unrecognized types are logged as errors instead.
 */
package su.obvaza.meldevex.dictionary.impl;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.selnedor.meldevex.impl.DictionaryExchangeTask;
import ru.selnedor.meldevex.impl.PriceTagExchangeTask;
import ru.selnedor.meldevex.impl.SaleExchangeTask;
import ru.selnedor.meldevex.impl.ScaleExchangeTask;

import su.obvaza.meldevex.dictionary.QueueingFuture;
import su.obvaza.meldevex.migrate.MigrateAndSetTreeObjectStatusTask;

public final class ExecutorLogger {

    private static final Logger log = LoggerFactory.getLogger(ExecutorLogger.class);

    private static final int MAX_LOG_RECORD_COUNT = 50;
    /**
     * Shared format whose two placeholders take the entry index and then the code.
     */
    private static final String LOG_TASK_CASHCODE = "  task #{}:  cashCode={}";

    private ExecutorLogger() {
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static void outExecutorInfo(ThreadPoolExecutor poolExecutor) {
        int activeCount = poolExecutor.getActiveCount();
        long completedTaskCount = poolExecutor.getCompletedTaskCount();
        long taskCount = poolExecutor.getTaskCount();
        log.debug("activeCount={}, completedTaskCount={}, taskCount={}", activeCount, completedTaskCount, taskCount);

        // The size is read once before the loop, so the overflow notice compares against this
        // count even if the queue changes while it is being walked.
        long queueSize = poolExecutor.getQueue().size();
        log.debug(" queue size={}", queueSize);
        int index = 0;
        for (Runnable thread : poolExecutor.getQueue()) {
            if (thread != null) {
                // The first matching instanceof branch decides which overload prints the entry.
                if (thread instanceof DictionaryUnloadTask) {
                    outThreadInfo((DictionaryUnloadTask) thread, index);
                } else if (thread instanceof QueueingFuture) {
                    // The wrapped task is cast to DictionaryUnloadTask and printed the same way as
                    // a direct one.
                    outThreadInfo((DictionaryUnloadTask) ((QueueingFuture) thread).getTask(), index);
                } else if (thread instanceof SaleExchangeTask) {
                    outThreadInfo((SaleExchangeTask) thread, index);
                } else if (thread instanceof DictionaryExchangeTask) {
                    outThreadInfo((DictionaryExchangeTask) thread, index);
                } else if (thread instanceof ScaleExchangeTask) {
                    outThreadInfo((ScaleExchangeTask) thread, index);
                } else if (thread instanceof PriceTagExchangeTask) {
                    outThreadInfo((PriceTagExchangeTask) thread, index);
                } else if (thread instanceof MigrateAndSetTreeObjectStatusTask) {
                    outThreadInfo((MigrateAndSetTreeObjectStatusTask) thread, index);
                } else {
                    log.error("  task #{}: class={} is unexpected", index, thread.getClass());
                }
            } else {
                log.error("  task #{}: thread is null", index);
            }
            // The index goes up after each entry, and the loop stops once it reaches 50. At most 50
            // entries (#0–#49) get logged, and the notice appears whenever more than 50 are queued.
            if (++index >= MAX_LOG_RECORD_COUNT) {
                if (index < queueSize) {
                    log.info("too many records, out {} of {}", MAX_LOG_RECORD_COUNT, queueSize);
                }
                break;
            }
        }
    }

    private static void outThreadInfo(DictionaryUnloadTask unloadThread, int index) {
        // getCashCodes renders the cash list in the form "[1, 2]".
        log.trace("  task #{}: priority={} storeId={}  cashCodes={}, task={}", index, unloadThread.getPriority(),
                unloadThread.getClusteredStoreId(), unloadThread.getCashCodes(), unloadThread.getElement());
    }

    private static void outThreadInfo(SaleExchangeTask unloadThread, int index) {
        // The begin and end placeholders are appended to the shared format, so the arguments go in
        // the order index, code, begin, end.
        log.trace(LOG_TASK_CASHCODE + ", begin={} end={}", index, unloadThread.getCash().getCode(), unloadThread.getBegin(),
                unloadThread.getEnd());
    }

    private static void outThreadInfo(DictionaryExchangeTask unloadThread, int index) {
        log.trace(LOG_TASK_CASHCODE, index, unloadThread.getCash().getCode());
    }

    private static void outThreadInfo(ScaleExchangeTask unloadThread, int index) {
        log.trace(LOG_TASK_CASHCODE, index, unloadThread.getScale().getCode());
    }

    private static void outThreadInfo(PriceTagExchangeTask unloadThread, int index) {
        // Each overload reads the code from whichever object its task type holds: the cash, the
        // scale or the exchangeable.
        log.trace(LOG_TASK_CASHCODE, index, unloadThread.getExchangeable().getCode());
    }

    private static void outThreadInfo(MigrateAndSetTreeObjectStatusTask unloadThread, int index) {
        log.trace("  task #{}:  treeObjectId={}, dbType={}, clusterId={}", index, unloadThread.getTreeObjectId(),
                unloadThread.getDbType(), unloadThread.getClusterId());
    }
}
