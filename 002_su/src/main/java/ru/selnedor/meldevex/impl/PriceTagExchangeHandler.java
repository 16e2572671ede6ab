/*
 * Spring component that runs price tag exchange tasks on a fixed-size CustomThreadPoolExecutor,
 * one task per startExchange call. Before handing a task to the pool, it checks both the tasks now
 * running and those still queued. It skips the new task if either holds a similar one. The return
 * value tells whether the task was submitted.
 */
package ru.selnedor.meldevex.impl;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.base.BaseHandler;
import su.obvaza.meldevex.core.IExchangeHandler;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.dictionary.impl.ExecutorLogger;

@Component
public class PriceTagExchangeHandler extends BaseHandler<CustomThreadPoolExecutor> implements IExchangeHandler {

    private static final Logger log = LoggerFactory.getLogger(PriceTagExchangeHandler.class);

    @Autowired
    private ObjectFactory<PriceTagExchangeTask> taskFactory;

    private synchronized boolean isExecutorWorkerThreadsContainsSimilarTask(Runnable task) {
        // Running tasks are matched by hashCode widened to long, the same key
        // CustomThreadPoolExecutor uses for its current-task map. Queued tasks are matched through
        // the queue's contains, which compares with equals.
        return getExecutorService().getCurrentTasks().containsKey((long) task.hashCode())
                || getExecutorService().getQueue().contains(task);
    }

    @Override
    public boolean startExchange(Exchangeable exchangeable) {
        PriceTagExchangeTask task = taskFactory.getObject();
        task.setExchangeable(exchangeable);

        boolean res;
        if (isExecutorWorkerThreadsContainsSimilarTask(task)) {
            log.debug("don't submit task to execute, queue contains similar task.");
            res = false;
        } else {
            log.trace("add task {} to executor", task);
            // execute passes the task unwrapped, so its hashCode matches the key the executor
            // records in beforeExecute.
            getExecutorService().execute(task);
            if (log.isDebugEnabled()) {
                ExecutorLogger.outExecutorInfo(getExecutorService());
            }
            res = true;
        }

        return res;
    }

    @Override
    protected CustomThreadPoolExecutor createExecutor(int poolSize) {
        log.trace("Create pricePrinterExecutor. FixedThreadPool. ThreadPoolSize={}", poolSize);
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        log.trace("use {} as queue", queue.getClass());
        // Equal core and maximum sizes with an unbounded queue keep the pool at poolSize threads
        // and queue extra tasks instead of rejecting them.
        return new CustomThreadPoolExecutor(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                queue);
    }
}
