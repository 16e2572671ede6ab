/*
 * Spring component that runs dictionary exchange tasks on a fixed-size CustomThreadPoolExecutor
 * built by createExecutor. On each startExchange call it takes a DictionaryExchangeTask from the
 * object factory and binds it to the given cash. It hands the task to the pool unless the
 * inherited queueContainsSimilarTask check reports a similar one. The return value tells whether
 * the task was handed over.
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

/**
 * Сервис системы, производящий запуск задач синхронизации справочников с кассами.
 */
@Component
public class ExchangeHandler extends BaseHandler<CustomThreadPoolExecutor> implements IExchangeHandler {

    private static final Logger log = LoggerFactory.getLogger(ExchangeHandler.class);

    @Autowired
    private ObjectFactory<DictionaryExchangeTask> taskFactory;

    @Override
    public boolean startExchange(Exchangeable cash) {

        DictionaryExchangeTask task = taskFactory.getObject();
        task.setCash(cash);

        boolean res;

        if (queueContainsSimilarTask(task)) {
            log.debug("don't submit task to execute, queue contains similar task.");
            res = false;
        } else {
            log.trace("add task {} to executor", task);
            // execute is used rather than submit, so the pool sees the task itself and its
            // cash-based equals and hashCode apply.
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
        log.trace("Create cashExecutor. FixedThreadPool. ThreadPoolSize={}", poolSize);
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        log.trace("use {} as queue", queue.getClass());
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past poolSize and extra tasks wait in the queue instead of being rejected.
        CustomThreadPoolExecutor cashExecutor = new CustomThreadPoolExecutor(poolSize, poolSize,
                0L, TimeUnit.MILLISECONDS,
                queue);
        return cashExecutor;
    }
}
